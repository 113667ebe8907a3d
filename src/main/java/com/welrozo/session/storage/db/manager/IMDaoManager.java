/*
 * Opens the SQLite file for the session list and creates its three tables the first time it is
 * opened. SQLiteOpenHelper calls onCreate when the file has no schema yet, and onUpgrade when the
 * stored version differs from DB_VERSION. The public table-name constants let other classes build
 * queries against these same tables.
 */
package com.welrozo.session.storage.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 会话列表数据库：会话表（按登录用户 owner_uid 区分）、业务分组表、业务类型表
 */
public class IMDaoManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "ucs_session_list.db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_SESSION_LIST = "session_list";
    public static final String TABLE_BIZ_GROUP = "biz_group";
    public static final String TABLE_BIZ_TYPE = "biz_type";

    public IMDaoManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key gives each logged-in owner exactly one row per session id and type, so
        // the same session under two accounts gives two rows. Remind starts at 1, while unread
        // count, first-unread time, pinning, group type and the update flag start at 0.
        db.execSQL("CREATE TABLE " + TABLE_SESSION_LIST + " (owner_uid INTEGER, session_id INTEGER, session_type INTEGER,"
                + " item_type INTEGER, refresh_time INTEGER, unread_count INTEGER DEFAULT 0,"
                + " first_unread_msg_time INTEGER DEFAULT 0, special_msg TEXT, last_msg TEXT,"
                + " is_top INTEGER DEFAULT 0, remind INTEGER DEFAULT 1, group_type INTEGER DEFAULT 0,"
                + " need_update_info INTEGER DEFAULT 0, PRIMARY KEY (owner_uid, session_id, session_type))");
        db.execSQL("CREATE TABLE " + TABLE_BIZ_GROUP + " (id INTEGER PRIMARY KEY, role_id INTEGER,"
                + " role_type INTEGER, group_code TEXT)");
        // This table has no primary key, so duplicate rows for the same role and type are allowed.
        db.execSQL("CREATE TABLE " + TABLE_BIZ_TYPE + " (role_id INTEGER, type INTEGER, biz_group_code TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
