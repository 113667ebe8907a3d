package com.welrozo.im.manager.device.headphone;

/**
 * Held by UCSChatModule; nothing in the app reads it yet.
 */
public class HeadsetInsertManager {
}
