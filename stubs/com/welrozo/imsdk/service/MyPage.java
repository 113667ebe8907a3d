// Stand-in for the native IM SDK (libimsdk) Java API: service.MyPage, answered by the stand-in IM server.
package com.welrozo.imsdk.service;

import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.server.IMClient;
import com.welrozo.imsdk.server.OpenPlatform;
import com.welrozo.imsdk.service.callback.BaseResultCallback;
import com.welrozo.imsdk.service.result.GroupAppListResult;

public class MyPage {

    public static int gatherShareEvent(String sid, String url, int type, int sessionType, int sessionId, BaseResultCallback callback) {
        return Runtime.client().gatherShareEvent(sid, url, type, sessionType, sessionId, callback);
    }

    public static int appearCaptureEvent(String sid, int type, String content, BaseResultCallback callback) {
        IMClient client = Runtime.client();
        return client.getServer().openPlatform.reportEvent(client, "capture " + sid + " " + type + " " + content, callback);
    }

    public static GroupAppListResult getMultilingualGroupAppList(String customId, String language) {
        IMClient client = Runtime.client();
        return client.getServer().openPlatform.getGroupAppList(client, customId, language);
    }
}
