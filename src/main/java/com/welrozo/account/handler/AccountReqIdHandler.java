/*
 * Generic reply handler for account requests. executeAction sends the task mark's request under
 * the method name given at construction, and doCallback turns the reply into the result class, or
 * builds an empty one.
 */
package com.welrozo.account.handler;

import com.google.gson.Gson;
import com.welrozo.account.action.AccountCourseAction;
import com.welrozo.account.task.mark.AccountTaskMark;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.handler.AExecuteCallbackReqIdAsyncTaskHandler;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;

/**
 * Sends the mark's request under one method name; the reply JSON is the whole result bean.
 */
public class AccountReqIdHandler<T extends UCSResultBean> extends AExecuteCallbackReqIdAsyncTaskHandler<T> {

    private final String mMethod;
    private final Class<T> mResultClass;

    public AccountReqIdHandler(String method, Class<T> resultClass) {
        mMethod = method;
        mResultClass = resultClass;
    }

    @Override
    public long executeAction(IAction action, UCSTaskMark taskMark) throws Exception {
        // Works only with an AccountCourseAction and an AccountTaskMark; any other type throws
        // ClassCastException.
        return ((AccountCourseAction) action).request(mMethod, ((AccountTaskMark) taskMark).getRequest());
    }

    @Override
    public T doCallback(String json, int code, String desc) throws Exception {
        T result = json == null ? null : new Gson().fromJson(json, mResultClass);
        // With no body, or a body that Gson reads as null, an empty bean carries the transport's
        // code and description, so callers always get a non-null result. This needs a no-argument
        // constructor.
        if (result == null) {
            result = mResultClass.newInstance();
            result.setCode(code);
            result.setMessage(desc);
        }
        return result;
    }
}
