// Stand-in for the lzyzsd JsBridge library: the reply sent back to the calling page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
