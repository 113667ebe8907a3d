// Stand-in for the native IM SDK (libimsdk) Java API: BaseResultCallback.
package com.welrozo.imsdk.service.callback;

import com.welrozo.imsdk.service.result.BaseResult;

public interface BaseResultCallback {

    void onCompleted(int reqId, BaseResult result);
}
