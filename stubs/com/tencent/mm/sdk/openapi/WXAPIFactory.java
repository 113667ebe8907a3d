// Stand-in for the old WeChat open SDK's factory. The API talks to the WeChat app
// (package com.tencent.mm): it is installed only when the package manager knows it, and a request
// opens it with the shared page; without the app every call reports false.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WXAPIFactory {

    private static final String WX_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() {
                // The real SDK also checks the installed WeChat's API level; here any installed
                // copy counts as supported.
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // The real SDK hands the request to WeChat through its own messaging, while here
                // only extras on a launch intent are sent and thumbData is never passed.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
                if (intent == null || !(req instanceof SendMessageToWX.Req)) {
                    return false;
                }
                SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("appId", appId);
                intent.putExtra("transaction", send.transaction);
                intent.putExtra("scene", send.scene);
                intent.putExtra("title", send.message.title);
                intent.putExtra("description", send.message.description);
                if (send.message.mediaObject instanceof WXWebpageObject) {
                    intent.putExtra("webpageUrl", ((WXWebpageObject) send.message.mediaObject).webpageUrl);
                }
                context.startActivity(intent);
                return true;
            }
        };
    }
}
