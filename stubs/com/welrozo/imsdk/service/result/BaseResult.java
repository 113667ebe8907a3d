// Stand-in for the native IM SDK (libimsdk) Java API: BaseResult.
package com.welrozo.imsdk.service.result;

/**
 * Result of an SDK request; resultCode 200 is success.
 */
public class BaseResult {

    private int resultCode;
    private String description;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
