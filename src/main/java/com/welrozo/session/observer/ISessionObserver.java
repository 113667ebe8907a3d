package com.welrozo.session.observer;

import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;

/**
 * 会话列表变化和新消息提醒（主线程回调）
 */
public interface ISessionObserver {

    void sessionListChanged();

    /**
     * @param type "MSG" 为收到的即时消息
     */
    void showNotificationMsg(String type, UCSMessageItem item);
}
