/*
 * Response for bARMsgReadRequest, holding a UCSBARMsgReadResult built from the callback code,
 * description and JSON.
 */
package com.welrozo.secret.chat.bean.response;

import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.message.UCSBARMsgReadResult;

public class BARMsgReadRequestResponseBean extends UCSResultBean<UCSBARMsgReadResult>{
    //通知服务器阅读后销毁。
}
