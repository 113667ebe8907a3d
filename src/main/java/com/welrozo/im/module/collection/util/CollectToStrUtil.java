/*
 * Renders collected content as display text. getRecordString turns a collected chat record into a
 * preview with one block per message: the sender name on one line, styled by getNameSpan when
 * setSpan is true, and the content on the next. Rich text messages keep their emoji and mentions
 * and are cut to fit a width, while other types become a fixed label from onParseOtherMsgText.
 * Rich text is converted by building an HTML string and parsing it with Html.fromHtml, and each
 * emoji image is resolved through a reflective lookup of a drawable resource.
 */
package com.welrozo.im.module.collection.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import cn.sdlt.city.R;

import com.simba.base.utils.SDSizeUtils;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.sdk.communication.course.bean.collect.BaseCollectContent;
import com.welrozo.im.sdk.communication.course.bean.collect.CollectRecordContent;
import com.welrozo.im.sdk.communication.course.bean.collect.CollectRichTextContent;
import com.welrozo.im.sdk.communication.course.bean.collect.RichAtBean;
import com.welrozo.im.sdk.communication.course.bean.collect.RichTextBean;

import java.lang.reflect.Field;
import java.util.List;

public class CollectToStrUtil {

    //只解析文字 富文本
    public static SpannableStringBuilder getRecordString(Context context, CollectRecordContent collectRecordContent, int count, TextView textView, int maxWidth) {
        // Defaults setSpan to true, so names get the name style.
        return getRecordString(context, collectRecordContent, count, textView, maxWidth, true);
    }

