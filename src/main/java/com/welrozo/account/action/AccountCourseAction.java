/*
 * Sends account requests by method name through the remote request base class, using the account
 * function as the default action class.
 */
package com.welrozo.account.action;

import com.welrozo.im.sdk.action.ACourseRequestAction;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.communication.course.remote.function.account.UCSAccountFunction;

/**
 * 账号请求, sent by method name to the IM service's account function
 */
public class AccountCourseAction extends ACourseRequestAction implements IAction {

    /**
     * @return the request id, or a negative error code
     */
    public long request(String method, Object bean) {
        return requestReqIdRemote(method, bean);
    }

    @Override
    protected Class getDefaultActionClass() {
        // The target class that requests go to by default.
        return UCSAccountFunction.class;
    }
}
