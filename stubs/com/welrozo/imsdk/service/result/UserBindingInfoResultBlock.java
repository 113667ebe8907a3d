// Stand-in for the native IM SDK (libimsdk) Java API: UserBindingInfoResultBlock.
package com.welrozo.imsdk.service.result;

public class UserBindingInfoResultBlock extends BaseResult {

    private UserBindingInfo result;

    public UserBindingInfo getResult() {
        return result;
    }

    public void setResult(UserBindingInfo result) {
        this.result = result;
    }

}
