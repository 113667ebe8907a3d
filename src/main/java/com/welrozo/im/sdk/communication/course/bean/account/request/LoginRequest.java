/*
 * Holds the account, password and token sent to log in; all three are plain strings that stay null
 * unless set.
 */
package com.welrozo.im.sdk.communication.course.bean.account.request;

public class LoginRequest {

    private String account;
    /**
     * Kept as plain text in memory.
     */
    private String password;
    private String token;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
