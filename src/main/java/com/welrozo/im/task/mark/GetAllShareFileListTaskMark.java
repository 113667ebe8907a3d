/*
 * Request mark for a share-file list query by token, key and page; the fields are null or 0 until
 * set. Equality is by identity, so only reusing the same mark object lets a later request take
 * over a running one.
 */
package com.welrozo.im.task.mark;

import com.welrozo.im.sdk.task.mark.UCSTaskMark;

public class GetAllShareFileListTaskMark extends UCSTaskMark {

    private String token;
    private String key;
    private int page;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
