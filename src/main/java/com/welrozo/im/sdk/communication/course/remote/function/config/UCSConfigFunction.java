/*
 * Checks the method name and hands out a request id. It then fetches the configs, latest version
 * or industry list on one background thread and passes a JSON result bean to
 * IMRemoteServiceBusiness.callbackByReqId under that id. Unknown names return -101 at once and
 * spend no id. The executor has one thread, so config calls answer in the order they were made.
 */
package com.welrozo.im.sdk.communication.course.remote.function.config;

import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.remote.service.business.IMRemoteServiceBusiness;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.imsdk.service.Config;
import com.welrozo.imsdk.service.result.BaseResult;
import com.welrozo.imsdk.service.result.ConfigResult;
import com.welrozo.imsdk.service.result.IndustryResult;
import com.welrozo.imsdk.service.result.VersionInfoResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * IM service side of the config requests (getConfigs, getLatestVersion, getIndustrys): answers
 * the request id with {code, message, result}.
 */
public class UCSConfigFunction {

    private static final int ERROR_METHOD = -101;

    /**
     * Separate from the account executor, so a slow account call does not hold up config calls.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** apart from the IM SDK's own request ids */
    private static final AtomicInteger REQ_ID = new AtomicInteger(1500000000);

    public static long doMethodReturnReqId(String method, String json) {
        // Checked before queuing, so the worker's final else branch can assume getIndustrys.
        if (!"getConfigs".equals(method) && !"getLatestVersion".equals(method) && !"getIndustrys".equals(method)) {
            return ERROR_METHOD;
        }
        // Starts at 1500000000, apart from UCSAccountFunction's start at 1000000000, so ids from
        // the two classes cannot clash until the account counter has issued 500000000 ids.
        int reqId = REQ_ID.getAndIncrement();
        EXECUTOR.execute(() -> {
            UCSResultBean<Object> bean = new UCSResultBean<>();
            try {
                BaseResult result;
                if ("getConfigs".equals(method)) {
                    ConfigResult configs = Config.getConfigs();
                    // The payload is set before code and message; if the SDK call throws, result
                    // stays unset and only the error code and message are filled.
                    bean.setResult(configs.getResult());
                    result = configs;
                } else if ("getLatestVersion".equals(method)) {
                    VersionInfoResult version = Config.getLatestVersion();
                    bean.setResult(version.getResult());
                    result = version;
                } else {
                    IndustryResult industrys = Config.getIndustrys();
                    bean.setResult(industrys.getResult());
                    result = industrys;
                }
                // Code and message come from the same result object the payload came from.
                bean.setCode(result.getResultCode());
                bean.setMessage(result.getDescription());
            } catch (Exception e) {
                // An exception still yields a callback for this id, with the exception message as
                // the message.
                bean.setCode(ModuleResultCode.EXCEPTION_FLOOR_SDK);
                bean.setMessage(e.getMessage());
            }
            // Code and message are passed beside the JSON, which also holds them, so the callback
            // can use them without parsing.
            IMRemoteServiceBusiness.getInstance().callbackByReqId(reqId, JsonUtils.toJsonDefault(bean), bean.getCode(), bean.getMessage());
        });
        return reqId;
    }
}
