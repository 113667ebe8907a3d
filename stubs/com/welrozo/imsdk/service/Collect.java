// Stand-in for the native IM SDK (libimsdk) Java API: service.Collect, answered by the stand-in IM
// server's collection store for the logged-in user.
package com.welrozo.imsdk.service;

import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.server.CollectStore;
import com.welrozo.imsdk.server.IMClient;
import com.welrozo.imsdk.service.callback.BaseResultCallback;

public class Collect {

    public static int collectMessage(String content, BaseResultCallback callback) {
        IMClient client = Runtime.client();
        return client.getServer().collectStore.collect(client, content, callback);
    }
}
