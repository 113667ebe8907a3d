package com.welrozo.session.storage.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.welrozo.im.sdk.communication.course.bean.session.UCSSessionPush;
import com.welrozo.session.cache.UCSSessionContext;
import com.welrozo.session.observer.SessionObservable;
import com.welrozo.session.storage.db.entity.SessionListDBEntity;
import com.welrozo.session.storage.db.entity.SessionListMsgDBEntity;
import com.welrozo.session.storage.db.entity.SessionListNeedUpdateInfoEntity;
import com.welrozo.session.storage.db.entity.SessionUpdateInfoEntity;
import com.welrozo.session.storage.db.manager.IMDaoManager;
import com.welrozo.session.storage.db.util.DaoReqCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前登录用户的会话列表；每次修改后通知 SessionObservable
 */
public class SessionListDao {
    private static final String TABLE = IMDaoManager.TABLE_SESSION_LIST;
    private static final String WHERE_OWNER = "owner_uid=?";
    private static final String WHERE_SESSION = "owner_uid=? AND session_id=? AND session_type=?";
    private static final String[] COLUMNS = {"session_id", "session_type", "item_type", "refresh_time",
            "unread_count", "first_unread_msg_time", "special_msg", "last_msg", "is_top", "remind"};

    private final IMDaoManager mDaoManager;
    private final SessionObservable mSessionObservable;
    private final UCSSessionContext mSessionContext;
    private final Gson mGson = new Gson();

    public SessionListDao(IMDaoManager daoManager, SessionObservable sessionObservable, UCSSessionContext sessionContext) {
        mDaoManager = daoManager;
        mSessionObservable = sessionObservable;
        mSessionContext = sessionContext;
    }

    /**
     * 只读写当前登录用户的会话
     */
    private String[] owner() {
        return new String[]{String.valueOf(mSessionContext.getUid())};
    }

    private String[] args(long sessionId, int sessionType) {
        return new String[]{String.valueOf(mSessionContext.getUid()), String.valueOf(sessionId), String.valueOf(sessionType)};
    }

    /**
     * 置顶的在前，其余按刷新时间从新到旧
     */
    public List<SessionListDBEntity> getSessionList() {
        return query(WHERE_OWNER, owner());
    }

    public SessionListDBEntity getSession(long sessionId, int sessionType) {
        List<SessionListDBEntity> list = query(WHERE_SESSION, args(sessionId, sessionType));
        return list.isEmpty() ? null : list.get(0);
    }

