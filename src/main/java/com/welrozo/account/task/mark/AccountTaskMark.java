/*
 * Task mark that also holds the latest request bean, which the pool replaces each time it reuses
 * the mark.
 */
package com.welrozo.account.task.mark;

import com.welrozo.im.sdk.task.mark.UCSTaskMark;

/**
 * 账号请求的任务标识, carrying the request bean
 */
public class AccountTaskMark extends UCSTaskMark {

    private Object request;

    public Object getRequest() {
        return request;
    }

    public void setRequest(Object request) {
        this.request = request;
    }
}
