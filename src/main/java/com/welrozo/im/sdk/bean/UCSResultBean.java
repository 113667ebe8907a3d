/*
 * Wraps any call's answer with a status code; code starts at FAIL, so a bean never given a code,
 * such as one parsed from JSON without it, reads as failed.
 */
package com.welrozo.im.sdk.bean;

import com.welrozo.im.sdk.ModuleResultCode;

/**
 * Result of an SDK call: a code (200 is success), a message and the result itself.
 */
public class UCSResultBean<T> {

    private int code = ModuleResultCode.FAIL;
    private String message;
    private T result;

    public UCSResultBean() {
    }

    public UCSResultBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    /**
     * Only ModuleResultCode.OK counts; every other code, NET_ERR included, is a failure.
     */
    public boolean isSuccess() {
        return code == ModuleResultCode.OK;
    }
}
