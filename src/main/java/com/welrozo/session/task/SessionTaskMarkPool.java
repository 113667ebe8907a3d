/*
 * Task-mark pool for sessions whose reset has nothing to clear.
 */
package com.welrozo.session.task;

import com.welrozo.im.sdk.task.ATaskMarkPool;

/**
 * 会话模块的请求标记（会话数据都在本地，目前没有远程请求）
 */
public class SessionTaskMarkPool extends ATaskMarkPool {

    @Override
    protected void reset() {
    }
}
