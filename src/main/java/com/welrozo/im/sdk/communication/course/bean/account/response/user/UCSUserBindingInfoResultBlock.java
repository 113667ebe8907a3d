/*
 * Wraps one UCSUserBindingInfo under the field name result, the same shape as
 * UCSPublicInfoResultBlock.
 */
package com.welrozo.im.sdk.communication.course.bean.account.response.user;

public class UCSUserBindingInfoResultBlock {

    private UCSUserBindingInfo result;

    public UCSUserBindingInfo getResult() {
        return result;
    }

    public void setResult(UCSUserBindingInfo result) {
        this.result = result;
    }

}
