// Stand-in for the native IM SDK (libimsdk) Java API: BARMsgReadReqCallback.
package com.welrozo.imsdk.service.callback;

import com.welrozo.imsdk.service.result.BARMsgReadResult;

public interface BARMsgReadReqCallback {

    void onCompleted(int reqId, BARMsgReadResult result);
}