    //只解析文字 富文本
    public static SpannableStringBuilder getRecordString(Context context, CollectRecordContent collectRecordContent, int count, TextView textView, int maxWidth, boolean setSpan) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // A null record or an empty message list yields an empty builder rather than null.
        if (collectRecordContent == null || SDTextUtil.isEmptyList(collectRecordContent.getMessages()))
            return spannableStringBuilder;
        for (int i = 0; i < collectRecordContent.getMessages().size(); i++) {
            // count limits how many messages are read, and zero or a negative value reads them
            // all. Example: count 3 on a 10-message record stops at index 3, after messages 0 to
            // 2.
            if (count > 0 && i >= count)
                return spannableStringBuilder;
            BaseCollectContent collectContent = collectRecordContent.getMessages().get(i);
            // Null entries are skipped, but the separator below depends on the list index, not on
            // whether anything was appended yet, so after a null first entry the next block still
            // starts with a newline.
            if (collectContent == null)
                continue;
            switch (collectContent.getMessageType()) {
                case 1:  //文本富文本
                        // A type-1 message that is not a CollectRichTextContent adds nothing, not
                        // even its sender name.
                        if (collectContent instanceof CollectRichTextContent) {
                            if (i > 0)
                                spannableStringBuilder.append("\n");
                            CollectRichTextContent collectRichTextContent = (CollectRichTextContent) collectContent;
                            int start = spannableStringBuilder.length();
                            String fromName = collectRichTextContent.getFromName();
                            // An empty name falls back to the sender id written as text.
                            if (SDTextUtil.isEmpty(fromName))
                                fromName = String.valueOf(collectRichTextContent.getFromId());
                            if (SDTextUtil.isEmpty(fromName))
                                fromName = "";
                            spannableStringBuilder.append(fromName);
                            // The span covers only the name characters; SPAN_INCLUSIVE_EXCLUSIVE
                            // means text inserted at the start of that range would also take the
                            // style.
                            if (setSpan) {
                                spannableStringBuilder.setSpan(getNameSpan(context), start, start + fromName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            spannableStringBuilder.append("\n");
                            // The text size is rounded to the nearest pixel and used as the emoji
                            // edge length, so emoji match the TextView's font size.
                            SpannableStringBuilder richSb = onParseRichText(context, collectRichTextContent, (int) (0.5f + textView.getTextSize()));
                            float textWidth = textView.getPaint().measureText(richSb.toString());
                            if (textWidth > maxWidth) {
                                // Truncation assumes width grows evenly with characters, keeping
                                // the share of maxWidth in the measured width. Example: 40
                                // characters measuring 400px with maxWidth 200 give index 20;
                                // characters from 19 on are removed and an ellipsis added, leaving
                                // 20 characters.
                                int index = (int) (richSb.length() * maxWidth / textWidth);
                                // When index is 2 or less, the text stays whole even though it is
                                // wider than maxWidth.
                                if (index > 2) {
                                    richSb = richSb.delete(index - 1, richSb.length()).append("…");
                                }
                            }
                                spannableStringBuilder.append(richSb);
                        }

                    break;
                default: //其他消息
                        // Every other message type, unknown ones included, gets a label from
                        // setStringSpan instead of its content.
                        setStringSpan(context, spannableStringBuilder, i, collectContent, setSpan);
                        break;
            }
        }
        return spannableStringBuilder;
    }

    /**
     * 解析除富文本之外的消息
     */
    private static void setStringSpan(Context context, SpannableStringBuilder spannableStringBuilder, int index, BaseCollectContent collectContent, boolean setSpan) {
        // Same name-then-newline layout as the rich text branch, so both kinds of block look alike
        // in the preview.
        if (index > 0)
            spannableStringBuilder.append("\n");
        int start = spannableStringBuilder.length();
        String fromName = collectContent.getFromName();
        if (SDTextUtil.isEmpty(fromName))
            fromName = String.valueOf(collectContent.getFromId());
        if (SDTextUtil.isEmpty(fromName))
            fromName = "";
        spannableStringBuilder.append(fromName);
        if (setSpan) {
            spannableStringBuilder.setSpan(getNameSpan(context), start, start + fromName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append(onParseOtherMsgText(collectContent.getMessageType()));
    }

    /**
     * A new span is made on each call, because setting one span object again on the same builder
     * moves it instead of adding a second range.
     */
    private static TextAppearanceSpan getNameSpan(Context context) {
        return new TextAppearanceSpan(null, 0, SDSizeUtils.dp2px(11),
                context.getResources().getColorStateList(R.color.words_999999), null);
    }

    /**
     * Maps a message type to its display label through the application context, so callers need no
     * Context. Type 1 gives an empty string because rich text is rendered by onParseRichText, and
     * types outside 1 to 9 give the unknown-type label.
     */
    public static String onParseOtherMsgText(int messageType) {
        String msgText = "";
        switch (messageType) {
            case 1:
                break;
            case 2:
                msgText = UCSChatApplication.getContext().getString(R.string.msg_type_voice);
                break;
            case 3:
                msgText = UCSChatApplication.getContext().getString(R.string.msg_type_video);
                break;
            case 4:
                msgText = UCSChatApplication.getContext().getString(R.string.msg_type_location);
                break;
            case 5:
                msgText = UCSChatApplication.getContext().getString(R.string.collect_file);
                break;
            case 6:
                msgText = UCSChatApplication.getContext().getString(R.string.collect_link);
                break;
            case 7:
                msgText = UCSChatApplication.getContext().getString(R.string.msg_type_pic);
                break;
            case 8:
                msgText = UCSChatApplication.getContext().getString(R.string.chat_record);
                break;
            case 9:
                msgText = UCSChatApplication.getContext().getString(R.string.session_msg_type_business_card);
                break;
            default:
                msgText = UCSChatApplication.getContext().getString(R.string.message_manager_unknow_msg_type);
                break;
        }
        return msgText;
    }

    public static SpannableStringBuilder onParseRichText(Context context, CollectRichTextContent collectRichTextContent, int size) {
        // The rich text list must be non-null, since it is iterated directly.
        return onParseRichText(context, collectRichTextContent.getRichText(), size);
    }

    /**
     * Builds an HTML string and parses it once. Emoji become img tags whose source is resolved in
     * formatText; plain text and mentions are HTML-escaped first, with line breaks as br tags.
     */
    private static SpannableStringBuilder onParseRichText(Context context, List<RichTextBean> richText, int size) {
        StringBuilder sb = new StringBuilder();
        for (RichTextBean richTextBean : richText) {
            // Type 1 images appear as the picture label text, not as an image.
            switch (richTextBean.getTextType()) {
                case 1:
                    sb.append(context.getString(R.string.session_msg_type_pic));
                    break;
                case 2:
                        // The emoji source is emoji_ followed by the face id, which formatText
                        // resolves back to a drawable, so the shown size comes from the bounds set
                        // there.
                        sb.append("<img src='emoji_" + richTextBean.getFace().getFaceId() + "' height=\"10\" width=\"10\"/>");
                    break;
                case 3:
                    String atString = getAtMessageContent(context, richTextBean.getAt());
                    if (!TextUtils.isEmpty(atString)) {
                        sb.append(TextUtils.htmlEncode(atString));
                    }
                    break;
                default:
                    // Escaping first keeps a literal < or & in user text from being read as
                    // markup; newlines become br tags because Html.fromHtml treats raw newlines as
                    // whitespace.
                    sb.append(TextUtils.htmlEncode(String.valueOf(richTextBean.getText())).replace("\n", "<br>"));
                    break;
            }
        }

        // When every entry produced nothing, parsing is skipped and an empty builder is returned.
        if (SDTextUtil.isEmpty(sb.toString()))
            return new SpannableStringBuilder();
        return formatText(context, sb.toString(), size);
    }

    private static String getAtMessageContent(Context context, RichAtBean richAtBean) {
        String atString = "";
        // A user id of -1 marks a mention of all members; otherwise the nick is used, or the id
        // when the nick is empty.
        if (-1 == richAtBean.getUserId()) {
            atString = context.getString(R.string.session_at_all_member);
        } else {
            atString = context.getString(R.string.session_at_user_name, !SDTextUtil.isEmpty(richAtBean.getUserNick()) ? richAtBean.getUserNick():String.valueOf(richAtBean.getUserId()));
        }
        return atString;
    }

    private static SpannableStringBuilder formatText(Context context, String text, int size) {
        if (SDTextUtil.isEmpty(text))
            return new SpannableStringBuilder();
        // The image getter runs once per img tag, and an emoji name with no matching resource
        // falls back to the face_unknown drawable.
        Spanned spanned = Html.fromHtml(text, source -> {
            int resId = getResourceId(source);
            Drawable drawable = context.getResources().getDrawable(R.drawable.face_unknown);
            if (resId != 0) {
                drawable = context.getResources().getDrawable(resId);
            }
            if (drawable != null) {
                // With a positive size the emoji is drawn as a size-by-size square; otherwise it
                // is drawn at half its intrinsic dimensions.
                if (size > 0) {
                    drawable.setBounds(0, 0, size, size);
                } else {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
                }
            }
            return drawable;
        }, null);
        return new SpannableStringBuilder(spanned);
    }

    // Looks up a drawable resource id by its field name; 0 if not found
    private static int getResourceId(String name) {
        try {
            // The lookup uses cn.simba.activity.R rather than the imported R class; a static field
            // is read with get(null), since it needs no instance.
            Class<?> cls = cn.simba.activity.R.drawable.class;
            Field field = cls.getField(name);
            return Integer.parseInt(field.get(null).toString());
        } catch (Exception e) {
            // Any failure, such as a missing field for an unknown face id, yields 0, which
            // formatText treats as not found.
            return 0;
        }
    }
}
