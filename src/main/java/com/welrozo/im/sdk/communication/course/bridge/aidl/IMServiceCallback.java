/*
 * Receives calls from a remote service over Binder and routes them into the local SDK. Request
 * replies are matched to waiting tasks by request id, push and send-progress payloads go to the
 * ModulePushMessage singleton, and events go to UCSClient. The private handlers are synchronized
 * on this object, so replies and pushes are handled one at a time; notificationEvent is not.
 */
package com.welrozo.im.sdk.communication.course.bridge.aidl;

import android.os.RemoteException;

import com.simba.base.utils.UCSLogUtils;
import com.welrozo.im.sdk.ConfigService;
import com.welrozo.im.sdk.IIMServiceCallback;
import com.welrozo.im.sdk.ModulePushMessage;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.manager.TaskAndTaskMarkAndReqIdManager;
import com.welrozo.im.sdk.task.AsyncOperationCallbackReqIdTask;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;

public class IMServiceCallback extends IIMServiceCallback.Stub {

    public IMServiceCallback() {
        super();
    }

    @Override
    public void callbackByReqId(long reqId, String json, int code, String message) throws RemoteException {
        callbackByReqIdHandler(reqId, json, code, message);
    }

    @Override
    public void notification(int pushClass, int pushMethod, String body) throws RemoteException {
        notificationAllModule(pushClass, pushMethod, body);
    }

    @Override
    public void updateProgressSendMessage(String jsonString) throws RemoteException {
        notificationSendMessageProgress(jsonString);
    }

    /**
     * A reply whose request id has no task mark yet is kept in the ConfigService cache rather than
     * dropped.
     */
    private synchronized void callbackByReqIdHandler(long reqId, String json, int code, String message) {

        UCSTaskMark ucsTaskMark = TaskAndTaskMarkAndReqIdManager.getTaskMarkByReqId(reqId);

        if(ucsTaskMark == null) {
            //说明是异常的回调，先缓存，不报错
            UCSClient.getInstance().getService(ConfigService.class).getReqIdDataCache().putCache(reqId,json,code,message);

            UCSLogUtils.w("callbackByReqIdHandler reqId=" + reqId);
            // the task may have registered its reqId meanwhile: then one of the two takes the reply
            ucsTaskMark = TaskAndTaskMarkAndReqIdManager.getTaskMarkByReqId(reqId);
            // The cache is taken back only when a mark now exists. The array holds json, code as
            // text and message in slots 0, 1 and 2, as read below.
            String[] cached = ucsTaskMark == null ? null : UCSClient.getInstance().getService(ConfigService.class).getReqIdDataCache().takeCache(reqId);
            // A null cache result leaves task null, so no callback runs here.
            AsyncOperationCallbackReqIdTask task = cached == null ? null : TaskAndTaskMarkAndReqIdManager.getRequestReqIdAsyncTask(ucsTaskMark);
            if (task != null) {
                // The code is stored as text, so a non-numeric value would throw
                // NumberFormatException out of this Binder call.
                task.executeCallback(cached[0], Integer.parseInt(cached[1]), cached[2]);
            }
        } else {
            AsyncOperationCallbackReqIdTask asyncOperationCallbackReqIdTask = TaskAndTaskMarkAndReqIdManager
                    .getRequestReqIdAsyncTask(ucsTaskMark);

            // A mark with no registered task drops the reply without any log.
            if(asyncOperationCallbackReqIdTask != null) {
                asyncOperationCallbackReqIdTask.executeCallback(json,code,message);
            }
        }
    }

    private synchronized void notificationAllModule(int pushClass, int pushMethod, String body) {
        ModulePushMessage.getInstance().pushModuleMessage(pushClass,pushMethod,body);
    }

    private synchronized void notificationSendMessageProgress(String jsonString) {
        ModulePushMessage.getInstance().pushModuleMessage(jsonString);
    }

    @Override
    public void notificationEvent(int eventId) throws RemoteException {
        UCSClient.getInstance().notificationEvent(eventId);
    }
}
