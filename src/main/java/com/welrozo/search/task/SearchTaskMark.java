/*
 * Immutable record of one search, the remote method name plus its SearchRequestBean, which
 * SearchHandler reads when the request is sent.
 */
package com.welrozo.search.task;

import com.welrozo.im.sdk.communication.course.bean.search.request.SearchRequestBean;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;

/**
 * 一次搜索：方法名和请求
 */
public class SearchTaskMark extends UCSTaskMark {
    private final String mMethod;
    private final SearchRequestBean mBean;

    public SearchTaskMark(String method, SearchRequestBean bean) {
        mMethod = method;
        mBean = bean;
    }

    public String getMethod() {
        return mMethod;
    }

    public SearchRequestBean getBean() {
        return mBean;
    }
}
