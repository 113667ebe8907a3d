// Stand-in for the native IM SDK (libimsdk) Java API: IFriendSyncHandler.
package com.welrozo.imsdk.handler;

public interface IFriendSyncHandler {

    void onFriendListUpdate();
}
