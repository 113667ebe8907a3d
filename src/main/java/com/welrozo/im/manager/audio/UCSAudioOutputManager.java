package com.welrozo.im.manager.audio;

/**
 * Held by UCSChatModule; nothing in the app reads it yet.
 */
public class UCSAudioOutputManager {
}
