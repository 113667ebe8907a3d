/*
 * Robolectric tests for CollectToStrUtil.getRecordString, which turns a collected chat record into
 * preview text. The record helper builds two messages: a rich-text one from a named sender holding
 * text, an emoji and a mention, and a picture one that has only a sender id. The tests check the
 * line layout, limiting the preview to one message, cutting long text with an ellipsis, and
 * keeping markup-like characters literal.
 */
package com.welrozo.im.module.collection.util;

import android.widget.TextView;

import com.welrozo.im.sdk.communication.course.bean.collect.BaseCollectContent;
import com.welrozo.im.sdk.communication.course.bean.collect.CollectRecordContent;
import com.welrozo.im.sdk.communication.course.bean.collect.CollectRichTextContent;
import com.welrozo.im.sdk.communication.course.bean.collect.RichAtBean;
import com.welrozo.im.sdk.communication.course.bean.collect.RichFaceBean;
import com.welrozo.im.sdk.communication.course.bean.collect.RichTextBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectToStrUtilTest {

    /**
     * A text item left at its default text type.
     */
    private static RichTextBean text(String value) {
        RichTextBean bean = new RichTextBean();
        bean.setText(value);
        return bean;
    }

    /**
     * The first message is type 1 with a sender name; the second is type 7 with only a sender id,
     * so its header line shows that id.
     */
    private static CollectRecordContent record(String longText) {
        RichTextBean face = new RichTextBean();
        face.setTextType(2);
        face.setFace(new RichFaceBean(1));
        RichTextBean at = new RichTextBean();
        at.setTextType(3);
        at.setAt(new RichAtBean(10001, "张三"));
        List<RichTextBean> rich = new ArrayList<>();
        rich.add(text(longText));
        rich.add(face);
        rich.add(at);
        CollectRichTextContent first = new CollectRichTextContent();
        first.setMessageType(1);
        first.setFromName("李四");
        first.setRichText(rich);
        BaseCollectContent picture = new BaseCollectContent();
        picture.setMessageType(7);
        picture.setFromId(10003);
        List<BaseCollectContent> messages = new ArrayList<>();
        messages.add(first);
        messages.add(picture);
        CollectRecordContent record = new CollectRecordContent();
        record.setMessages(messages);
        return record;
    }

    @Test
    public void recordPreviewHasNamesTextEmojiAndMentions() {
        TextView textView = new TextView(RuntimeEnvironment.getApplication());
        String preview = CollectToStrUtil.getRecordString(RuntimeEnvironment.getApplication(), record("你好"), 0, textView, 10000).toString();
        // Each message is a sender line followed by its body; the emoji becomes U+FFFC and the
        // mention becomes "@" plus the name.
        assertEquals("李四\n你好\uFFFC@张三\n10003\n[图片]", preview);

        // Passing 1 keeps only the first message, while 0 above kept both.
        String one = CollectToStrUtil.getRecordString(RuntimeEnvironment.getApplication(), record("你好"), 1, textView, 10000).toString();
        assertEquals("李四\n你好\uFFFC@张三", one);

        StringBuilder longText = new StringBuilder();
        // 40 repeats of a five-character phrase give a 200-character text.
        for (int i = 0; i < 40; i++) {
            longText.append("很长的消息");
        }
        // With 100 as the last argument the text is cut, ends in an ellipsis and comes out shorter
        // than the 200-character source.
        String cut = CollectToStrUtil.getRecordString(RuntimeEnvironment.getApplication(), record(longText.toString()), 1, textView, 100).toString();
        assertTrue(cut.endsWith("…"));
        assertTrue(cut.length() < longText.length());
    }

    @Test
    public void textWithBracketsAmpersandsAndLineBreaksIsShownAsWritten() {
        TextView textView = new TextView(RuntimeEnvironment.getApplication());
        // Angle brackets, ampersands and the newline must appear as written rather than being
        // parsed as HTML.
        String preview = CollectToStrUtil.getRecordString(RuntimeEnvironment.getApplication(), record("if a<b && c>d\nthen <i>e</i>"), 1, textView, 10000).toString();
        assertEquals("李四\nif a<b && c>d\nthen <i>e</i>\uFFFC@张三", preview);
    }
}
