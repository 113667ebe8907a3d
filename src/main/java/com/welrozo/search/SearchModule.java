/*
 * Wires the search feature for AModule: doBuildModule creates the task-mark pool and an action
 * wrapper around a new SearchCourseAction, and the getters hand those same instances to
 * SearchService. Both getters return null until the module has been built.
 */
package com.welrozo.search;

import com.welrozo.im.sdk.AModule;
import com.welrozo.search.action.SearchCourseAction;
import com.welrozo.search.task.SearchActionWrapper;
import com.welrozo.search.task.SearchTaskMarkPool;

/**
 * 搜索模块
 */
public class SearchModule extends AModule {
    private SearchTaskMarkPool mTaskMarkPool;
    private SearchActionWrapper mActionWrapper;

    @Override
    protected void doBuildModule() throws Exception {
        mTaskMarkPool = new SearchTaskMarkPool();
        mActionWrapper = new SearchActionWrapper(new SearchCourseAction());
    }

    @Override
    public void reset() {
    }

    @Override
    protected SearchTaskMarkPool getTaskMarkPool() {
        return mTaskMarkPool;
    }

    @Override
    protected SearchActionWrapper getActionWrapper() {
        return mActionWrapper;
    }
}
