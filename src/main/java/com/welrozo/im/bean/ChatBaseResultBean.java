/*
 * Generic pair of a status code and a payload of type T that goes with it.
 */
package com.welrozo.im.bean;

/**
 * A code (200 is success) with its result object.
 */
public class ChatBaseResultBean<T> {

    private int code;
    private T resultObject;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getResultObject() {
        return resultObject;
    }

    public void setResultObject(T resultObject) {
        this.resultObject = resultObject;
    }
}
