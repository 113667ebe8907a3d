package com.welrozo.im.notification;

/**
 * Held by UCSChatModule; nothing in the app reads it yet.
 */
public class NotificationMsg {
}
