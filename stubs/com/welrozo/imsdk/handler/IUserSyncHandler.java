// Stand-in for the native IM SDK (libimsdk) Java API: IUserSyncHandler.
package com.welrozo.imsdk.handler;

import java.util.ArrayList;

public interface IUserSyncHandler {

    /** users whose info changed */
    void onUserInfoUpdate(ArrayList<Integer> uids);
}
