// Stand-in for the native IM SDK (libimsdk) Java API: MessageForwardMsgs.
package com.welrozo.imsdk.types;

import java.util.ArrayList;

public class MessageForwardMsgs extends MessageContent {

    private int firstForwarderId;
    private int fromSessionId;
    private int fromSessionType;
    private ArrayList<MessageItem> messages;

    public void setFirstForwarderId(int firstForwarderId) {
        this.firstForwarderId = firstForwarderId;
    }

    public void setFromSessionId(int fromSessionId) {
        this.fromSessionId = fromSessionId;
    }

    public void setFromSessionType(int fromSessionType) {
        this.fromSessionType = fromSessionType;
    }

    public ArrayList<MessageItem> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<MessageItem> messages) {
        this.messages = messages;
    }

}
