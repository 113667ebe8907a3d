// Stand-in for the native IM SDK (libimsdk) Java API: MessageRecordCallback.
package com.welrozo.imsdk.service.callback;

import com.welrozo.imsdk.service.result.MessageRecordResult;

public interface MessageRecordCallback {

    void onCompleted(int reqId, MessageRecordResult result);
}
