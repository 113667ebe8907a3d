/*
 * Mutable event request carrying a string sId, an int event code and a string content, each with
 * its own getter and setter.
 */
package com.welrozo.im.sdk.communication.course.bean.event.request;

public class CaptureEventRequest {

    /**
     * Read and written through getsId and setsId.
     */
    private String sId;
    private int eventCode;
    /**
     * Free text stored as given, with no length or null check.
     */
    private String content;

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
