/*
 * Result of one shared-file list request: the list of files as the result, plus the page it covers
 * and the total page count.
 */
package com.welrozo.im.bean;

import com.welrozo.im.sdk.bean.UCSResultBean;

import java.util.List;

/**
 * 共享文件列表, with its page and page count
 */
public class ShareFileListResultBean extends UCSResultBean<List<ShareFileBean>> {

    /**
     * Both values are copied from the reply and never checked against each other here.
     */
    private int page;
    private int pageCount;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
