/*
 * Bridge WebView that forwards every scroll change to one optional listener after the base class
 * has handled it.
 */
package com.welrozo.im.module.browser.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 浏览器使用的X5 JsBridge WebView，可监听滑动
 */
public class BrowserBridgeWebView extends BridgeWebView {

    private OnScrollChanged mOnScrollChanged;

    public BrowserBridgeWebView(Context context) {
        super(context);
    }

    public BrowserBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only one listener is kept. Setting a new one replaces the old one, and null stops
     * forwarding.
     */
    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        mOnScrollChanged = onScrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChanged != null) {
            mOnScrollChanged.onScrollChange(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChanged {
        /**
         * Receives the new and previous scroll offsets. For example, scrollY 120 with oldScrollY
         * 100 is a positive difference of 20, meaning the view scrolled further down.
         */
        void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
