package com.welrozo.msg.message.bean.response;

import com.welrozo.im.sdk.bean.UCSResultBean;

/**
 * 更新消息扩展字段的结果
 */
public class UpdateExtendDataResponse extends UCSResultBean<Boolean> {
}
