// Stand-in for the native IM SDK (libimsdk) Java API: LoginResult.
package com.welrozo.imsdk.service.result;

public class LoginResult extends BaseResult {

    private int uid;
    private String token;
    private UserInfo userInfo;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
