package com.welrozo.im.bean;

import com.welrozo.im.sdk.bean.UCSResultBean;

import java.util.List;

/**
 * 聊天背景水印: the login-time line, then the user-name line
 */
public class UCSGetChatDefaultBackgroundWaterMarkTextResult extends UCSResultBean<List<String>> {
}
