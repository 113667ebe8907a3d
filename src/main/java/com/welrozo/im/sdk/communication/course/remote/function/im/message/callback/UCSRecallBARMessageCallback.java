/*
 * Forwards the result of a message recall request to JsonUtils.onCompleted with its request id,
 * serializing it through the shared Gson that maps the message enum types to numbers.
 */
package com.welrozo.im.sdk.communication.course.remote.function.im.message.callback;

import com.welrozo.im.sdk.communication.course.remote.function.im.message.gson.MessageGsonBuilder;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.imsdk.service.callback.RecallBARMessageCallback;
import com.welrozo.imsdk.service.result.RecallBARMessageResult;

public class UCSRecallBARMessageCallback implements RecallBARMessageCallback {
    @Override
    public void onCompleted(int reqId, RecallBARMessageResult result) {
        JsonUtils.onCompleted(reqId, result, MessageGsonBuilder.getGsonBuilderEnumType());
    }
}
