/*
 * WebView client that keeps the JsBridge library's page handling and, after each page finishes
 * loading, asks the owning BrowserFragment to read the page content.
 */
package com.welrozo.im.module.browser;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.tencent.smtt.sdk.WebView;
import com.welrozo.im.module.browser.fragment.BrowserFragment;
import com.welrozo.im.module.browser.widget.BrowserBridgeWebView;

/**
 * 处理JsBridge地址；页面加载完成后解析页面（标题、首图、描述）
 */
public class UCSBridgeWebViewClient extends BridgeWebViewClient {

    private final BrowserFragment mBrowserFragment;

    public UCSBridgeWebViewClient(BrowserBridgeWebView webView, BrowserFragment browserFragment) {
        super(webView);
        mBrowserFragment = browserFragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // super runs first so the bridge library completes its own page-finished work. The
        // fragment call is skipped once the fragment is destroyed.
        super.onPageFinished(view, url);
        if (!mBrowserFragment.isDestroy()) {
            mBrowserFragment.getWebContent();
        }
    }
}
