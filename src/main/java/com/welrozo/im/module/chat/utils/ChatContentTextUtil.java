/*
 * Scans the typed input from left to right to build rich text items. Plain characters are buffered
 * and flushed as a text item (type 0) whenever a face (type 2) or an @ item (type 3) starts, and
 * once more at the end. Faces are found by the "[emoji_n]" text that Smileyhelper inserts.
 * Mentions are found only as "@" followed by a name in atUsers.
 */
package com.welrozo.im.module.chat.utils;

import android.util.SparseArray;

import com.welrozo.im.sdk.communication.course.bean.message.UCSAtMessage;
import com.welrozo.im.sdk.communication.course.bean.message.UCSFaceMessage;
import com.welrozo.im.sdk.communication.course.bean.message.UCSRichTextItem;
import com.welrozo.im.sdk.communication.course.bean.message.UCSTextMessage;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns typed text into rich text items: "[emoji_n]" becomes face n, "@name" of a picked member
 * becomes an @ item, the rest stays text.
 */
public class ChatContentTextUtil {

    /**
     * Matches "[emoji_", then digits, then "]"; the digits become the face id.
     */
    private static final Pattern FACE = Pattern.compile("\\[emoji_(\\d+)]");

    /**
     * @param atUsers the members picked for @ in this input: user id to name
     */
    public static ArrayList<UCSRichTextItem> parseInputToRichTextItem(String input, int sessionId, SparseArray<String> atUsers) {
        ArrayList<UCSRichTextItem> items = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        int i = 0;
        while (i < input.length()) {
            Matcher face = FACE.matcher(input);
            // find(i) may match later in the text; start() == i keeps only a face that begins
            // exactly at i.
            if (face.find(i) && face.start() == i) {
                addText(items, text);
                UCSFaceMessage faceMessage = new UCSFaceMessage();
                faceMessage.setFaceId(Integer.parseInt(face.group(1)));
                UCSRichTextItem item = new UCSRichTextItem();
                item.setValueType(2);
                item.setFace(faceMessage);
                items.add(item);
                i = face.end();
                continue;
            }
            // Example: input "hi[emoji_2]@Tom x" with atUsers {7: "Tom"} gives text "hi", face 2,
            // @ user 7 "Tom", then text " x". An "@" with no matching name stays ordinary text.
            int atUser = input.charAt(i) == '@' ? findAtUser(input, i + 1, atUsers) : -1;
            if (atUser >= 0) {
                addText(items, text);
                UCSAtMessage at = new UCSAtMessage();
                at.setUserId(atUsers.keyAt(atUser));
                at.setUserNick(atUsers.valueAt(atUser));
                UCSRichTextItem item = new UCSRichTextItem();
                item.setValueType(3);
                item.setAt(at);
                items.add(item);
                // Skips the "@" and the whole name.
                i += 1 + atUsers.valueAt(atUser).length();
                continue;
            }
            text.append(input.charAt(i));
            i++;
        }
        addText(items, text);
        return items;
    }

    private static int findAtUser(String input, int from, SparseArray<String> atUsers) {
        // A null map finds nothing. When several names match, the first in SparseArray's ascending
        // key order wins: for "@Annie" with both "Ann" and "Annie" picked, the one with the lower
        // user id is used.
        for (int j = 0; atUsers != null && j < atUsers.size(); j++) {
            String name = atUsers.valueAt(j);
            // Empty names are skipped, because they would match at every "@" and consume nothing
            // after it.
            if (name != null && !name.isEmpty() && input.startsWith(name, from)) {
                return j;
            }
        }
        return -1;
    }

    private static void addText(ArrayList<UCSRichTextItem> items, StringBuilder text) {
        // An empty buffer adds nothing, so faces next to each other leave no empty text items
        // between them.
        if (text.length() == 0) {
            return;
        }
        UCSTextMessage textMessage = new UCSTextMessage();
        textMessage.setText(text.toString());
        UCSRichTextItem item = new UCSRichTextItem();
        item.setValueType(0);
        item.setText(textMessage);
        items.add(item);
        text.setLength(0);
    }
}
