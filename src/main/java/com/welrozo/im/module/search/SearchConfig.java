/*
 * Builds a search request whose keyword has surrounding whitespace removed, so "  abc " becomes
 * "abc" and null becomes empty. pageSize is passed on unchanged.
 */
package com.welrozo.im.module.search;

import com.welrozo.im.sdk.communication.course.bean.search.request.SearchParamRequest;

/**
 * 搜索请求参数
 */
public class SearchConfig {

    /**
     * 关键字去掉首尾空白, 最多返回 pageSize 条
     */
    public SearchParamRequest getSearchParam(String keyword, int pageSize) {
        return new SearchParamRequest(keyword == null ? "" : keyword.trim(), pageSize);
    }
}
