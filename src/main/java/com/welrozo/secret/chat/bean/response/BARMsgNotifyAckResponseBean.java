/*
 * Response for bARMsgNotifyAck, holding a Boolean result parsed from JSON.
 */
package com.welrozo.secret.chat.bean.response;

import com.welrozo.im.sdk.bean.UCSResultBean;

public class BARMsgNotifyAckResponseBean extends UCSResultBean<Boolean>{
    //阅后即焚消息已通知状态
}
