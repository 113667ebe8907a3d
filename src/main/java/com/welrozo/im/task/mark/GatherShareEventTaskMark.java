/*
 * Request mark carrying one ShareEventRequest. With no equals of its own, two marks holding equal
 * requests still name different tasks.
 */
package com.welrozo.im.task.mark;

import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.im.sdk.communication.course.bean.event.request.ShareEventRequest;

public class GatherShareEventTaskMark extends UCSTaskMark {

    private ShareEventRequest eventRequest;

    public ShareEventRequest getEventRequest() {
        return eventRequest;
    }

    public void setEventRequest(ShareEventRequest eventRequest) {
        this.eventRequest = eventRequest;
    }

}
