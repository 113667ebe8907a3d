// Stand-in for the native IM SDK (libimsdk) Java API: service.Login, answered by the stand-in IM server.
package com.welrozo.imsdk.service;

import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.service.result.BaseResult;
import com.welrozo.imsdk.service.result.LoginResult;

public class Login {

    public static LoginResult login(String account, String password) {
        return Runtime.client().login(account, password);
    }

    public static LoginResult loginByToken(String account, String token) {
        return Runtime.client().loginByToken(account, token);
    }

    public static BaseResult logout() {
        return Runtime.client().logout();
    }
}
