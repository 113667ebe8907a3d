/*
 * Keeps the original text of recalled messages in one SQLite table keyed by msg_id and stamped
 * with the recall time in milliseconds. Every read and write measures an edit window of
 * recall_message_edit_time minutes back from now: saving purges rows older than that, and reading
 * ignores them.
 */
package com.welrozo.msg.message.storage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welrozo.message.R;

/**
 * 本地消息数据：已撤回消息的原文，撤回后 recall_message_edit_time 分钟内可重新编辑
 */
public class MessageDaoManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "ucs_message.db";
    private static final String TABLE_RECALL = "recall_message";

    private final Context mContext;

    public MessageDaoManager(Context context) {
        super(context, DB_NAME, null, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_RECALL + " (msg_id TEXT PRIMARY KEY, content TEXT, recall_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveRecallMessage(String msgId, String content) {
        SQLiteDatabase db = getWritableDatabase();
        // 过期的撤回原文不再可编辑，顺带清除
        db.delete(TABLE_RECALL, "recall_time<?", new String[]{String.valueOf(System.currentTimeMillis() - getEditTimeMillis())});
        ContentValues values = new ContentValues();
        values.put("msg_id", msgId);
        values.put("content", content);
        values.put("recall_time", System.currentTimeMillis());
        // CONFLICT_REPLACE means saving the same msg_id again overwrites the text and restarts its
        // window.
        db.insertWithOnConflict(TABLE_RECALL, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 可重新编辑的撤回原文，超过编辑时间或没有记录时为 null
     */
    public String getRecallMessage(String msgId) {
        try (Cursor c = getReadableDatabase().query(TABLE_RECALL, new String[]{"content"}, "msg_id=? AND recall_time>=?",
                new String[]{msgId, String.valueOf(System.currentTimeMillis() - getEditTimeMillis())}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private long getEditTimeMillis() {
        // Example: a value of 2 gives 2 * 60_000 = 120000 ms; the long literal makes the product a
        // long rather than an int.
        return mContext.getResources().getInteger(R.integer.recall_message_edit_time) * 60_000L;
    }
}
