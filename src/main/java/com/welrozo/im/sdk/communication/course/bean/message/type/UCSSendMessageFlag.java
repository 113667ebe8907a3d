/*
 * Send-option flags in which each nonzero constant is a distinct bit (0x01, 0x02, 0x04, 0x08,
 * 0x10, 0x20), so the options can be OR-ed together. For example, ONLY_ONLINE | NO_ADD_BADGE gives
 * 0x05, and (0x05 & 0x04) != 0 confirms that the badge bit is set. SEND_FLAG_DEFAULT is 0, meaning
 * no bits are set.
 */
package com.welrozo.im.sdk.communication.course.bean.message.type;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @类说明：发送消息标识
 */
public class UCSSendMessageFlag {

    /**
     * The annotation lists all seven constants, including the zero default.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SEND_FLAG_DEFAULT, SEND_FLAG_ONLY_ONLINE, SEND_FLAG_NO_ADD_BADGE, SEND_FLAG_RECEIVER_NOT_SAVE, SEND_FLAG_SENDER_NOT_SAVE, SEND_FLAG_NO_MY_DEVICE, SEND_FLAG_BURN_AFTER_READING})
    public @interface UCSSendMessageFlagDefault {
    }

    /**
     * Set only through the private constructor and never changed afterwards.
     */
    private final int value;

    //默认值
    public static final int SEND_FLAG_DEFAULT = 0;
    /**
     * 仅在线发送
     **/
    public static final int SEND_FLAG_ONLY_ONLINE = 0x01;
    /**
     * 消息不推送角标
     **/
    public static final int SEND_FLAG_NO_ADD_BADGE = 0x04;
    /**
     * 接受方离线消息不保存在服务器
     **/
    public static final int SEND_FLAG_RECEIVER_NOT_SAVE = 0x08;
    /**
     * 发送方消息不保存在服务器
     **/
    public static final int SEND_FLAG_SENDER_NOT_SAVE = 0x10;
    /**
     * 自己的其他端的收不到这条消息
     **/
    public static final int SEND_FLAG_NO_MY_DEVICE = 0x02;
    /**
     * 阅后即焚
     **/
    public static final int SEND_FLAG_BURN_AFTER_READING = 0x20;

    private UCSSendMessageFlag(int type) {
        value = type;
    }

    public int getValue() {
        return value;
    }
}
