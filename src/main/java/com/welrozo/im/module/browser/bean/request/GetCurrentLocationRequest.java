package com.welrozo.im.module.browser.bean.request;

/**
 * 获取当前位置参数（无字段）
 */
public class GetCurrentLocationRequest {
}
