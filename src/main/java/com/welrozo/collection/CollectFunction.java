/*
 * Handles a collect call on the IM service side. It accepts only the method "collectMessage" and
 * parses the JSON into a CollectMessageRequest. It then passes the request's content to
 * Collect.collectMessage with JsonUtils.onCompleted as the reply callback and returns that call's
 * request id.
 */
package com.welrozo.collection;

import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.imsdk.service.Collect;

/**
 * IM service side of the collection: the IM SDK stores the item and answers by request id.
 */
public class CollectFunction {

    private static final int ERROR_METHOD = -101;

    public static long doMethodReturnReqId(String method, String json) {
        if (!"collectMessage".equals(method)) {
            return ERROR_METHOD;
        }
        CollectMessageRequest request = JsonUtils.fromJson(json, CollectMessageRequest.class);
        if (request == null) {
            return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
        }
        return Collect.collectMessage(request.getContent(), JsonUtils::onCompleted);
    }
}
