// Stand-in for the DCloud runtime's JSUtil: sends a plugin's result to the page's callback
// (plus.bridge.callbackFromNative) through IWebview.evalJS.
package io.dcloud.common.util;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONObject;

public class JSUtil {

    public static final int OK = 1;
    public static final int ERROR = 9;

    public static void execCallback(IWebview webview, String callbackId, JSONObject message, int status, boolean keepCallback) {
        send(webview, callbackId, message.toString(), status, keepCallback);
    }

    public static void execCallback(IWebview webview, String callbackId, String message, int status, boolean isJson, boolean keepCallback) {
        send(webview, callbackId, isJson ? message : JSONObject.quote(message), status, keepCallback);
    }

    private static void send(IWebview webview, String callbackId, String message, int status, boolean keepCallback) {
        webview.evalJS("plus.bridge.callbackFromNative(" + JSONObject.quote(callbackId)
                + ",{\"status\":" + status + ",\"message\":" + message + ",\"keepCallback\":" + keepCallback + "});");
    }
}
