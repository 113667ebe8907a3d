/*
 * Holds the mobile number bound to a user, as a string that is null until set.
 */
package com.welrozo.im.sdk.communication.course.bean.account.response.user;

public class UCSUserBindingInfo {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
