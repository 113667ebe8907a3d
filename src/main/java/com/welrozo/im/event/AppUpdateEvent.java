/*
 * Carries whether the update is forced, and its content text, to whoever receives it.
 */
package com.welrozo.im.event;

/**
 * 版本升级事件（粘性），主界面收到后执行升级检查
 */
public class AppUpdateEvent {
    public boolean isForceUpdate;
    public String content;

    public AppUpdateEvent(boolean isForceUpdate, String content) {
        this.isForceUpdate = isForceUpdate;
        this.content = content;
    }
}
