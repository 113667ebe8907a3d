// Stand-in for the native IM SDK (libimsdk) Java API: MessageCustom.
package com.welrozo.imsdk.types;

public class MessageCustom extends MessageContent {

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
