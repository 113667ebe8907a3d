package com.welrozo.msg.message.bean.response;

import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.message.UCSSendMessage;

/**
 * 消息发送状态（推送）或发送请求的结果
 */
public class SendMessageResponse<T> extends UCSResultBean<UCSSendMessage<T>> {
}
