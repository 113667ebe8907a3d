package com.welrozo.im.sdk.communication.course.remote.function.im.message.callback;

import com.welrozo.im.sdk.communication.course.remote.function.im.message.gson.MessageGsonBuilder;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.imsdk.service.callback.SearchMessageByTotalCallback;
import com.welrozo.imsdk.service.result.SearchMessageByTotalResult;

/**
 * Relays the result to the client under its request id, enums as their values.
 */
public class UCSSearchMessageByTotalCallback implements SearchMessageByTotalCallback {
    @Override
    public void onCompleted(int reqId, SearchMessageByTotalResult result) {
        JsonUtils.onCompleted(reqId, result, MessageGsonBuilder.getGsonBuilderEnumType());
    }
}
