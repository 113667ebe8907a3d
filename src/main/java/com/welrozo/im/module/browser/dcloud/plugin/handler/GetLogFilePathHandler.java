/*
 * Gives a web page the path of the zipped log, first removing old logs through UCSChat and then
 * returning the path under the result key.
 */
package com.welrozo.im.module.browser.dcloud.plugin.handler;

import com.simba.base.utils.UCSLogUtils;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.browser.dcloud.plugin.AbsDCloudPluginHandler;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取日志路径
 */
public class GetLogFilePathHandler extends AbsDCloudPluginHandler {
    @Override
    protected void executeAction(IWebview pWebview, String pArgsJson, String pCallBack) {
        try {
            UCSChat.delOldLog();
            String path = UCSLogUtils.getZipLogPath();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result",path);
            executeCallbackSucceed(pWebview,pCallBack,jsonObject);
        } catch (JSONException pE) {
            pE.printStackTrace();
        }
    }

    @Override
    protected String getApiName() {
        return "ucs_getLogFilePath";
    }
}
