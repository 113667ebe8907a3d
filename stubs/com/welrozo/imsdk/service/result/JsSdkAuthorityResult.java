// Stand-in for the native IM SDK (libimsdk) Java API: JsSdkAuthorityResult, the JS APIs a page
// signature may call for expirationTime minutes.
package com.welrozo.imsdk.service.result;

import java.util.List;

public class JsSdkAuthorityResult extends BaseResult {

    private List<String> nameList;
    private long expirationTime;

    public void setNameList(List<String> nameList) {
        this.nameList = nameList;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }
}
