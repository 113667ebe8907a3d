/*
 * Response for bARMsgQuery, holding a UCSBARMsgQueryResult that BARMsgQueryHandler parses from
 * JSON.
 */
package com.welrozo.secret.chat.bean.response;

import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.message.UCSBARMsgQueryResult;

public class BARMsgQueryResponseBean extends UCSResultBean<UCSBARMsgQueryResult>{

    //查询阅后即焚消息。

}
