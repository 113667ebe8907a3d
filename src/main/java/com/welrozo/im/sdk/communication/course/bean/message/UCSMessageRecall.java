/*
 * Recall message content carrying the string msgId of one message.
 */
package com.welrozo.im.sdk.communication.course.bean.message;

public class UCSMessageRecall extends UCSMessageContent {

    private String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

}
