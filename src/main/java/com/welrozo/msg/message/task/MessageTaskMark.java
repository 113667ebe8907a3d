/*
 * Immutable pair of remote method name and request bean, read by the message handlers and passed
 * unchanged to MessageCourseAction.
 */
package com.welrozo.msg.message.task;

import com.welrozo.im.sdk.task.mark.UCSTaskMark;

/**
 * 一次消息请求：方法名和请求参数
 */
public class MessageTaskMark extends UCSTaskMark {
    private final String mMethod;
    private final Object mBean;

    public MessageTaskMark(String method, Object bean) {
        mMethod = method;
        mBean = bean;
    }

    public String getMethod() {
        return mMethod;
    }

    public Object getBean() {
        return mBean;
    }
}
