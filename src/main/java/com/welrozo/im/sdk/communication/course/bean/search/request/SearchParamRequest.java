/*
 * Fixed at construction: there are no setters, so keyword and count never change afterwards, and
 * neither is checked for null or range.
 */
package com.welrozo.im.sdk.communication.course.bean.search.request;

/**
 * 搜索参数：关键字和返回条数
 */
public class SearchParamRequest {
    private String keyword;
    private int count;

    public SearchParamRequest(String keyword, int count) {
        this.keyword = keyword;
        this.count = count;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getCount() {
        return count;
    }
}
