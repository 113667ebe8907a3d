// Stand-in for the native IM SDK (libimsdk) Java API: SearchMessageByTotalCallback.
package com.welrozo.imsdk.service.callback;

import com.welrozo.imsdk.service.result.SearchMessageByTotalResult;

public interface SearchMessageByTotalCallback {

    void onCompleted(int reqId, SearchMessageByTotalResult result);
}
