/*
 * Holds the current URL for an IWebview and pushes it to the view. load() resets the URL to
 * getDefaultUrl() and then loads it. Subclasses override getDefaultUrl and isHideShareBtn.
 */
package com.welrozo.im.module.browser.presenter;

import com.welrozo.im.module.browser.view.IWebview;

/**
 * 浏览器页面的地址加载
 */
public class BrowserFragmentPresenter<T extends IWebview> {

    protected T mView;
    private String mUrl;

    public BrowserFragmentPresenter(T iWebView, String tag) {
        mView = iWebView;
    }

    public void load() {
        setUrl(getDefaultUrl());
        loadUrlByWebView();
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * 在页面中加载当前地址
     */
    public void loadUrlByWebView() {
        // After release() the view is null, so loads are silently ignored.
        if (mView != null) {
            // Always passes a null title.
            mView.loadUrlByWebView(mUrl, null);
        }
    }

    /**
     * 无可加载地址时的默认地址
     */
    public String getDefaultUrl() {
        return "";
    }

    /**
     * 页面加载完成后是否隐藏分享按钮
     */
    public boolean isHideShareBtn() {
        return false;
    }

    public void release() {
        mView = null;
    }
}
