/*
 * Holds the body of a text message as one settable string, null until set.
 */
package com.welrozo.im.sdk.communication.course.bean.message;

public class UCSTextMessage {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
