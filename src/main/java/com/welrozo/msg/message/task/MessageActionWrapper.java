/*
 * Turns a MessageTaskMark into a running task: each method pairs the MessageCourseAction given to
 * the constructor with a freshly built handler and passes both to the base class's takeover
 * request methods.
 */
package com.welrozo.msg.message.task;

import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.task.AActionWrapper;
import com.welrozo.im.sdk.task.AsyncOperationCallbackReqIdTask;
import com.welrozo.im.sdk.task.AsyncOperationTask;
import com.welrozo.msg.message.action.MessageCourseAction;
import com.welrozo.msg.message.bean.response.GetMessageItemResponse;
import com.welrozo.msg.message.handler.LastMessageHandler;
import com.welrozo.msg.message.handler.MessageReqIdHandler;
import com.welrozo.msg.message.handler.MessageStringHandler;

public class MessageActionWrapper extends AActionWrapper {

    public MessageActionWrapper(MessageCourseAction action) {
        super(action);
    }

    /**
     * For calls answered later by callback: returns a request-id task whose result
     * MessageReqIdHandler parses into responseClass.
     */
    public <T extends UCSResultBean> AsyncOperationCallbackReqIdTask<T> requestReqId(MessageTaskMark mark, IResultReceiver<T> receiver, Class<T> responseClass) {
        return requestTakeoverExistTaskCallbackReqId(mark, receiver, new MessageReqIdHandler<>(responseClass));
    }

    /**
     * For calls whose json comes back directly; MessageStringHandler parses it into responseClass.
     */
    public <T extends UCSResultBean> AsyncOperationTask<T> requestString(MessageTaskMark mark, IResultReceiver<T> receiver, Class<T> responseClass) {
        return requestTakeoverExistTask(mark, receiver, new MessageStringHandler<>(responseClass));
    }

    public AsyncOperationTask<GetMessageItemResponse> getLastMessageBySession(MessageTaskMark mark, IResultReceiver<GetMessageItemResponse> receiver) {
        return requestTakeoverExistTask(mark, receiver, new LastMessageHandler());
    }
}
