package com.welrozo.secret.chat.observer;

import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.msg.message.bean.response.SendMessageResponse;

public interface ISendSecretMsgObserver {

    void sendMessagesStatus(final SendMessageResponse<UCSMessageItem> messageResponse);
}
