// Stand-in for the open-platform part of the IM server: the app groups shown on the user's page,
// the JS-SDK grants of web page signatures and the statistics events clients report. One per
// IMServer; the logged-in state comes from the asking client.
package com.welrozo.imsdk.server;

import com.welrozo.imsdk.service.callback.BaseResultCallback;
import com.welrozo.imsdk.service.result.BaseResult;
import com.welrozo.imsdk.service.result.GroupAppListResult;
import com.welrozo.imsdk.service.result.JsSdkAuthorityResult;
import com.welrozo.imsdk.service.result.MyApp;
import com.welrozo.imsdk.service.result.MyGroupApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenPlatform {

    /** the client is not logged in */
    public static final int CODE_NOT_LOGIN = -1001;

    private static class JsGrant {
        List<String> apis;
        long minutes;
    }

    private final IMServer mServer;
    private final Map<String, JsGrant> mJsGrants = new HashMap<>();
    /** reported events, one "type sid value content" line each */
    private final List<String> mEvents = new ArrayList<>();
    /** set when the page has no app groups */
    private boolean mNoGroupApps;

    OpenPlatform(IMServer server) {
        mServer = server;
    }

    /**
     * A web page signature that may call these JS APIs for the given minutes.
     */
    public synchronized void addJsGrant(String signature, long minutes, String... apis) {
        JsGrant grant = new JsGrant();
        grant.apis = Arrays.asList(apis);
        grant.minutes = minutes;
        mJsGrants.put(signature, grant);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(mEvents);
    }

    /**
     * Whether the page has no app groups from now on.
     */
    public synchronized void setNoGroupApps(boolean noGroupApps) {
        mNoGroupApps = noGroupApps;
    }

    /**
     * The page's app groups; app names in English when the language is "en".
     */
    public GroupAppListResult getGroupAppList(IMClient client, String customId, String language) {
        GroupAppListResult result = new GroupAppListResult();
        if (client.getUid() == 0) {
            return IMClient.code(result, CODE_NOT_LOGIN, "未登录");
        }
        synchronized (this) {
            if (mNoGroupApps) {
                result.setMyGroupApps(new ArrayList<>());
                return IMClient.code(result, IMServer.CODE_OK, null);
            }
        }
        boolean en = "en".equals(language);
        MyGroupApp office = new MyGroupApp();
        office.setSectionalizationId(1);
        office.setSectionalizationSort(1);
        office.setCreateTime(1546300800000L);
        office.setMyApps(new ArrayList<>());
        office.getMyApps().add(app(101, en ? "Notice" : "公告", "notice", customId, 1));
        office.getMyApps().add(app(102, en ? "Attendance" : "考勤", "attendance", customId, 2));
        result.setMyGroupApps(new ArrayList<>());
        result.getMyGroupApps().add(office);
        return IMClient.code(result, IMServer.CODE_OK, null);
    }

    private static MyApp app(int appId, String name, String path, String customId, int sort) {
        MyApp app = new MyApp();
        app.setAppId(appId);
        app.setAppName(name);
        app.setAppLogoUrl("http://127.0.0.1/app/" + path + ".png");
        app.setAppAccessUrl("http://127.0.0.1/app/" + path + "?sid=" + customId);
        app.setAppSort(sort);
        app.setCreateTime(1546300800000L);
        return app;
    }

    public synchronized JsSdkAuthorityResult getJsSdkAuthority(IMClient client, String signature) {
        JsSdkAuthorityResult result = new JsSdkAuthorityResult();
        if (client.getUid() == 0) {
            return IMClient.code(result, CODE_NOT_LOGIN, "未登录");
        }
        JsGrant grant = mJsGrants.get(signature);
        if (grant == null) {
            return IMClient.code(result, IMServer.CODE_NOT_FOUND, "签名无效");
        }
        result.setNameList(grant.apis);
        result.setExpirationTime(grant.minutes);
        return IMClient.code(result, IMServer.CODE_OK, null);
    }

    /**
     * Records an event of a logged-in client and answers on the server's thread.
     */
    public int reportEvent(IMClient client, String event, BaseResultCallback callback) {
        int reqId = mServer.nextReqId();
        boolean isLogin = client.getUid() != 0;
        if (isLogin) {
            synchronized (this) {
                mEvents.add(event);
            }
        }
        mServer.mThread.execute(() -> callback.onCompleted(reqId,
                isLogin ? IMClient.code(new BaseResult(), IMServer.CODE_OK, null) : IMClient.code(new BaseResult(), CODE_NOT_LOGIN, "未登录")));
        return reqId;
    }
}
