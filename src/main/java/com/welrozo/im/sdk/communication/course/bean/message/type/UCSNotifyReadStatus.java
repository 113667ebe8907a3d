/*
 * Announcement read-state codes held as int constants with a lint-only IntDef. UN_READ is 0 here,
 * while in UCSBARMsgReadStatus 0 means UNKNOWN and unread is 1. The two code sets are therefore
 * not interchangeable.
 */
package com.welrozo.im.sdk.communication.course.bean.message.type;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @类说明：公告消息状态
 */

public class UCSNotifyReadStatus {

    /**
     * The IntDef accepts only 0, 1 and 2 for parameters annotated with it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UN_READ, SENDING, HAS_READ})
    public @interface UCSNotifyReadStatusDefault {
    }

    private final int value;
    /**
     * 未读
     **/
    public static final int UN_READ = 0;
    /**
     * 发送中
     **/
    public static final int SENDING = 1;
    /**
     * 已读
     **/
    public static final int HAS_READ = 2;

    private UCSNotifyReadStatus(int type) {
        value = type;
    }

    public int getValue() {
        return value;
    }
}
