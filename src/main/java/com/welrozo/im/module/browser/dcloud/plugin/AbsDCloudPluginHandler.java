/*
 * Base for DCloud plugin features. execute unpacks the callback id and the optional argument JSON
 * and hands them to executeAction. Subclasses answer through the helpers here. Success sends OK
 * with either a JSONObject or a Gson-serialized object. Failure sends ERROR with a code/msg
 * object: a bare code takes its message from WebResultCodeType, and a bare message, or no argument
 * at all, uses code -1.
 */
package com.welrozo.im.module.browser.dcloud.plugin;

import com.google.gson.Gson;
import com.welrozo.im.module.browser.bean.type.WebResultCodeType;

import io.dcloud.common.DHInterface.IFeature;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DCloud插件接口：运行时按接口名加载，args[0]为回调id，args[1]为参数JSON。
 * 成功回调 OK + 结果JSON；失败回调 ERROR + {code, msg}
 */
public abstract class AbsDCloudPluginHandler implements IFeature {

    @Override
    public String execute(IWebview webview, String action, String[] args) {
        // args[0] is read unconditionally, so an empty array throws. A missing args[1] becomes a
        // null argument JSON. execute always returns null, and results go only through callbacks.
        executeAction(webview, args.length > 1 ? args[1] : null, args[0]);
        return null;
    }

    protected abstract void executeAction(IWebview pWebview, String pArgsJson, String pCallBack);

    protected abstract String getApiName();

    protected void executeCallbackSucceed(IWebview webview, String callBackId, JSONObject result) {
        JSUtil.execCallback(webview, callBackId, result, JSUtil.OK, false);
    }

    protected void executeCallbackSucceed(IWebview webview, String callBackId, Object result) {
        // Serializes with a new Gson on every call. A null result becomes the JSON text null.
        JSUtil.execCallback(webview, callBackId, new Gson().toJson(result), JSUtil.OK, true, false);
    }

    protected void execCallbackSucceed(IWebview webview, String callBackId) {
        executeCallbackSucceed(webview, callBackId, new JSONObject());
    }

    protected void execCallbackFail(IWebview webview, String callBackId) {
        // Code -1 matches FAIL, so the generic failure text is used.
        execCallbackFailWithMsg(webview, callBackId, -1);
    }

    protected void execCallbackFailWithMsg(IWebview webview, String callBackId, int code) {
        execCallbackFailWithMsg(webview, callBackId, code, WebResultCodeType.getCodeDefaultMessage(webview.getContext(), code));
    }

    protected void execCallbackFailWithMsg(IWebview webview, String callBackId, String msg) {
        execCallbackFailWithMsg(webview, callBackId, -1, msg);
    }

    protected void execCallbackFailWithMsg(IWebview webview, String callBackId, int code, String msg) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback is sent even if a put failed, in which case the object may lack that key.
        JSUtil.execCallback(webview, callBackId, result, JSUtil.ERROR, false);
    }
}
