package com.welrozo.msg.message.bean.response;

import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRecordResult;

/**
 * 消息记录查询结果
 */
public class MessageRecordResponse extends UCSResultBean<UCSMessageRecordResult> {
}
