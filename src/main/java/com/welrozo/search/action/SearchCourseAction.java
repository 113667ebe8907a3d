/*
 * Sends search requests remotely: requestReqId forwards the method name and bean to
 * requestReqIdRemote, and getDefaultActionClass names UCSSearchFunction as the target, so a call
 * returns a request id rather than data.
 */
package com.welrozo.search.action;

import com.welrozo.im.sdk.action.ACourseRequestAction;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.communication.course.remote.function.im.search.UCSSearchFunction;

/**
 * 搜索请求：按方法名发给 IM 服务的 UCSSearchFunction
 */
public class SearchCourseAction extends ACourseRequestAction implements IAction {

    public long requestReqId(String method, Object bean) {
        return requestReqIdRemote(method, bean);
    }

    @Override
    protected Class getDefaultActionClass() {
        return UCSSearchFunction.class;
    }
}
