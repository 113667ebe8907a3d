/*
 * Request mark for a paged share-file list query by token, groupId, pageSize and page. The numbers
 * are 0 and the token null until set. Equality stays by identity, so two marks with the same
 * values still name separate tasks.
 */
package com.welrozo.im.task.mark;

import com.welrozo.im.sdk.task.mark.UCSTaskMark;

public class GetShareFileListTaskMark extends UCSTaskMark {

    private String token;
    private int groupId;
    private int pageSize;
    private int page;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
