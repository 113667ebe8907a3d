/*
 * Opens the meeting check screen for a session named by the web page, and reports success as soon
 * as that screen has been started.
 */
package com.welrozo.im.module.browser.dcloud.plugin.handler;

import com.welrozo.im.module.browser.dcloud.plugin.AbsDCloudPluginHandler;
import com.welrozo.im.module.meeting.HDMeetingCheckServiceDialogActivity;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinVideoConfHandler extends AbsDCloudPluginHandler {
    @Override
    protected void executeAction(IWebview pWebview, String pArgsJson, String pCallBack) {
        try {
            JSONObject jsonObject = new JSONObject(pArgsJson);
            // optString gives an empty string for a missing key, so absent values still reach the
            // activity.
            String sessionId = jsonObject.optString("sessionID");
            String sessionName = jsonObject.optString("sessionName");
            HDMeetingCheckServiceDialogActivity.startThisActivity(pWebview.getContext(),sessionId,sessionName);
            execCallbackSucceed(pWebview,pCallBack);
        } catch (JSONException pE) {
            // Only arguments that are not valid JSON fail, and they fail with a fixed error
            // message.
            pE.printStackTrace();
            execCallbackFailWithMsg(pWebview, pCallBack, "参数错误");
        }
    }

    @Override
    protected String getApiName() {
        return "ucs_joinVideoConf";
    }
}
