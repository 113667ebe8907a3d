package com.welrozo.im.sdk.handler;

import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;

/**
 * Runs a request that returns a request id; the result arrives later through doCallback.
 */
public abstract class AExecuteCallbackReqIdAsyncTaskHandler<T> {

    public abstract long executeAction(IAction action, UCSTaskMark taskMark) throws Exception;

    public abstract T doCallback(String json, int code, String desc) throws Exception;
}
