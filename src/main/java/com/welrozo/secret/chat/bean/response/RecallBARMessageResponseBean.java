/*
 * Response for recallBARMessage, holding a UCSRecallBARMessageResult that RecallBARMessageHandler
 * parses from callback JSON.
 */
package com.welrozo.secret.chat.bean.response;

import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.message.UCSRecallBARMessageResult;

public class RecallBARMessageResponseBean extends UCSResultBean<UCSRecallBARMessageResult>{
    //发送撤回阅后即焚信息
}
