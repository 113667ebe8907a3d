// Stand-in for the native IM SDK (libimsdk) Java API: service.User, answered by the stand-in IM server.
package com.welrozo.imsdk.service;

import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.service.result.PublicInfoResultBlock;
import com.welrozo.imsdk.service.result.UserBindingInfoResultBlock;
import com.welrozo.imsdk.service.result.UserInfo;

public class User {

    public static PublicInfoResultBlock getPublicInfoBlock(int uid) {
        return Runtime.client().getPublicInfoBlock(uid);
    }

    public static UserInfo getUserInfo(int uid) {
        return Runtime.client().getUserInfo(uid);
    }

    public static UserBindingInfoResultBlock getUserBindingInfo(int uid) {
        return Runtime.client().getUserBindingInfo(uid);
    }
}
