// Stand-in for the native IM SDK (libimsdk) Java API: SearchCallback.
package com.welrozo.imsdk.service.callback;

import com.welrozo.imsdk.service.result.SearchResult;

public interface SearchCallback {

    void onCompleted(int reqId, SearchResult result);
}
