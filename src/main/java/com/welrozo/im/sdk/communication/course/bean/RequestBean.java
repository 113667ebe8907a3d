package com.welrozo.im.sdk.communication.course.bean;

/**
 * Marks a request sent to the IM service as JSON.
 */
public interface RequestBean {
}
