package com.welrozo.im.cache;

/**
 * Held by UCSChatModule; nothing in the app reads it yet.
 */
public class UserStatusListCache {
}
