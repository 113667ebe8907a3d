// Stand-in for the native IM SDK (libimsdk) Java API: TextMessage.
package com.welrozo.imsdk.types;

public class TextMessage {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
