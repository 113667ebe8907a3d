package com.welrozo.im.module.newteleconference.event.DialogEvent;

/**
 * 会议成员已准备好(TmCache), 进入电话会议页面
 */
public class EnterConfMainEvent {
}
