/*
 * Reports capture and share events through the event function class. Each call returns only a
 * request id, and the server's answer comes back later, matched by that id.
 */
package com.welrozo.im.action.imp;

import com.welrozo.im.sdk.action.ACourseRequestAction;
import com.welrozo.im.sdk.communication.course.bean.event.request.CaptureEventRequest;
import com.welrozo.im.sdk.communication.course.bean.event.request.ShareEventRequest;
import com.welrozo.im.sdk.communication.course.remote.function.event.UCSEventFunction;

/**
 * 事件统计上报
 */
public class UCSEventAppearsAction extends ACourseRequestAction {

    public long appearCaptureEvent(CaptureEventRequest request) {
        // The return value is a request id, not the server's result code.
        return requestReqIdRemote("appearCaptureEvent", request);
    }

    public long appearShareEvent(ShareEventRequest request) {
        return requestReqIdRemote("appearShareEvent", request);
    }

    @Override
    protected Class getDefaultActionClass() {
        return UCSEventFunction.class;
    }
}
