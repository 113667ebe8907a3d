/*
 * Turns each binder call into a reflective static call. It loads the class named by actionClass,
 * finds a public method of the given entry name that takes two strings, and passes method and json
 * through. The reqId form casts the reply to Long and the string form to String. Any exception
 * from lookup, the cast or the called code is printed and mapped to the error code.
 * registerCallback hands the client's callback to IMRemoteServiceBusiness.
 */
package com.welrozo.im.sdk.communication.course.bridge.aidl;

import com.welrozo.im.sdk.IIMServiceCallback;
import com.welrozo.im.sdk.IRequestIMService;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.remote.service.business.IMRemoteServiceBusiness;
import com.welrozo.im.sdk.utils.JsonUtils;

import java.lang.reflect.InvocationTargetException;

/**
 * The IM service's binder: runs (class, method, JSON) on the named function class's static
 * doMethodReturnReqId / doMethodReturnString. A class or call that fails answers -101.
 */
public class RequestIMService extends IRequestIMService.Stub {

    /**
     * The same value the function classes return for an unknown method, so both layers report a
     * failed call with -101.
     */
    private static final int ERROR_METHOD = -101;

    @Override
    public void registerCallback(IIMServiceCallback callback) {
        IMRemoteServiceBusiness.getInstance().setServiceCallback(callback);
    }

    @Override
    public long requestReqId(String actionClass, String method, String json) {
        try {
            // The cast needs the entry to return a Long; an Integer fails the cast and a null
            // fails unboxing, and both end as -101.
            return (Long) invoke(actionClass, "doMethodReturnReqId", method, json);
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_METHOD;
        }
    }

    @Override
    public String requestString(String actionClass, String method, String json) {
        try {
            return (String) invoke(actionClass, "doMethodReturnString", method, json);
        } catch (Exception e) {
            e.printStackTrace();
            // Failure still answers with a result bean holding -101, not a bare string.
            return JsonUtils.toJsonDefault(new UCSResultBean<>(ERROR_METHOD));
        }
    }

    private Object invoke(String actionClass, String entry, String method, String json) throws Exception {
        try {
            // The target argument is null, so the entry must be static; an instance method throws
            // NullPointerException here.
            return Class.forName(actionClass).getMethod(entry, String.class, String.class).invoke(null, method, json);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so the caller's catch sees the called code's own
            // exception; an Error cause is wrapped in a plain Exception so that catch still
            // handles it.
            Throwable cause = e.getCause();
            throw cause instanceof Exception ? (Exception) cause : new Exception(cause);
        }
    }
}
