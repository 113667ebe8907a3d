/*
 * Implements just enough of IWebview for plugin handlers to run. call() runs the named api through
 * a FeatureLoader with the fixed callback id cb1. evalJS keeps the last script the plugin
 * evaluates, and lastCallback parses that script.
 */
package com.welrozo.im.module.browser.dcloud.plugin.handler;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import io.dcloud.common.DHInterface.FeatureLoader;
import io.dcloud.common.DHInterface.IWebview;

/**
 * A page of the DCloud host: calls a plugin by api name and keeps the last callback it received.
 */
public class DCloudTestPage implements IWebview {

    private final Activity activity;
    /**
     * Only the latest script is kept; each evalJS overwrites the one before.
     */
    private String lastJs;

    public DCloudTestPage(Activity activity) {
        this.activity = activity;
    }

    public void call(String apiName, String argsJson) {
        // The callback id cb1 must match the prefix that lastCallback strips.
        new FeatureLoader(activity).exec(this, apiName, argsJson, "cb1");
    }

    /** {"status":1|9,"message":...} of the last callback, or null. */
    public JSONObject lastCallback() throws JSONException {
        if (lastJs == null) {
            return null;
        }
        String prefix = "plus.bridge.callbackFromNative(\"cb1\",";
        // Strips the prefix and the last two characters. For example,
        // plus.bridge.callbackFromNative("cb1",{"status":1,"message":{}}); gives
        // {"status":1,"message":{}}.
        return new JSONObject(lastJs.substring(prefix.length(), lastJs.length() - 2));
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void evalJS(String js) {
        lastJs = js;
    }
}
