package com.welrozo.im.sdk.handler;

import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;

/**
 * Runs a request whose result comes back from the call itself.
 */
public abstract class AExecuteAsyncTaskHandler<T> {

    public abstract T executeAction(IAction action, UCSTaskMark taskMark) throws Exception;
}
