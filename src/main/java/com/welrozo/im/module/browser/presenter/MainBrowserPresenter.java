/*
 * Resolves the page URL by using the url type as a key into the config SharedPreferences.
 */
package com.welrozo.im.module.browser.presenter;

import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.browser.view.IWebview;
import com.welrozo.im.sdk.UCSConfig;

/**
 * 主页网页标签：地址取自登录后配置中 urlType 对应的值
 */
public class MainBrowserPresenter extends AUCSBrowserPresenter<IWebview> {

    private final String mUrlType;

    public MainBrowserPresenter(IWebview iWebView, String urlType) {
        super(iWebView, urlType);
        mUrlType = urlType;
    }

    @Override
    protected String getTag() {
        // Including the type gives each url type a distinct tag, for example type "home" gives
        // "MainBrowserPresenterhome".
        return MainBrowserPresenter.class.getSimpleName() + mUrlType;
    }

    @Override
    protected String getLoadUrl() {
        // A null type or a missing key both give an empty URL.
        if (mUrlType == null) {
            return "";
        }
        return UCSConfig.getConfigSharedPreferencesManager().getString(UCSChatApplication.getContext(), mUrlType, "");
    }
}
