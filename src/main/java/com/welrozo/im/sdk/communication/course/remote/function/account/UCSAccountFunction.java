/*
 * Maps an account method name to a deferred IM SDK call, returns a fresh request id at once, and
 * runs the call on a background thread. When the call ends, its result goes to
 * JsonUtils.onCompleted under that id. The executor has one thread, so queued account calls run
 * one after another in submission order. Parse failures for login and the app list return
 * EXCEPTION_PARAMS_PARSE_NULL and unknown names return -101, without queuing anything, so those
 * codes come back in place of a request id.
 */
package com.welrozo.im.sdk.communication.course.remote.function.account;

import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.communication.course.bean.account.request.GroupAppListRequest;
import com.welrozo.im.sdk.communication.course.bean.account.request.LoginRequest;
import com.welrozo.im.sdk.communication.course.bean.account.request.UserIdRequest;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.imsdk.service.Login;
import com.welrozo.imsdk.service.MyPage;
import com.welrozo.imsdk.service.Power;
import com.welrozo.imsdk.service.User;
import com.welrozo.imsdk.service.result.BaseResult;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * IM service side of the account requests: each runs the IM SDK's account call off the caller's
 * thread and answers its request id with {code, message, result}.
 */
public class UCSAccountFunction {

    private static final int ERROR_METHOD = -101;

    /**
     * One thread shared by all account calls; a slow call delays every call queued after it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** apart from the IM SDK's own request ids, which count up from 1 */
    private static final AtomicInteger REQ_ID = new AtomicInteger(1000000000);

    public static long doMethodReturnReqId(String method, String json) {
        Callable<BaseResult> call;
        switch (method) {
            case "login":
                // Parsed on the caller's thread so a bad payload is reported before any id is
                // spent.
                LoginRequest login = JsonUtils.fromJson(json, LoginRequest.class);
                if (login == null) {
                    return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
                }
                // A non-null password picks password login; otherwise the token is used, even if
                // it is null too.
                call = () -> login.getPassword() != null ? Login.login(login.getAccount(), login.getPassword())
                        : Login.loginByToken(login.getAccount(), login.getToken());
                break;
            case "logout":
                call = Login::logout;
                break;
            case "getPublicInfo":
                // The user id is parsed inside the lambda, on the worker thread, so a bad json
                // becomes user 0 there rather than a parse error code.
                call = () -> User.getPublicInfoBlock(userId(json));
                break;
            case "getUserInfo":
                call = () -> User.getUserInfo(userId(json));
                break;
            case "getUserBindingInfo":
                call = () -> User.getUserBindingInfo(userId(json));
                break;
            case "getMultilingualGroupAppList":
                GroupAppListRequest apps = JsonUtils.fromJson(json, GroupAppListRequest.class);
                if (apps == null) {
                    return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
                }
                call = () -> MyPage.getMultilingualGroupAppList(apps.getCustomId(), apps.getLanguage());
                break;
            case "getOpenJsSdkAuthorityByToken":
                // Not null-checked: a null token goes to the SDK as is.
                String token = JsonUtils.fromJson(json, String.class);
                call = () -> Power.getOpenJsSdkAuthorityByToken(token);
                break;
            default:
                return ERROR_METHOD;
        }
        // Taken only after the method is known, so rejected calls spend no id; getAndIncrement
        // gives concurrent callers distinct ids, e.g. the first two calls get 1000000000 and
        // 1000000001.
        int reqId = REQ_ID.getAndIncrement();
        EXECUTOR.execute(() -> {
            BaseResult result;
            try {
                result = call.call();
            } catch (Exception e) {
                e.printStackTrace();
                // A thrown exception becomes a BaseResult carrying EXCEPTION_FLOOR_SDK and the
                // exception message, so the id still gets a completion.
                result = new BaseResult();
                result.setResultCode(ModuleResultCode.EXCEPTION_FLOOR_SDK);
                result.setDescription(e.getMessage());
            }
            // Runs on the worker thread after the call, whether it succeeded or failed.
            JsonUtils.onCompleted(reqId, result);
        });
        // Returned before the call runs; the answer arrives later through onCompleted with this
        // id.
        return reqId;
    }

    private static int userId(String json) {
        UserIdRequest request = JsonUtils.fromJson(json, UserIdRequest.class);
        // Missing or unparseable json falls back to user id 0.
        return request != null ? request.getUserId() : 0;
    }
}
