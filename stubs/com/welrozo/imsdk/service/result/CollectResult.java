// Stand-in for the native IM SDK (libimsdk) Java API: the result of collecting an item, with the
// id the server gave it.
package com.welrozo.imsdk.service.result;

public class CollectResult extends BaseResult {

    private String collectId;

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }
}
