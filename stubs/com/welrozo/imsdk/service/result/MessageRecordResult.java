// Stand-in for the native IM SDK (libimsdk) Java API: MessageRecordResult.
package com.welrozo.imsdk.service.result;

import java.util.ArrayList;
import com.welrozo.imsdk.types.MessageItem;

public class MessageRecordResult extends BaseResult {

    private int sessionId;
    private int sessionType;
    private ArrayList<MessageItem> messages;
    private boolean hasMore;

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public ArrayList<MessageItem> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<MessageItem> messages) {
        this.messages = messages;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

}
