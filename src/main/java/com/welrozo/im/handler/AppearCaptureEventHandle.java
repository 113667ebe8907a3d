/*
 * Builds a CaptureEventRequest from the task mark and sends it through the chat action, returning
 * a request id. The server's reply is turned into a result by EventReqIdHandler.doCallback.
 */
package com.welrozo.im.handler;

import com.welrozo.im.action.imp.UCSChatAction;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.communication.course.bean.event.request.CaptureEventRequest;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.im.task.mark.AppearCaptureEventTaskMark;

/**
 * 截屏事件上报
 */
public class AppearCaptureEventHandle extends EventReqIdHandler {

    @Override
    public long executeAction(IAction action, UCSTaskMark taskMark) throws Exception {
        // The task must carry an AppearCaptureEventTaskMark; any other mark throws
        // ClassCastException.
        AppearCaptureEventTaskMark mark = (AppearCaptureEventTaskMark) taskMark;
        CaptureEventRequest request = new CaptureEventRequest();
        request.setsId(mark.getsId());
        request.setEventCode(mark.getEventCode());
        request.setContent(mark.getContent());
        // The request id is returned, not a result, because the answer arrives later through
        // doCallback.
        return ((UCSChatAction) action).appearCaptureEvent(request);
    }
}
