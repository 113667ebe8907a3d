/*
 * Custom message content: an int type code and a string buffer that is kept as an opaque string
 * and never parsed here.
 */
package com.welrozo.im.sdk.communication.course.bean.message;

/**
 * A UCSMessageContent subclass, so it can be held in UCSMessageItem.content.
 */
public class UCSMessageCustom extends UCSMessageContent {

    private int type;
    private String buffer;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBuffer() {
        return buffer;
    }

    public void setBuffer(String buffer) {
        this.buffer = buffer;
    }

}
