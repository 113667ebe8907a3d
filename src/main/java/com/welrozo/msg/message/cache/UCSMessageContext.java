/*
 * Holds the current uid, which is -1 until MessageService.init stores one.
 */
package com.welrozo.msg.message.cache;

/**
 * 消息模块上下文：当前登录用户
 */
public class UCSMessageContext {
    private long mUid = -1L;

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        mUid = uid;
    }
}
