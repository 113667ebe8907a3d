/*
 * Requests an enterprise user's info for an enterprise-and-user id pair and returns the reply
 * unparsed.
 */
package com.welrozo.im.action.imp;

import com.welrozo.im.sdk.action.ACourseRequestAction;
import com.welrozo.im.sdk.communication.course.bean.contacts.request.enterprise.EnterIdAndUserIdRequest;
import com.welrozo.im.sdk.communication.course.remote.function.chat.UCSChatFunction;

/**
 * 企业用户信息查询
 */
public class UCSEnterpriseReqAction extends ACourseRequestAction {

    /**
     * @return JSON of the UCSEnterUserInfoResultBlock
     */
    public String getEnterUserInfoBlock(EnterIdAndUserIdRequest request) {
        // No parsing happens here: the caller gets the raw JSON and decodes it itself.
        return requestStringRemote("getEnterUserInfoBlock", request);
    }

    @Override
    protected Class getDefaultActionClass() {
        return UCSChatFunction.class;
    }
}
