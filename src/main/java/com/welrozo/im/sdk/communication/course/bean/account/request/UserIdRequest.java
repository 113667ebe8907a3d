/*
 * Carries one user id for requests keyed by user; it is 0 until set.
 */
package com.welrozo.im.sdk.communication.course.bean.account.request;

public class UserIdRequest {

    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
