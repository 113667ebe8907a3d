/*
 * Persists per-user chat state in one private preferences store: the selected enterprise, screen
 * refresh times, the last SNS message time, the collection update time, per-session sensitive
 * flags and a first-call flag. Every getter and setter builds its key by putting the logged-in
 * user's uid in front of a fixed suffix, so several accounts can share the store without
 * overwriting each other. The login entity must therefore be present before any call, because
 * without it the prefix step yields null.
 */
package com.welrozo.im.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrozo.im.UCSChat;
import com.welrozo.im.sdk.storage.ASharedPreferencesManager;

/**
 * UCS聊天模块存储管理类
 */

public class UCSChatSharePrefManager extends ASharedPreferencesManager {

    /**
     * Store name shared by all users; the constants below are key suffixes that getCurrentUserKey
     * prefixes with a uid.
     */
    private static final String NAME = "UCS_CHAT";

    // 当前用户选择的企业id
    private static final String CURRENT_USER_SELECT_ENTER_ID = "_CURRENT_USER_SELECT_ENTER_ID";

    // 当前用户选择的企业名称
    private static final String CURRENT_USER_SELECT_ENTER_NAME = "_CURRENT_USER_SELECT_ENTER_NAME";

    // 当前用户进入企业界面时，数据更新时间
    private static final String CURRENT_USER_ENTERPRISE_FRAGMENT_UPDATE_TIME = "_CURRENT_USER_ENTERPRISE_FRAGMENT_UPDATE_TIME";

    // 当前用户进入我的界面时，数据更新时间
    private static final String CURRENT_USER_MYSELF_FRAGMENT_UPDATE_TIME = "_CURRENT_USER_MYSELF_FRAGMENT_UPDATE_TIME";

    // 当前用户SNS最后一条信息时间
    private static final String CURRENT_USER_SNS_MESSAGE_LAST_TIME = "_CURRENT_USER_SNS_MESSAGE_LAST_TIME";

    //收藏更新时间
    private static final String CURRENT_USER_UPDATE_COLLECT_TIME = "_CURRENT_USER_UPDATE_COLLECT_TIME";

    // 当前用户聊天session的Session是否是敏感词
    private static final String CURRENT_USER_CHAT_SESSION_SENSITIVE = "_CURRENT_USER_CHAT_SESSION_SENSITIVE";

    // 当前用户第一次会议呼叫
    private static final String CURRENT_USER_TEL_MEETING_FIRST_SWITCH_CALL = "_CURRENT_USER_TEL_MEETING_FIRST_SWITCH_CALL";

    @Override
    protected SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads 0 when this user has never picked an enterprise.
     */
    public int getCurrentUserSelectEnterId(Context context) {
        return getInt(context, getCurrentUserKey(CURRENT_USER_SELECT_ENTER_ID), 0);
    }

    public void setCurrentUserSelectEnterId(Context context, int enterId) {
        setInt(context, getCurrentUserKey(CURRENT_USER_SELECT_ENTER_ID), enterId);
    }

    public String getCurrentUserSelectEnterName(Context context) {
        return getString(context, getCurrentUserKey(CURRENT_USER_SELECT_ENTER_NAME), "");
    }

    public void setCurrentUserSelectEnterName(Context context, String enterName) {
        setString(context, getCurrentUserKey(CURRENT_USER_SELECT_ENTER_NAME), enterName);
    }

    /**
     * Example: uid 42 with CURRENT_USER_SELECT_ENTER_ID gives the key
     * "42_CURRENT_USER_SELECT_ENTER_ID"; the suffixes already start with an underscore, so no
     * separator is added here.
     */
    private String getCurrentUserKey(String key) {
        if (UCSChat.getUcsLoginInfoEntity() != null) {
            return UCSChat.getUcsLoginInfoEntity().getUid() + key;
        }
        // With no logged-in user there is no uid to build a key from, so callers receive null as
        // the key.
        return null;
    }

    /**
     * Returns 0 when this screen has never recorded an update time for this user.
     */
    public long getCurrentUserEnterpriseFragmentUpdateTime(Context context) {
        return getLong(context, getCurrentUserKey(CURRENT_USER_ENTERPRISE_FRAGMENT_UPDATE_TIME), 0);
    }

    public void setCurrentUserEnterpriseFragmentUpdateTime(Context context, long updateTime) {
        setLong(context, getCurrentUserKey(CURRENT_USER_ENTERPRISE_FRAGMENT_UPDATE_TIME), updateTime);
    }

    public long getCurrentUserMyselfFragmentUpdateTime(Context context) {
        return getLong(context, getCurrentUserKey(CURRENT_USER_MYSELF_FRAGMENT_UPDATE_TIME), 0);
    }

    public void setCurrentUserMyselfFragmentUpdateTime(Context context, long updateTime) {
        setLong(context, getCurrentUserKey(CURRENT_USER_MYSELF_FRAGMENT_UPDATE_TIME), updateTime);
    }

    public void setCurrentUserSnsMessageLastTime(Context context, long snsLastMessageTime) {
        setLong(context, getCurrentUserKey(CURRENT_USER_SNS_MESSAGE_LAST_TIME), snsLastMessageTime);
    }

    public long getCurrentUserSnsMessageLastTime(Context context) {
        return getLong(context, getCurrentUserKey(CURRENT_USER_SNS_MESSAGE_LAST_TIME), 0);
    }

    public long getCollectUpdateTime(Context context) {
        return getLong(context, getCurrentUserKey(CURRENT_USER_UPDATE_COLLECT_TIME), 0);
    }

    public void setCollectUpdateTime(Context context, long collectUpdateTime) {
        setLong(context, getCurrentUserKey(CURRENT_USER_UPDATE_COLLECT_TIME), collectUpdateTime);
    }

    /**
     * Sessions are told apart by appending "_" and the id, e.g. uid 42 and session 7 give
     * "42_CURRENT_USER_CHAT_SESSION_SENSITIVE_7"; sessions that were never marked read false.
     */
    public boolean isCurrentUserChatSessionSensitive(Context context, int sessionId) {
        return getBoolean(context, getCurrentUserKey(CURRENT_USER_CHAT_SESSION_SENSITIVE) + "_" + sessionId, false);
    }

    /**
     * Only ever writes true; nothing in this class clears the flag once a session is marked.
     */
    public void setCurrentUserChatSessionSensitive(Context context, int sessionId) {
        setBoolean(context, getCurrentUserKey(CURRENT_USER_CHAT_SESSION_SENSITIVE) + "_" + sessionId, true);
    }

    /**
     * Reads true until the setter below runs, so true means this user has not yet made that first
     * switch call.
     */
    public boolean getCurrentUserTelMeetingFirstSwitchCall(Context context) {
        return getBoolean(context, getCurrentUserKey(CURRENT_USER_TEL_MEETING_FIRST_SWITCH_CALL), true);
    }

    /**
     * Writes false, turning the flag off with no way through this class to turn it back on.
     */
    public void setCurrentUserTelMeetingFirstSwitchCall(Context context) {
        setBoolean(context, getCurrentUserKey(CURRENT_USER_TEL_MEETING_FIRST_SWITCH_CALL), false);
    }

}
