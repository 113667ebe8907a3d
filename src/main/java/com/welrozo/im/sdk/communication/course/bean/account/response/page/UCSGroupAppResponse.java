/*
 * Top of the app page answer: a list of app groups, each a UCSMyGroupAppResponse holding its own
 * apps.
 */
package com.welrozo.im.sdk.communication.course.bean.account.response.page;

import java.util.List;

public class UCSGroupAppResponse {

    private List<UCSMyGroupAppResponse> myGroupApps;

    public List<UCSMyGroupAppResponse> getMyGroupApps() {
        return myGroupApps;
    }

    public void setMyGroupApps(List<UCSMyGroupAppResponse> myGroupApps) {
        this.myGroupApps = myGroupApps;
    }

}
