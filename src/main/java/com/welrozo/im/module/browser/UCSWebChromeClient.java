package com.welrozo.im.module.browser;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * 浏览器的WebChromeClient，页面销毁时释放
 */
public class UCSWebChromeClient extends WebChromeClient {

    /**
     * 页面销毁时调用；此类本身不持有资源
     */
    public void onDestroy() {
    }
}
