/*
 * Generic result envelope with setters only. T is the payload type, and code, msg and result stay
 * 0, null and null until set.
 */
package com.welrozo.im.module.browser.bean;

/**
 * JS bridge 回调给页面的结果 {code, msg, result}
 */
public class BridgeResultBean<T> {

    private int code;
    private String msg;
    private T result;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
