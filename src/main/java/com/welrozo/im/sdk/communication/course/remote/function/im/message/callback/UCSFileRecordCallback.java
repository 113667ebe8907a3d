package com.welrozo.im.sdk.communication.course.remote.function.im.message.callback;

import com.welrozo.im.sdk.communication.course.remote.function.im.message.gson.MessageGsonBuilder;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.imsdk.service.callback.MessageRecordCallback;
import com.welrozo.imsdk.service.result.MessageRecordResult;

/**
 * Relays the result to the client under its request id, enums as their values.
 */
public class UCSFileRecordCallback implements MessageRecordCallback {
    @Override
    public void onCompleted(int reqId, MessageRecordResult result) {
        JsonUtils.onCompleted(reqId, result, MessageGsonBuilder.getGsonBuilderEnumType());
    }
}
