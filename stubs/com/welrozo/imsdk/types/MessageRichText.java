// Stand-in for the native IM SDK (libimsdk) Java API: MessageRichText.
package com.welrozo.imsdk.types;

import java.util.ArrayList;

public class MessageRichText extends MessageContent {

    private ArrayList<RichTextItem> richMessages;

    public ArrayList<RichTextItem> getRichMessages() {
        return richMessages;
    }

    public void setRichMessages(ArrayList<RichTextItem> richMessages) {
        this.richMessages = richMessages;
    }

}
