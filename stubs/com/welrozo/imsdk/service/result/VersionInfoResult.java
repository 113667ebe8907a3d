// Stand-in for the native IM SDK (libimsdk) Java API: VersionInfoResult.
package com.welrozo.imsdk.service.result;

public class VersionInfoResult extends BaseResult {

    private VersionInfo result;

    public VersionInfo getResult() {
        return result;
    }

    public void setResult(VersionInfo result) {
        this.result = result;
    }

}