    private List<SessionListDBEntity> query(String selection, String[] selectionArgs) {
        List<SessionListDBEntity> list = new ArrayList<>();
        try (Cursor c = mDaoManager.getReadableDatabase().query(TABLE, COLUMNS, selection, selectionArgs,
                null, null, "is_top DESC, refresh_time DESC")) {
            while (c.moveToNext()) {
                SessionListDBEntity entity = new SessionListDBEntity(c.getInt(0), c.getInt(1));
                entity.setSessionItemType(c.getInt(2));
                entity.setRefreshTime(c.getLong(3));
                entity.setUnreadCount(c.getInt(4));
                entity.setFirstUnreadMsgTime(c.getLong(5));
                entity.setSpecialMsg(c.getString(6));
                entity.setLastMsg(c.isNull(7) ? null : mGson.fromJson(c.getString(7), SessionListMsgDBEntity.class));
                entity.setTop(c.getInt(8) == 1);
                entity.setRemind(c.getInt(9) == 1);
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * 写入会话的最后一条消息（没有该会话时新建）；isReceive 为 true 时未读数加一
     */
    public void insertOrUpdateMsg(SessionListDBEntity item, boolean isReceive) {
        ContentValues values = new ContentValues();
        values.put("item_type", item.getSessionItemType());
        values.put("first_unread_msg_time", item.getFirstUnreadMsgTime());
        values.put("special_msg", item.getSpecialMsg());
        values.put("last_msg", item.getLastMsg() == null ? null : mGson.toJson(item.getLastMsg()));
        if (item.getRefreshTime() > 0) {
            values.put("refresh_time", item.getRefreshTime());
        }
        SQLiteDatabase db = mDaoManager.getWritableDatabase();
        String[] args = args(item.getSessionId(), item.getSessionType());
        db.beginTransaction();
        try {
            if (db.update(TABLE, values, WHERE_SESSION, args) == 0) {
                values.put("owner_uid", mSessionContext.getUid());
                values.put("session_id", item.getSessionId());
                values.put("session_type", item.getSessionType());
                values.put("refresh_time", item.getRefreshTime());
                values.put("unread_count", isReceive ? 1 : 0);
                values.put("remind", item.isRemind() ? 1 : 0);
                db.insert(TABLE, null, values);
            } else if (isReceive) {
                db.execSQL("UPDATE " + TABLE + " SET unread_count=unread_count+1 WHERE " + WHERE_SESSION, args);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        mSessionObservable.notifySessionListChanged();
    }

    /**
     * 服务器下发的最近会话：已有会话只更新刷新时间（未读数、置顶以本地和会话操作推送为准），
     * 新会话带上服务器的未读数和置顶
     */
    public void insertOrUpdateSessions(List<UCSSessionPush> sessions) {
        SQLiteDatabase db = mDaoManager.getWritableDatabase();
        db.beginTransaction();
        try {
            for (UCSSessionPush push : sessions) {
                ContentValues values = new ContentValues();
                values.put("refresh_time", push.getTimestamp());
                if (db.update(TABLE, values, WHERE_SESSION, args(push.getSessionId(), push.getSessionType())) == 0) {
                    values.put("owner_uid", mSessionContext.getUid());
                    values.put("session_id", push.getSessionId());
                    values.put("session_type", push.getSessionType());
                    values.put("item_type", push.getSessionType() == 1 ? 1 : 2);
                    values.put("unread_count", push.getUnreadCount());
                    values.put("is_top", push.isTop() ? 1 : 0);
                    db.insert(TABLE, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        mSessionObservable.notifySessionListChanged();
    }

    public void loadSessionLastMsg(int sessionId, int sessionType, DaoReqCallback<SessionListDBEntity> callback) {
        SessionListDBEntity entity = getSession(sessionId, sessionType);
        callback.onCallback(entity != null ? 0 : -1, "", entity);
    }

    private void update(ContentValues values, String selection, String[] selectionArgs) {
        if (mDaoManager.getWritableDatabase().update(TABLE, values, selection, selectionArgs) > 0) {
            mSessionObservable.notifySessionListChanged();
        }
    }

    public void updateGroupType(int groupId, int groupType) {
        ContentValues values = new ContentValues();
        values.put("group_type", groupType);
        update(values, WHERE_SESSION, args(groupId, 2));
    }

    public void updateRemind(int sessionId, int sessionType, boolean remind) {
        ContentValues values = new ContentValues();
        values.put("remind", remind ? 1 : 0);
        update(values, WHERE_SESSION, args(sessionId, sessionType));
    }

    public void updateTop(long sessionId, int sessionType, boolean top) {
        ContentValues values = new ContentValues();
        values.put("is_top", top ? 1 : 0);
        update(values, WHERE_SESSION, args(sessionId, sessionType));
    }

    /**
     * 清除一个会话的未读数、首条未读时间和 @ 提示
     */
    public void clearUnread(int sessionId, int sessionType) {
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);
        values.put("first_unread_msg_time", 0);
        values.putNull("special_msg");
        update(values, WHERE_SESSION, args(sessionId, sessionType));
    }

    /**
     * 清除全部会话的未读数、首条未读时间和 @ 提示
     */
    public void clearAllUnread() {
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);
        values.put("first_unread_msg_time", 0);
        values.putNull("special_msg");
        update(values, WHERE_OWNER, owner());
    }

    public void deleteSessions(List<SessionUpdateInfoEntity> sessions) {
        SQLiteDatabase db = mDaoManager.getWritableDatabase();
        int count = 0;
        for (SessionUpdateInfoEntity session : sessions) {
            count += db.delete(TABLE, WHERE_SESSION, args(session.getSessionId(), session.getSessionType()));
        }
        if (count > 0) {
            mSessionObservable.notifySessionListChanged();
        }
    }

    public void updateNeedUpdateInfoState(List<SessionListNeedUpdateInfoEntity> sessions) {
        SQLiteDatabase db = mDaoManager.getWritableDatabase();
        int count = 0;
        for (SessionListNeedUpdateInfoEntity session : sessions) {
            ContentValues values = new ContentValues();
            values.put("need_update_info", session.isNeedUpdateInfo() ? 1 : 0);
            count += db.update(TABLE, values, WHERE_SESSION, args(session.getSessionId(), session.getSessionType()));
        }
        if (count > 0) {
            mSessionObservable.notifySessionListChanged();
        }
    }
}
