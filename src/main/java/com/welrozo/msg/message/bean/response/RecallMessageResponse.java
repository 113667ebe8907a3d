/*
 * Result of a recall: a RecallResult whose msgId has only a getter, so it is set outside this
 * class.
 */
package com.welrozo.msg.message.bean.response;

import com.welrozo.im.sdk.bean.UCSResultBean;

/**
 * 消息撤回结果：被撤回的消息 id
 */
public class RecallMessageResponse extends UCSResultBean<RecallMessageResponse.RecallResult> {

    public static class RecallResult {
        private String msgId;

        public String getMsgId() {
            return msgId;
        }
    }
}
