// Stand-in for the native IM SDK (libimsdk) Java API: IEnterpriseSyncHandler.
package com.welrozo.imsdk.handler;

import java.util.ArrayList;

public interface IEnterpriseSyncHandler {

    void onEnterpriseUpdate(ArrayList<Integer> enterIds);
}
