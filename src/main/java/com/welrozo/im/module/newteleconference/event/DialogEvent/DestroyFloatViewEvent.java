package com.welrozo.im.module.newteleconference.event.DialogEvent;

/**
 * 关闭会议悬浮窗
 */
public class DestroyFloatViewEvent {
}
