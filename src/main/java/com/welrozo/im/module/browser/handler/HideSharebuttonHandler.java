/*
 * Lets the web page hide the share button, but only while no share click listener has been set on
 * the fragment. In that case it hides the button and sends success; otherwise it sends -1. The
 * request body is ignored.
 */
package com.welrozo.im.module.browser.handler;

import com.welrozo.im.module.browser.fragment.BrowserFragment;

public class HideSharebuttonHandler extends BaseBridgeHandler<Void, Void> {


    private static final String TAG = "hideSharebutton";

    public HideSharebuttonHandler(BrowserFragment browserFragment, boolean isJSSignature) {
        super(browserFragment, TAG, isJSSignature);
    }

    @Override
    protected void doHandler(Void data) {
        if (!getBrowserFragment().isSetShareButtonOnClickListener()) {
            // 默认分享按钮隐藏
            getBrowserFragment().hideShareBtnByJS(true);
            doSuccessCallBackFunction();
        } else {
            doFailCallBackFunction(-1);
        }
    }

    @Override
    protected Void getRequestObject(String data) {
        return null;
    }
}
