/*
 * Holds the integer codes, 0 through 9, that NotifyNotification sends with each kind of forwarded
 * push, plus a small wrapper around one such int.
 */
package com.welrozo.im.sdk.communication.course.remote.notification.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NotifyPushType {

    /**
     * This marker annotation is kept only in source and declares no values, so it does not limit
     * which ints the constructor accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NotifyPushTypeDefault {
    }

    private final int mValue;

    /**
     * The value is stored once and never changed.
     */
    public NotifyPushType(@NotifyPushTypeDefault int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * 会话列表推送
     */
    public static final int ON_SESSION_LIST_UPDATE = 0;

    /**
     * 消息推送
     */
    public static final int ON_RECEIVED_MESSAGES = 1;

    /**
     * 用户状态推送
     */
    public static final int ON_USER_STATUS_UPDATE = 2;

    /**
     * 设备状态推送
     */
    public static final int ON_DEVICE_STATUS_UPDATE = 3;

    /**
     * 网络状态推送
     */
    public static final int ON_NETWORK_STATUS_UPDATE = 4;

    /**
     * 被踢状态推送
     */
    public static final int ON_KICKOUT = 5;

    /**
     * 最近会话更新推送
     */
    public static final int ON_RECENT_SESSION_UPDATE = 6;

    /**
     * 会话清理所有未读
     */
    public static final int ON_SESSION_CLEAR_ALL_BADGE = 7;

    /**
     * 阅后即焚消息通知
     */
    public static final int ON_BAR_MSG_NOTIFY = 8;

    /**
     * 阅后即焚消息查收通知
     */
    public static final int ON_BAR_MSG_READ_NOTIFY = 9;

}
