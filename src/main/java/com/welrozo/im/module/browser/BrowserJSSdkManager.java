/*
 * Builds maps of JS bridge handlers for a browser page and registers them on that page's
 * BridgeWebView. Each handler is created bound to the fragment with its second constructor
 * argument set to true, and keyed by its own getApiName(), so pages call it by that name. Callers
 * first build the common or the enterprise map, then pass it to addLastJSSignatureHandler together
 * with the same fragment.
 */
package com.welrozo.im.module.browser;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.welrozo.im.module.browser.fragment.BrowserFragment;
import com.welrozo.im.module.browser.handler.BaseBridgeHandler;
import com.welrozo.im.module.browser.handler.ChooseDepartmentsHandler;
import com.welrozo.im.module.browser.handler.ChooseImageHandler;
import com.welrozo.im.module.browser.handler.GetCurrentLocationHandler;
import com.welrozo.im.module.browser.handler.GetLogFilePathHandler;
import com.welrozo.im.module.browser.handler.GetUserInfoHandler;
import com.welrozo.im.module.browser.handler.HideSharebuttonHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业微应用JsApi：按接口名（签名接口带"ucs_"前缀）建立处理器并注册到页面
 */
public class BrowserJSSdkManager {

    /**
     * 通用接口（需签名）
     */
    public static Map<String, BridgeHandler> getCommonJSSignatureHandlerMap(BrowserFragment browserFragment) {
        // A fresh map is built on every call, so each page gets its own handler instances.
        Map<String, BridgeHandler> map = new HashMap<>();
        put(map, new HideSharebuttonHandler(browserFragment, true));
        put(map, new ChooseImageHandler(browserFragment, true));
        put(map, new GetLogFilePathHandler(browserFragment, true));
        put(map, new GetUserInfoHandler(browserFragment, true));
        put(map, new GetCurrentLocationHandler(browserFragment, true));
        return map;
    }

    /**
     * 企业接口（需签名）
     */
    public static Map<String, BridgeHandler> getEnterpriseJSSignatureHandlerMap(BrowserFragment browserFragment) {
        Map<String, BridgeHandler> map = new HashMap<>();
        put(map, new ChooseDepartmentsHandler(browserFragment, true));
        return map;
    }

    /**
     * 把处理器按接口名注册到页面的WebView
     */
    public static void addLastJSSignatureHandler(Map<String, BridgeHandler> handlerMap, BrowserFragment browserFragment) {
        // A null map is a no-op, and an empty map registers nothing.
        if (handlerMap == null) {
            return;
        }
        for (Map.Entry<String, BridgeHandler> entry : handlerMap.entrySet()) {
            // Needs the fragment's bridge WebView to exist already, since it is read for every
            // entry.
            browserFragment.getBridgeWebView().registerHandler(entry.getKey(), entry.getValue());
        }
    }

    private static void put(Map<String, BridgeHandler> map, BaseBridgeHandler handler) {
        // Two handlers that return the same api name collide: the later put replaces the earlier
        // one.
        map.put(handler.getApiName(), handler);
    }
}
