package com.welrozo.im.manager;

/**
 * Held by UCSChatModule; nothing in the app reads it yet.
 */
public class UCSFileUploadManager {
}
