/*
 * Callback for just the send status of a message, with the same signature as the one in
 * IMessageObserver.
 */
package com.welrozo.msg.message.observer;

import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.msg.message.bean.response.SendMessageResponse;

/**
 * 消息发送状态
 */
public interface ISendMessageObserver {

    void sendMessagesStatus(SendMessageResponse<UCSMessageItem> response);
}
