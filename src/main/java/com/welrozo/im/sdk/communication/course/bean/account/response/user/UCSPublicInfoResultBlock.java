/*
 * Wraps one UCSUserPublicInfo under the field name result; it is null until set.
 */
package com.welrozo.im.sdk.communication.course.bean.account.response.user;

public class UCSPublicInfoResultBlock {

    private UCSUserPublicInfo result;

    public UCSUserPublicInfo getResult() {
        return result;
    }

    public void setResult(UCSUserPublicInfo result) {
        this.result = result;
    }

}
