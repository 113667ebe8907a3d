package com.welrozo.session.action.imp.local;

import android.content.Context;

import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.sdk.communication.course.bean.message.UCSRichTextItem;
import com.welrozo.im.sdk.communication.course.bean.session.UCSSessionPush;
import com.welrozo.session.R;
import com.welrozo.session.cache.UCSSessionContext;
import com.welrozo.session.storage.db.dao.SessionListDao;
import com.welrozo.session.storage.db.entity.SessionListDBEntity;
import com.welrozo.session.storage.db.entity.SessionListMsgDBEntity;

import java.util.List;

/**
 * 单聊、群聊会话的推送处理
 */
public class SessionListLocalAction {
    /**
     * 会话操作推送：置顶、取消置顶
     */
    private static final int OPTION_TOP = 1;
    private static final int OPTION_CANCEL_TOP = 2;

    private final Context mContext;
    private final SessionListDao mSessionListDao;
    private final UCSSessionContext mSessionContext;

    public SessionListLocalAction(Context context, SessionListDao sessionListDao, UCSSessionContext sessionContext) {
        mContext = context;
        mSessionListDao = sessionListDao;
        mSessionContext = sessionContext;
    }

    /**
     * 收到的消息写入各自会话；别人发来的消息计入未读，@我 或 @所有人 时记下提示
     */
    public void handlePushChatMsg(List<UCSMessageItem> messageItems) {
        long uid = mSessionContext.getUid();
        for (UCSMessageItem item : messageItems) {
            int sessionId = item.getSessionId();
            int sessionType = item.getSessionType();
            SessionListDBEntity entity = new SessionListDBEntity(sessionId, sessionType);
            entity.setRefreshTime(item.getTimestamp());
            if (sessionType == 1 && sessionId == uid) {
                entity.setSessionItemType(3);
            } else {
                entity.setSessionItemType(sessionType == 1 ? 1 : 2);
            }
            entity.setLastMsg(SessionListMsgDBEntity.parseMsgItem(mContext, item));
            boolean isReceive = item.getSenderId() != uid;
            if (isReceive) {
                SessionListDBEntity old = mSessionListDao.getSession(sessionId, sessionType);
                entity.setFirstUnreadMsgTime(old != null && old.getFirstUnreadMsgTime() > 0 ? old.getFirstUnreadMsgTime() : item.getTimestamp());
                entity.setSpecialMsg(isAtMe(item, uid) ? mContext.getString(R.string.session_at_me) : (old != null ? old.getSpecialMsg() : null));
            }
            mSessionListDao.insertOrUpdateMsg(entity, isReceive);
        }
    }

    private static boolean isAtMe(UCSMessageItem item, long uid) {
        if (!(item.getContent() instanceof UCSMessageRichText) || ((UCSMessageRichText) item.getContent()).getRichMessages() == null) {
            return false;
        }
        for (UCSRichTextItem richItem : ((UCSMessageRichText) item.getContent()).getRichMessages()) {
            if (richItem.getValueType() == 3 && richItem.getAt() != null
                    && (richItem.getAt().getUserId() == -1 || richItem.getAt().getUserId() == uid)) {
                return true;
            }
        }
        return false;
    }

    public void handlePushSessionList(List<UCSSessionPush> sessionList) {
        mSessionListDao.insertOrUpdateSessions(sessionList);
    }

    public void handlePushSessionListUpdate(long sessionId, int sessionType, int sessionOption) {
        switch (sessionOption) {
            case OPTION_TOP:
                mSessionListDao.updateTop(sessionId, sessionType, true);
                break;
            case OPTION_CANCEL_TOP:
                mSessionListDao.updateTop(sessionId, sessionType, false);
                break;
            default:
                break;
        }
    }

    public void handlePushClearAllBadge() {
        mSessionListDao.clearAllUnread();
    }
}
