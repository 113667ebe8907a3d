package com.welrozo.session.action.imp.local;

import android.content.Context;

import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.sdk.communication.course.bean.session.UCSSessionPush;
import com.welrozo.session.observer.SessionObservable;
import com.welrozo.session.storage.db.bean.BizGroupTable;
import com.welrozo.session.storage.db.bean.BizTypeTable;
import com.welrozo.session.storage.db.dao.BizGroupDao;
import com.welrozo.session.storage.db.dao.BizTypeDao;
import com.welrozo.session.storage.db.dao.SessionListDao;
import com.welrozo.session.storage.db.entity.SessionListDBEntity;
import com.welrozo.session.storage.db.entity.SessionListMsgDBEntity;
import com.welrozo.session.storage.db.util.DaoReqCallback;

import java.util.List;

/**
 * 业务会话：业务类型（会话 id、类型）经业务分组合并为分组的一个会话
 */
public class BizLocalAction {
    private final Context mContext;
    private final SessionListDao mSessionListDao;
    private final BizTypeDao mBizTypeDao;
    private final BizGroupDao mBizGroupDao;
    private final SessionObservable mSessionObservable;

    public BizLocalAction(Context context, SessionListDao sessionListDao, BizTypeDao bizTypeDao, BizGroupDao bizGroupDao, SessionObservable sessionObservable) {
        mContext = context;
        mSessionListDao = sessionListDao;
        mBizTypeDao = bizTypeDao;
        mBizGroupDao = bizGroupDao;
        mSessionObservable = sessionObservable;
    }

    private BizGroupTable getBizGroup(int bizId, int bizType) {
        BizTypeTable bizTypeTable = mBizTypeDao.getBizTypeTableByRoleIdAndType(bizId, bizType);
        return bizTypeTable == null ? null : mBizGroupDao.getBizGroupTableByGroupCode(bizTypeTable.getBizGroupCode());
    }

    /**
     * 通知会话列表刷新
     */
    public void sendNotificationBroadcast() {
        mSessionObservable.notifySessionListChanged();
    }

    public void handlePushBizSessionList(List<UCSSessionPush> bizSessionList, boolean isNotify) {
        for (UCSSessionPush push : bizSessionList) {
            BizGroupTable group = getBizGroup((int) push.getSessionId(), push.getSessionType());
            if (group != null) {
                SessionListDBEntity entity = new SessionListDBEntity((int) group.getId(), group.getRoleType());
                entity.setSessionItemType(2);
                entity.setRefreshTime(push.getTimestamp());
                mSessionListDao.insertOrUpdateMsg(entity, false);
            }
        }
        if (isNotify) {
            sendNotificationBroadcast();
        }
    }

    /**
     * 业务消息写入所属分组的会话；没有所属分组时回调 -1
     */
    public void handlePushBizMsg(UCSMessageItem item, boolean isRead, DaoReqCallback<SessionListDBEntity> callback) {
        BizGroupTable group = getBizGroup(item.getSessionId(), item.getSessionType());
        SessionListDBEntity entity = null;
        if (group != null) {
            entity = new SessionListDBEntity((int) group.getId(), group.getRoleType());
            entity.setSessionItemType(2);
            entity.setRefreshTime(item.getTimestamp());
            entity.setLastMsg(SessionListMsgDBEntity.parseMsgItem(mContext, item));
            mSessionListDao.insertOrUpdateMsg(entity, !isRead);
        }
        if (callback != null) {
            callback.onCallback(entity != null ? 0 : -1, "", entity);
        }
    }
}
