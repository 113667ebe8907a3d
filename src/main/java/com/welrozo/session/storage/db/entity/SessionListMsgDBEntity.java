package com.welrozo.session.storage.db.entity;

import android.content.Context;

import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageCustom;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.sdk.communication.course.bean.message.UCSRichTextItem;
import com.welrozo.session.R;

/**
 * 会话列表中显示的最后一条消息；msgState 0 已发送，1 发送中，2 发送失败
 */
public class SessionListMsgDBEntity {
    private String senderName;
    private long timestamp;
    private String content;
    private int msgState;

    /**
     * 由消息生成会话列表的摘要文字
     */
    public static SessionListMsgDBEntity parseMsgItem(Context context, UCSMessageItem item) {
        SessionListMsgDBEntity entity = new SessionListMsgDBEntity();
        entity.senderName = item.getSenderName();
        entity.timestamp = item.getTimestamp();
        entity.content = getSummary(context, item);
        return entity;
    }

    private static String getSummary(Context context, UCSMessageItem item) {
        switch (item.getMessageType()) {
            case 1:
                return item.getContent() instanceof UCSMessageRichText
                        ? getRichTextSummary(context, (UCSMessageRichText) item.getContent()) : "";
            case 2:
                return context.getString(R.string.session_msg_type_voice);
            case 3:
                return context.getString(R.string.session_msg_type_video);
            case 4:
                return context.getString(R.string.session_msg_type_location);
            case 5:
                return context.getString(R.string.session_msg_type_off_file);
            case 6:
                return context.getString(R.string.session_msg_type_share);
            case 201:
                return context.getString(R.string.session_msg_type_recall);
            case 1000:
                int customType = item.getContent() instanceof UCSMessageCustom ? ((UCSMessageCustom) item.getContent()).getType() : 0;
                if (customType == 2) {
                    return context.getString(R.string.session_msg_type_voice_call);
                } else if (customType == 3) {
                    return context.getString(R.string.session_msg_type_video_call);
                } else if (customType == 7) {
                    return context.getString(R.string.session_msg_type_business_card);
                }
                return context.getString(R.string.session_msg_type_custom);
            case 8:
                return context.getString(R.string.session_msg_type_forward_msgs);
            default:
                return context.getString(R.string.session_msg_type_unknow);
        }
    }

    private static String getRichTextSummary(Context context, UCSMessageRichText richText) {
        StringBuilder sb = new StringBuilder();
        if (richText.getRichMessages() == null) {
            return "";
        }
        for (UCSRichTextItem richItem : richText.getRichMessages()) {
            if (richItem.getValueType() == 0 && richItem.getText() != null && richItem.getText().getText() != null) {
                sb.append(richItem.getText().getText());
            } else if (richItem.getValueType() == 1) {
                sb.append(context.getString(R.string.session_msg_type_pic));
            } else if (richItem.getValueType() == 3 && richItem.getAt() != null) {
                sb.append(richItem.getAt().getUserId() == -1 ? context.getString(R.string.session_at_all_member)
                        : context.getString(R.string.session_at_user_name, richItem.getAt().getUserNick()));
            }
        }
        return sb.toString();
    }

    public String getSenderName() {
        return senderName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getContent() {
        return content;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }
}
