/*
 * Keeps the call records in memory as one list, newest first, mirrored as a JSON string in a
 * private SharedPreferences file. The single instance loads that JSON on the first getInstance
 * call. addRecord puts a record at the front and rewrites the whole list, and getAllList hands out
 * a copy. All access is synchronized on the instance.
 */
package com.welrozo.im.module.call.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.call.bean.CallRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录, 最新的在前, 保存在本地
 */
public class CallRecordCacheManager {
    private static final String PREFS = "call_records";
    private static final String KEY = "records";
    private static CallRecordCacheManager sInstance;

    private final List<CallRecordBean> mRecords;

    private CallRecordCacheManager() {
        String json = prefs().getString(KEY, null);
        List<CallRecordBean> records = json == null ? null
                : new Gson().<List<CallRecordBean>>fromJson(json, new TypeToken<List<CallRecordBean>>() {
        }.getType());
        // With no stored JSON the list starts empty, so later calls never see a null list.
        mRecords = records == null ? new ArrayList<CallRecordBean>() : records;
    }

    public static synchronized CallRecordCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new CallRecordCacheManager();
        }
        return sInstance;
    }

    private static SharedPreferences prefs() {
        return UCSChatApplication.mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized List<CallRecordBean> getAllList() {
        // A copy, so callers may keep or change it without touching the cache or racing addRecord.
        return new ArrayList<>(mRecords);
    }

    public synchronized void addRecord(CallRecordBean record) {
        mRecords.add(0, record);
        // The full list is serialized on every add. apply writes to disk in the background, while
        // the in-memory list is already current.
        prefs().edit().putString(KEY, new Gson().toJson(mRecords)).apply();
    }
}
