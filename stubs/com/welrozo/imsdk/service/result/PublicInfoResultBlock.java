// Stand-in for the native IM SDK (libimsdk) Java API: PublicInfoResultBlock.
package com.welrozo.imsdk.service.result;

public class PublicInfoResultBlock extends BaseResult {

    private PublicInfo result;

    public PublicInfo getResult() {
        return result;
    }

    public void setResult(PublicInfo result) {
        this.result = result;
    }

}
