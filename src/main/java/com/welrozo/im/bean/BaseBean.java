package com.welrozo.im.bean;

/**
 * Base of the app's plain beans.
 */
public class BaseBean {
}
