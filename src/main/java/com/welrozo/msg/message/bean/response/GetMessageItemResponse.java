package com.welrozo.msg.message.bean.response;

import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;

/**
 * 单条消息查询结果
 */
public class GetMessageItemResponse extends UCSResultBean<UCSMessageItem> {
}
