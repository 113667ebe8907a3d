// Stand-in for the native IM SDK (libimsdk) Java API: service.Power (JS-SDK grants), answered by the
// stand-in IM server's open platform.
package com.welrozo.imsdk.service;

import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.server.IMClient;
import com.welrozo.imsdk.server.OpenPlatform;
import com.welrozo.imsdk.service.result.JsSdkAuthorityResult;

public class Power {

    public static JsSdkAuthorityResult getOpenJsSdkAuthorityByToken(String token) {
        IMClient client = Runtime.client();
        return client.getServer().openPlatform.getJsSdkAuthority(client, token);
    }
}
