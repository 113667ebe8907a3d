/*
 * Holds a list of any BaseCollectContent subclass, so a record can nest other collected items,
 * including another record.
 */
package com.welrozo.im.sdk.communication.course.bean.collect;

import java.util.List;

/**
 * A collected chat record: the messages it holds, in order.
 */
public class CollectRecordContent extends BaseCollectContent {
    private List<BaseCollectContent> messages;

    public List<BaseCollectContent> getMessages() {
        return messages;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show through
     * getMessages.
     */
    public void setMessages(List<BaseCollectContent> messages) {
        this.messages = messages;
    }
}
