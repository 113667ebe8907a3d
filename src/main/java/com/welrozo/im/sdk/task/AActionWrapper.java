/*
 * Gives each module one entry point for starting asynchronous requests. The request mark is looked
 * up in TaskAndTaskMarkAndReqIdManager. A running task for that mark gets the new receiver;
 * otherwise a new task is built with the wrapper's action and started. The two methods differ only
 * in the registry lookup and in the task type: plain, or answered later by request id.
 */
package com.welrozo.im.sdk.task;

import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.handler.AExecuteAsyncTaskHandler;
import com.welrozo.im.sdk.handler.AExecuteCallbackReqIdAsyncTaskHandler;
import com.welrozo.im.sdk.manager.TaskAndTaskMarkAndReqIdManager;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;

/**
 * Starts a module's tasks with its action. A request whose mark already has a running task takes
 * that task over: the new receiver gets its result.
 */
public abstract class AActionWrapper {

    private IAction mAction;

    public AActionWrapper(IAction action) {
        mAction = action;
    }

    /**
     * When an existing task is returned, the handler passed here is not used, and the earlier
     * receiver no longer hears the result.
     */
    public <T extends UCSResultBean> AsyncOperationTask<T> requestTakeoverExistTask(UCSTaskMark taskMark, IResultReceiver<T> receiver, AExecuteAsyncTaskHandler<T> handler) {
        AsyncOperationTask<T> task = TaskAndTaskMarkAndReqIdManager.getTaskByTaskMark(taskMark);
        if (task != null) {
            task.setReceiver(receiver);
            return task;
        }
        task = new AsyncOperationTask<>(mAction, taskMark, receiver, handler);
        task.execute();
        return task;
    }

    /**
     * Same rule, but it looks among the tasks that wait for a request-id reply.
     */
    public <T extends UCSResultBean> AsyncOperationCallbackReqIdTask<T> requestTakeoverExistTaskCallbackReqId(UCSTaskMark taskMark, IResultReceiver<T> receiver, AExecuteCallbackReqIdAsyncTaskHandler<T> handler) {
        AsyncOperationCallbackReqIdTask<T> task = TaskAndTaskMarkAndReqIdManager.getRequestReqIdAsyncTask(taskMark);
        if (task != null) {
            task.setReceiver(receiver);
            return task;
        }
        task = new AsyncOperationCallbackReqIdTask<>(mAction, taskMark, receiver, handler);
        task.execute();
        return task;
    }
}
