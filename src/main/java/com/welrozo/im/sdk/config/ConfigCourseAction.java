package com.welrozo.im.sdk.config;

import com.welrozo.im.sdk.action.ACourseRequestAction;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.communication.course.remote.function.config.UCSConfigFunction;

/**
 * Config requests, sent by method name to the IM service's config function.
 */
public class ConfigCourseAction extends ACourseRequestAction implements IAction {

    public long request(String method) {
        return requestReqIdRemote(method, null);
    }

    @Override
    protected Class getDefaultActionClass() {
        return UCSConfigFunction.class;
    }
}
