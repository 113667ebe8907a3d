/*
 * Extends the plain operation task for requests whose handler returns a request id at once and
 * whose answer comes later. execute registers the task by its mark and runs the handler on the
 * shared pool. It then links the id to the mark, so the answer can be routed back to
 * executeCallback. A reply that arrived before that link is taken from ConfigService's cache right
 * after it. onFinish unlinks by id, or by mark when no id was ever stored.
 */
package com.welrozo.im.sdk.task;

import com.welrozo.im.sdk.ConfigService;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.handler.AExecuteCallbackReqIdAsyncTaskHandler;
import com.welrozo.im.sdk.manager.TaskAndTaskMarkAndReqIdManager;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;

/**
 * Sends a request that answers with a request id; the reply arrives later through
 * executeCallback (reqId -> mark -> task in TaskAndTaskMarkAndReqIdManager). A negative id is the
 * request's error code.
 */
public class AsyncOperationCallbackReqIdTask<T extends UCSResultBean> extends AsyncOperationTask<T> {

    private final AExecuteCallbackReqIdAsyncTaskHandler<T> mHandler;
    /**
     * Zero until the handler returns a non-negative id. It is written on the pool thread and read
     * in onFinish on the main thread.
     */
    private volatile long mReqId;

    AsyncOperationCallbackReqIdTask(IAction action, UCSTaskMark taskMark, IResultReceiver<T> receiver, AExecuteCallbackReqIdAsyncTaskHandler<T> handler) {
        super(action, taskMark, receiver);
        mHandler = handler;
    }

    @Override
    void execute() {
        TaskAndTaskMarkAndReqIdManager.putTaskMarkAndReqIdTask(mTaskMark, this);
        EXECUTOR.execute(() -> {
            try {
                long reqId = mHandler.executeAction(mAction, mTaskMark);
                if (reqId < 0) {
                    deliverException(new Exception("request failed, code=" + reqId));
                    return;
                }
                mReqId = reqId;
                TaskAndTaskMarkAndReqIdManager.putReqIdAndTaskMark(reqId, mTaskMark);
                // a reply that came before the id was registered waits in the cache
                String[] cached = UCSClient.getInstance().getService(ConfigService.class).getReqIdDataCache().takeCache(reqId);
                if (cached != null) {
                    // The cached entry holds the json, the code as text, and the description, in
                    // that order.
                    executeCallback(cached[0], Integer.parseInt(cached[1]), cached[2]);
                }
            } catch (Throwable e) {
                deliverException(e);
            }
        });
    }

    /**
     * The handler turns the reply into the result, and a throw there is delivered as an exception.
     * Either way, delivery happens on the main thread.
     */
    public void executeCallback(String json, int code, String desc) {
        try {
            deliverComplete(mHandler.doCallback(json, code, desc));
        } catch (Throwable e) {
            deliverException(e);
        }
    }

    @Override
    protected void onFinish() {
        if (mReqId != 0) {
            TaskAndTaskMarkAndReqIdManager.removeByReqId(mReqId);
        } else if (TaskAndTaskMarkAndReqIdManager.getRequestReqIdAsyncTask(mTaskMark) == this) {
            TaskAndTaskMarkAndReqIdManager.removeReqIdTaskByTaskMark(mTaskMark);
        }
    }
}
