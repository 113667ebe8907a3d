/*
 * Mutable share event request: a string sId, a URL, an event code, and an object type and value
 * pair, all plain getters and setters.
 */
package com.welrozo.im.sdk.communication.course.bean.event.request;

public class ShareEventRequest {

    private String sId;
    /**
     * Stored unvalidated; any string, including null, is accepted.
     */
    private String url;
    private int eventCode;
    /**
     * objectType and objectValue are separate ints; nothing here checks that a value suits its
     * type, and both read 0 until set.
     */
    private int objectType;
    private int objectValue;

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public int getObjectValue() {
        return objectValue;
    }

    public void setObjectValue(int objectValue) {
        this.objectValue = objectValue;
    }

}
