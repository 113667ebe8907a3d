/*
 * Holds the number of pages of the shared-space file list, filled by AllShareFileParser.
 */
package com.welrozo.im.bean;

/**
 * 共享空间文件的页数
 */
public class AllShareFilePageBean {

    private int pageCount;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
