/*
 * Shares one Gson, with HTML escaping off so characters such as < and = stay literal. It
 * serializes beans and sends results across through IMRemoteServiceBusiness. Callers may pass
 * their own Gson to the send methods; null falls back to the shared one.
 */
package com.welrozo.im.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.remote.service.business.IMRemoteServiceBusiness;
import com.welrozo.imsdk.service.result.BaseResult;

public class JsonUtils {

    private static final Gson sGson = new GsonBuilder().disableHtmlEscaping().create();

    public static String toJsonDefault(Object object) {
        return sGson.toJson(object);
    }

    /**
     * Null when the text is not JSON of that class.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return sGson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Indented JSON, for logs.
     */
    public static String jsonFormat(Object object) {
        // Builds a new Gson on every call, so it costs more than toJsonDefault.
        return new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(object);
    }

    /**
     * Sends a send-progress bean to the client.
     */
    public static void updateProgressSendMessage(UCSResultBean bean, Gson gson) {
        IMRemoteServiceBusiness.getInstance().updateProgressSendMessage((gson != null ? gson : sGson).toJson(bean));
    }

    public static void onCompleted(int reqId, BaseResult result) {
        onCompleted(reqId, result, null);
    }

    /**
     * Answers request reqId with {code, message, result}: the SDK's result code and description
     * and the result itself.
     */
    public static void onCompleted(int reqId, BaseResult result, Gson gson) {
        // A null result still answers the request: the code is
        // ModuleResultCode.EXCEPTION_RESULT_NULL, and the message and result stay unset.
        UCSResultBean<BaseResult> bean = new UCSResultBean<>(result != null ? result.getResultCode() : ModuleResultCode.EXCEPTION_RESULT_NULL);
        if (result != null) {
            bean.setMessage(result.getDescription());
            bean.setResult(result);
        }
        String json = (gson != null ? gson : sGson).toJson(bean);
        // The code and message are also passed beside the JSON, both read from the bean so they
        // match it in either case.
        IMRemoteServiceBusiness.getInstance().callbackByReqId(reqId, json, bean.getCode(), bean.getMessage());
    }
}
