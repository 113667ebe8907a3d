/*
 * Works out the display time of a burn-after-reading message from its content type. Rich text is
 * timed by its length. Offline audio gets its own time plus 30. Offline video gets a flat 30. Any
 * other content, including null, gets -1.
 */
package com.welrozo.secret.chat.util;

import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageAudioOffline;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageContent;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageVideoOffline;
import com.welrozo.im.sdk.communication.course.bean.message.UCSRichTextItem;

import java.util.ArrayList;

/**
 * 阅后即焚时间计算
 */
public class CalculateMsgTimeUtil {

    /**
     * 根据消息计算消息销毁时间
     *
     * @param content
     * @return 销毁的时间
     */
    public static int getTime(UCSMessageContent content) {
        if (content instanceof UCSMessageRichText) { //富文本消息
            return getRichTextTime((UCSMessageRichText) content);
        } else if (content instanceof UCSMessageAudioOffline) {
            //纯语音消息
            return ((UCSMessageAudioOffline) content).getTime() + 30;
        } else if (content instanceof UCSMessageVideoOffline) {
            //纯视频
            return 30;
        }
        // Reached for null and for any content class other than the three handled ones, because
        // instanceof is false for null.
        return -1;
    }

    /**
     * 根据富文本消息体计算时间
     * 50个字为一个展示的单位，返回多少是多少
     *
     * @param content 富文本消息
     * @return 销毁的时间
     */
    private static int getRichTextTime(UCSMessageRichText content) {
        ArrayList<UCSRichTextItem> ucsRichTextItems = content.getRichMessages();
        int wordNum = 0;
        for (int i = 0; i < ucsRichTextItems.size(); i++) {
            if (ucsRichTextItems.get(i).getValueType() == 0) { // 文字
                wordNum += ucsRichTextItems.get(i).getText().getText().length();
            } else if (ucsRichTextItems.get(i).getValueType() == 2) {
                // Value type 2 items count as one unit each, whatever they hold.
                wordNum += 1;
            } else if (ucsRichTextItems.get(i).getValueType() == 1) {
                // A value type 1 item ends the scan at once with a flat 30, and any text counted
                // before it is ignored.
                return 30;
            }
        }
        // Each started block of 50 units adds 30. For example, 0 to 49 units give 30, 50 gives 60,
        // and 120 gives (2 + 1) * 30 = 90.
        return (wordNum / 50 + 1) * 30;
    }

}
