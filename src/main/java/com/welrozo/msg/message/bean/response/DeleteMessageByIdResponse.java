package com.welrozo.msg.message.bean.response;

import com.welrozo.im.sdk.bean.UCSResultBean;

/**
 * 按消息 id 删除消息的结果
 */
public class DeleteMessageByIdResponse extends UCSResultBean<Object> {
}
