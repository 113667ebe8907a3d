/*
 * Sends a share event whose request is already built in the task mark.
 */
package com.welrozo.im.handler;

import com.welrozo.im.action.imp.UCSChatAction;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.im.task.mark.GatherShareEventTaskMark;

/**
 * 分享事件上报
 */
public class GatherShareEventHandler extends EventReqIdHandler {

    @Override
    public long executeAction(IAction action, UCSTaskMark taskMark) throws Exception {
        // The mark supplies the finished ShareEventRequest, so nothing is copied or checked here.
        return ((UCSChatAction) action).appearShareEvent(((GatherShareEventTaskMark) taskMark).getEventRequest());
    }
}
