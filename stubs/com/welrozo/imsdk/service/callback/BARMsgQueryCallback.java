// Stand-in for the native IM SDK (libimsdk) Java API: BARMsgQueryCallback.
package com.welrozo.imsdk.service.callback;

import com.welrozo.imsdk.service.result.BARMsgQueryResult;

public interface BARMsgQueryCallback {

    void onCompleted(int reqId, BARMsgQueryResult result);
}
