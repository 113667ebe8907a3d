/*
 * Browser fragment whose URL is resolved from a url type stored in its arguments. newInstance
 * builds the start bundle and adds the type, and initPresenter later reads the type back to create
 * a MainBrowserPresenter. getInitBundle modifies the given request before packing it, setting
 * nav-bar visibility and, when immersion is on, an empty Transparent style.
 */
package com.welrozo.im.module.browser.fragment;

import android.os.Bundle;

import com.welrozo.im.module.browser.bean.request.NavigateToRequest;
import com.welrozo.im.module.browser.presenter.AUCSBrowserPresenter;
import com.welrozo.im.module.browser.presenter.MainBrowserPresenter;

/**
 * 主页的网页标签（"web"），地址由配置项 urlType 决定；也是工作台的基类
 */
public class MainBrowserFragment<T extends AUCSBrowserPresenter> extends UCSBrowserFragment<T> {

    private static final String URL_TYPE = "url_type";

    public static MainBrowserFragment newInstance(NavigateToRequest navigateToRequest, String urlType, boolean hideTitleBar, boolean openImmersion) {
        MainBrowserFragment fragment = new MainBrowserFragment();
        Bundle bundle = getInitBundle(navigateToRequest, hideTitleBar, openImmersion);
        bundle.putString(URL_TYPE, urlType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param hideTitleBar  隐藏头部
     * @param openImmersion 沉浸式头部
     */
    public static Bundle getInitBundle(NavigateToRequest navigateToRequest, boolean hideTitleBar, boolean openImmersion) {
        // The caller's request object is changed in place, so reusing it elsewhere carries these
        // settings along.
        navigateToRequest.setHideNavbar(hideTitleBar);
        if (openImmersion) {
            // An empty Transparent is enough to mark immersion. Without it the header stays
            // normal.
            navigateToRequest.setTransparent(new NavigateToRequest.Transparent());
        }
        return getStartBrowserBundle(navigateToRequest);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initPresenter() {
        // Missing arguments give a null url type, which MainBrowserPresenter turns into an empty
        // URL.
        String urlType = getArguments() == null ? null : getArguments().getString(URL_TYPE);
        // Subclasses that use a different presenter type must override this, because the cast is
        // unchecked.
        mPresenter = (T) new MainBrowserPresenter(this, urlType);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // Releasing before super drops the presenter's reference to this view while the
            // fragment is torn down.
            mPresenter.release();
        }
        super.onDestroy();
    }
}
