/*
 * Hands out one AccountTaskMark per distinct request, keyed by a string made of the method name
 * and its parameters, so a later call with equal parameters gets the same mark back with the new
 * request bean attached. Each public getter builds its request bean and key, then calls
 * getTaskMark; reset drops every mark, so the next request for any key starts a new one.
 */
package com.welrozo.account.task;

import com.welrozo.account.task.mark.AccountTaskMark;
import com.welrozo.im.sdk.communication.course.bean.account.request.GroupAppListRequest;
import com.welrozo.im.sdk.communication.course.bean.account.request.LoginRequest;
import com.welrozo.im.sdk.communication.course.bean.account.request.UserIdRequest;
import com.welrozo.im.sdk.task.ATaskMarkPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Pools marks by method and parameters, so an equal request takes over the running one.
 */
public class AccountTaskMarkPool extends ATaskMarkPool {

    /**
     * Maps each key to its mark; every access goes through a synchronized method, so the map is
     * guarded by this pool's monitor.
     */
    private Map<String, AccountTaskMark> mTaskMarkMap = new HashMap<>();

    @Override
    protected synchronized void reset() {
        mTaskMarkMap.clear();
    }

    /**
     * Creates and stores a mark on the first use of a key; on every call, new or reused, the
     * mark's request is replaced by the newest bean.
     */
    private synchronized AccountTaskMark getTaskMark(String key, Object request) {
        AccountTaskMark ret = mTaskMarkMap.get(key);
        if (ret == null) {
            ret = new AccountTaskMark();
            mTaskMarkMap.put(key, ret);
        }
        ret.setRequest(request);
        return ret;
    }

    public AccountTaskMark getLoginTaskMark(String account, String password, String token) {
        LoginRequest request = new LoginRequest();
        request.setAccount(account);
        request.setPassword(password);
        request.setToken(token);
        return getTaskMark("login_" + account + "_" + password + "_" + token, request);
    }

    public AccountTaskMark getUserIdTaskMark(String method, int userId) {
        UserIdRequest request = new UserIdRequest();
        request.setUserId(userId);
        // For method "getUserInfo" and userId 42 the key is "getUserInfo_42", so two such calls
        // share one mark.
        return getTaskMark(method + "_" + userId, request);
    }

    public AccountTaskMark getGroupAppListTaskMark(String customId, String language) {
        GroupAppListRequest request = new GroupAppListRequest();
        request.setCustomId(customId);
        request.setLanguage(language);
        return getTaskMark("getMultilingualGroupAppList_" + customId + "_" + language, request);
    }
}
