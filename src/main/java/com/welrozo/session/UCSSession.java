package com.welrozo.session;

import com.welrozo.im.sdk.UCSClient;
import com.welrozo.session.observer.SessionObservable;
import com.welrozo.session.storage.db.dao.BizGroupDao;
import com.welrozo.session.storage.db.dao.BizTypeDao;
import com.welrozo.session.storage.db.dao.SessionListDao;

/**
 * 会话入口。首次调用时建立会话模块，此后它接收 IM 推送维护本地会话列表
 */
public class UCSSession {

    private static SessionModule getModule() {
        return UCSClient.getInstance().getService(SessionService.class).getModule();
    }

    /**
     * 登录后设置当前用户
     */
    public static void init(long uid) {
        getModule().getSessionContext().setUid(uid);
    }

    public static SessionObservable getSessionObservable() {
        return getModule().getSessionObservable();
    }

    public static SessionListDao getSessionListDao() {
        return getModule().getSessionListDao();
    }

    public static BizGroupDao getBizGroupDao() {
        return getModule().getBizGroupDao();
    }

    public static BizTypeDao getBizTypeDao() {
        return getModule().getBizTypeDao();
    }
}
