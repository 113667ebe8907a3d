/*
 * Request mark holding only a token, null until set; it is matched by identity, not by token.
 */
package com.welrozo.im.task.mark;

import com.welrozo.im.sdk.task.mark.UCSTaskMark;

public class GetAllShareFilePageTaskMark extends UCSTaskMark {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
