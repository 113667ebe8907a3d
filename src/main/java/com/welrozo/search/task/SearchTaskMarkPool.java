/*
 * Creates a new SearchTaskMark for every search and stores none, so reset has nothing to clear.
 */
package com.welrozo.search.task;

import com.welrozo.im.sdk.communication.course.bean.search.request.SearchRequestBean;
import com.welrozo.im.sdk.task.ATaskMarkPool;

/**
 * 每次搜索一个新标记：关键字不同的搜索互不接管
 */
public class SearchTaskMarkPool extends ATaskMarkPool {

    @Override
    protected void reset() {
    }

    public SearchTaskMark getTaskMark(String method, SearchRequestBean bean) {
        return new SearchTaskMark(method, bean);
    }
}
