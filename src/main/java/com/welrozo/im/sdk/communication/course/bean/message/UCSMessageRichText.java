/*
 * Rich text message content held as an ordered ArrayList of UCSRichTextItem; getRealMsgType builds
 * on getOnlyUCSRichTextItem to treat a single-item message as that item's kind.
 */
package com.welrozo.im.sdk.communication.course.bean.message;

import java.util.ArrayList;

public class UCSMessageRichText extends UCSMessageContent {

    private ArrayList<UCSRichTextItem> richMessages;

    public ArrayList<UCSRichTextItem> getRichMessages() {
        return richMessages;
    }

    public void setRichMessages(ArrayList<UCSRichTextItem> richMessages) {
        this.richMessages = richMessages;
    }

    /**
     * Leaves richMessages null, which both helper methods treat the same way as a list of several
     * items.
     */
    public UCSMessageRichText() {
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public UCSMessageRichText(ArrayList<UCSRichTextItem> richMessages) {
        this.richMessages = richMessages;
    }

    /**
     * The item when the text has exactly one, else null.
     */
    public UCSRichTextItem getOnlyUCSRichTextItem() {
        // A null list, size 0 and size 2 all give null; a list holding only imageItem returns
        // imageItem.
        return richMessages != null && richMessages.size() == 1 ? richMessages.get(0) : null;
    }

    /**
     * What the message really is: the type of its only item (0 text, 1 image, 2 face), else 0
     * (mixed text).
     */
    public int getRealMsgType() {
        // Traced: one item of valueType 2 returns 2; two items, an empty list, or a single null
        // element return 0.
        UCSRichTextItem item = getOnlyUCSRichTextItem();
        return item != null ? item.getValueType() : 0;
    }
}
