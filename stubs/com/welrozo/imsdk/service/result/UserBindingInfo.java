// Stand-in for the native IM SDK (libimsdk) Java API: UserBindingInfo.
package com.welrozo.imsdk.service.result;

public class UserBindingInfo {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
