package com.welrozo.im.module.chat.event;

/**
 * Posted when the input panel opens, so the chat list can scroll to its end.
 */
public class ScrollToBottomEvent {
}
