/*
 * Asks for JS SDK authority with a token and hands back the request id, with the network-error
 * code replaced as described.
 */
package com.welrozo.im.action.imp;

import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.action.ACourseRequestAction;
import com.welrozo.im.sdk.communication.course.remote.function.account.UCSAccountFunction;

/**
 * 权限请求
 */
public class UCSPowerAction extends ACourseRequestAction {

    /**
     * @return the request id, or a negative error code; no connection answers FAIL, since -1000
     * means "usable" to the JS check
     */
    public long getOpenJsSdkAuthorityByToken(String token) {
        long reqId = requestReqIdRemote("getOpenJsSdkAuthorityByToken", token);
        // For example, NET_ERR becomes FAIL, while every other value, including a real request id,
        // is returned unchanged.
        return reqId == ModuleResultCode.NET_ERR ? ModuleResultCode.FAIL : reqId;
    }

    @Override
    protected Class getDefaultActionClass() {
        // Requests from this action go to the account function class, not the chat function.
        return UCSAccountFunction.class;
    }
}
