/*
 * Request holding an optional userId, exposed read-only through its getter.
 */
package com.welrozo.im.module.browser.bean.request;

/**
 * 获取用户信息参数，userId为空时取当前用户
 */
public class GetUserInfoRequest {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
