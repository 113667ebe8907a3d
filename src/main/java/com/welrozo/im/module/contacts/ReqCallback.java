/*
 * Callback that delivers a request's result code, message and data in one call.
 */
package com.welrozo.im.module.contacts;

/**
 * 页面数据请求回调: code 200 为成功, reason 用于提示
 */
public interface ReqCallback<T> {
    void onCallback(int code, String reason, T data);
}
