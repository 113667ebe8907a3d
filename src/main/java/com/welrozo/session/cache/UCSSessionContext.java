package com.welrozo.session.cache;

/**
 * 会话模块上下文：当前登录用户
 */
public class UCSSessionContext {
    private long mUid = -1L;

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        mUid = uid;
    }
}
