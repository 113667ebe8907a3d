/*
 * Holds an API name and a JS signature string as a task mark; both are plain get/set fields that
 * start as null until set.
 */
package com.welrozo.im.task.mark;

import com.welrozo.im.sdk.task.mark.UCSTaskMark;

public class IsUsableJSTaskMark extends UCSTaskMark {

    private String apiName;
    private String jsSignature;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getJsSignature() {
        return jsSignature;
    }

    public void setJsSignature(String jsSignature) {
        this.jsSignature = jsSignature;
    }

}
