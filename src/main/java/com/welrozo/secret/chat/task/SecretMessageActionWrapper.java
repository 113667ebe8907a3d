/*
 * Routes the four secret-message operations to helpers of the base AActionWrapper, passing along
 * the caller's task mark and listener. Notify-ack goes through requestTakeoverExistTask and
 * returns an AsyncOperationTask; read, query and recall use the CallbackReqId variant and return
 * an AsyncOperationCallbackReqIdTask.
 */
package com.welrozo.secret.chat.task;

import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.task.AActionWrapper;
import com.welrozo.im.sdk.task.AsyncOperationCallbackReqIdTask;
import com.welrozo.im.sdk.task.AsyncOperationTask;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.secret.chat.action.imp.SecretMsgAction;
import com.welrozo.secret.chat.handler.BARMsgNotifyAckHandler;
import com.welrozo.secret.chat.handler.BARMsgQueryHandler;
import com.welrozo.secret.chat.handler.BARMsgReadRequestHandler;
import com.welrozo.secret.chat.handler.RecallBARMessageHandler;

public class SecretMessageActionWrapper extends AActionWrapper {
   public SecretMessageActionWrapper(SecretMsgAction action) {
      super(action);
   }

   /**
    * Each call builds a new handler, so no handler instance is shared between requests.
    */
   public AsyncOperationTask bARMsgNotifyAck(UCSTaskMark mask, IResultReceiver listener) {
      return this.requestTakeoverExistTask(mask, listener, new BARMsgNotifyAckHandler());
   }

   /**
    * Read, query and recall differ only in the handler they pass to the same helper.
    */
   public AsyncOperationCallbackReqIdTask bARMsgReadRequest(UCSTaskMark mask, IResultReceiver listener) {
      return this.requestTakeoverExistTaskCallbackReqId(mask, listener, new BARMsgReadRequestHandler());
   }

   public AsyncOperationCallbackReqIdTask bARMsgQuery(UCSTaskMark mask, IResultReceiver listener) {
      return this.requestTakeoverExistTaskCallbackReqId(mask, listener, new BARMsgQueryHandler());
   }

   public AsyncOperationCallbackReqIdTask recallBARMessage(UCSTaskMark mask, IResultReceiver listener) {
      return this.requestTakeoverExistTaskCallbackReqId(mask, listener, new RecallBARMessageHandler());
   }
}
