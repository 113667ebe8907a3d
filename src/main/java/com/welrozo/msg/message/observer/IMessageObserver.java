/*
 * Per-session callbacks that MessageObservable invokes on the main thread.
 */
package com.welrozo.msg.message.observer;

import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.msg.message.bean.response.SendMessageResponse;

import java.util.List;

/**
 * 一个会话的收到消息和发送状态（主线程回调）
 */
public interface IMessageObserver {

    /**
     * Gets only the items whose session id matches the registration, in the order they were
     * passed.
     */
    void receiveMessages(List<UCSMessageItem> messages);

    void sendMessagesStatus(SendMessageResponse<UCSMessageItem> response);
}
