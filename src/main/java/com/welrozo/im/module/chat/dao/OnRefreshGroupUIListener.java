package com.welrozo.im.module.chat.dao;

/**
 * Group chat UI callbacks of a chat adapter (none are raised by the secret chat).
 */
public interface OnRefreshGroupUIListener {
}
