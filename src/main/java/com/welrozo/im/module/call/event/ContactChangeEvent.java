package com.welrozo.im.module.call.event;

/**
 * 手机通讯录缓存已重新加载
 */
public class ContactChangeEvent {
}
