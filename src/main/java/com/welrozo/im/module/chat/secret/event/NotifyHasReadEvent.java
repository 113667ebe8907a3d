package com.welrozo.im.module.chat.secret.event;

/**
 * Description :  阅后即焚会话页面关闭时发送
 */
public class NotifyHasReadEvent {

}
