/*
 * Thin bridge to the remote message function: requestReqId returns a long request id and
 * requestString a raw string reply, both delegating to the remote calls of ACourseRequestAction.
 */
package com.welrozo.msg.message.action;

import com.welrozo.im.sdk.action.ACourseRequestAction;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.UCSMessageFunction;

/**
 * 消息请求：按方法名把请求发给 IM 服务的 UCSMessageFunction
 */
public class MessageCourseAction extends ACourseRequestAction implements IAction {

    public long requestReqId(String method, Object bean) {
        return requestReqIdRemote(method, bean);
    }

    public String requestString(String method, Object bean) {
        return requestStringRemote(method, bean);
    }

    /**
     * Default target class for the remote calls.
     */
    @Override
    protected Class getDefaultActionClass() {
        return UCSMessageFunction.class;
    }
}
