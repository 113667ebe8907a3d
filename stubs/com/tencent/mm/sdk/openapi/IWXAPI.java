// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk, vendor app, not published).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}
