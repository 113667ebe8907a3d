package com.welrozo.im.sdk.bean;

/**
 * A result that carries only its code and message.
 */
public class UCSVoidResultBean extends UCSResultBean<Void> {
}
