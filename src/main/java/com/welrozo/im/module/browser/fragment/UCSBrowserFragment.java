/*
 * Extends the browser fragment so its page can call enterprise JS APIs as well as the common ones.
 * After the base view setup, it merges the common and enterprise handler maps and passes the
 * result to the manager's final registration step.
 */
package com.welrozo.im.module.browser.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.welrozo.im.module.browser.BrowserJSSdkManager;
import com.welrozo.im.module.browser.presenter.AUCSBrowserPresenter;

import java.util.Map;

/**
 * UCS企业微应用浏览界面，需要支持企业微应用JsApi的使用
 */
public class UCSBrowserFragment<T extends AUCSBrowserPresenter> extends BrowserFragment<T> {

    @Override
    protected void initView() {
        super.initView();
        initWebViewJsMethod();
    }

    private void initWebViewJsMethod() {
        initJSHandlerMap();
    }

    private void initJSHandlerMap() {
        Map<String, BridgeHandler> bridgeHandlerMap = BrowserJSSdkManager.getCommonJSSignatureHandlerMap(this);
        Map<String, BridgeHandler> jsSdkMap = BrowserJSSdkManager.getEnterpriseJSSignatureHandlerMap(this);
        // putAll lets an enterprise handler replace a common one under the same key; when the
        // common map is null the merge is skipped and null is passed on.
        if (bridgeHandlerMap != null)
            bridgeHandlerMap.putAll(jsSdkMap);
        BrowserJSSdkManager.addLastJSSignatureHandler(bridgeHandlerMap, this);
    }


}
