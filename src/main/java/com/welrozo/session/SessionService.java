package com.welrozo.session;

import com.welrozo.im.sdk.AService;

/**
 * 会话服务：SessionModule 收到推送和发送进度后维护本地会话列表
 */
public class SessionService extends AService<SessionModule> {

    @Override
    protected SessionModule doInitModule() {
        return new SessionModule();
    }

    @Override
    protected void doInitService() {
    }
}
