// Stand-in for the native IM SDK (libimsdk) Java API: MessageRecall.
package com.welrozo.imsdk.types;

public class MessageRecall extends MessageContent {

    private String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

}
