/*
 * Forwards the result of a read-status message query to JsonUtils.onCompleted with its request id,
 * serializing it through the shared Gson that maps the message enum types to numbers.
 */
package com.welrozo.im.sdk.communication.course.remote.function.im.message.callback;

import com.welrozo.im.sdk.communication.course.remote.function.im.message.gson.MessageGsonBuilder;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.imsdk.service.callback.BARMsgQueryCallback;
import com.welrozo.imsdk.service.result.BARMsgQueryResult;

public class UCSBARMsgQueryCallback implements BARMsgQueryCallback {
    @Override
    public void onCompleted(int reqId, BARMsgQueryResult result) {
        JsonUtils.onCompleted(reqId, result, MessageGsonBuilder.getGsonBuilderEnumType());
    }
}
