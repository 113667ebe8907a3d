/*
 * Request pair of enterprise id and user id, fixed by the constructor and exposed only through
 * getters.
 */
package com.welrozo.im.sdk.communication.course.bean.contacts.request.enterprise;

/**
 * 企业id与用户id
 */
public class EnterIdAndUserIdRequest {

    private int enterId;
    private int userId;

    /**
     * Both ids are stored as passed, with no range or sign check.
     */
    public EnterIdAndUserIdRequest(int enterId, int userId) {
        this.enterId = enterId;
        this.userId = userId;
    }

    public int getEnterId() {
        return enterId;
    }

    public int getUserId() {
        return userId;
    }
}
