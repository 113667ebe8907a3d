// Stand-in for the native IM SDK (libimsdk) Java API: RecallMessageCallback.
package com.welrozo.imsdk.service.callback;

import com.welrozo.imsdk.service.result.RecallMessageResult;

public interface RecallMessageCallback {

    void onCompleted(int reqId, RecallMessageResult result);
}
