package com.welrozo.im.module.chat.secret.event;

/**
 * Description :  关闭阅后即焚会话页面
 */
public class CloseSessionEvent {

}
