// Stand-in for the native IM SDK (libimsdk) Java API: GroupAppListResult.
package com.welrozo.imsdk.service.result;

import java.util.ArrayList;

public class GroupAppListResult extends BaseResult {

    private ArrayList<MyGroupApp> myGroupApps;

    public ArrayList<MyGroupApp> getMyGroupApps() {
        return myGroupApps;
    }

    public void setMyGroupApps(ArrayList<MyGroupApp> myGroupApps) {
        this.myGroupApps = myGroupApps;
    }

}
