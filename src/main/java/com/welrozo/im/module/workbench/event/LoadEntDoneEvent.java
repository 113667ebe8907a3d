package com.welrozo.im.module.workbench.event;

/**
 * 当前用户的企业列表加载完成
 */
public class LoadEntDoneEvent {
}
