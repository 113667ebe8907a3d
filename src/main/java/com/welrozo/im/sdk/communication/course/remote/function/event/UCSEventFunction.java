/*
 * Parses a share or capture event request and passes it to the IM SDK's MyPage call, with
 * JsonUtils.onCompleted as the completion callback. It returns whatever value that call returns. A
 * parse failure gives EXCEPTION_PARAMS_PARSE_NULL and an unknown method -101, and in both cases
 * nothing is sent. No executor or local request counter is used here.
 */
package com.welrozo.im.sdk.communication.course.remote.function.event;

import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.communication.course.bean.event.request.CaptureEventRequest;
import com.welrozo.im.sdk.communication.course.bean.event.request.ShareEventRequest;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.imsdk.service.MyPage;

/**
 * IM service side of the statistics events: the IM SDK reports them and answers by request id.
 */
public class UCSEventFunction {

    private static final int ERROR_METHOD = -101;

    public static long doMethodReturnReqId(String method, String json) {
        switch (method) {
            case "appearShareEvent":
                ShareEventRequest share = JsonUtils.fromJson(json, ShareEventRequest.class);
                if (share == null) {
                    return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
                }
                // The SDK's return value goes straight back to the binder caller, so ids here come
                // from the SDK rather than a local counter.
                return MyPage.gatherShareEvent(share.getsId(), share.getUrl(), share.getEventCode(), share.getObjectType(),
                        share.getObjectValue(), JsonUtils::onCompleted);
            case "appearCaptureEvent":
                CaptureEventRequest capture = JsonUtils.fromJson(json, CaptureEventRequest.class);
                if (capture == null) {
                    return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
                }
                return MyPage.appearCaptureEvent(capture.getsId(), capture.getEventCode(), capture.getContent(), JsonUtils::onCompleted);
            default:
                return ERROR_METHOD;
        }
    }
}
