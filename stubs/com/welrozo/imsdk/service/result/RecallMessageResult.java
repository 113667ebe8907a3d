// Stand-in for the native IM SDK (libimsdk) Java API: RecallMessageResult.
package com.welrozo.imsdk.service.result;

public class RecallMessageResult extends BaseResult {

    private String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

}
