/*
 * View contract for loading a URL, where callers may pass a null title.
 */
package com.welrozo.im.module.browser.view;

/**
 * 浏览器页面：加载地址
 */
public interface IWebview {

    void loadUrlByWebView(String url, String title);
}
