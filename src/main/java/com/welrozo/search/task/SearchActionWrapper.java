/*
 * Starts a search task: search binds the SearchCourseAction given at construction to a new
 * SearchHandler for responseClass and passes the mark to the base class's request-id takeover
 * method, returning that task to SearchService.
 */
package com.welrozo.search.task;

import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.task.AActionWrapper;
import com.welrozo.im.sdk.task.AsyncOperationCallbackReqIdTask;
import com.welrozo.search.action.SearchCourseAction;
import com.welrozo.search.handler.SearchHandler;

public class SearchActionWrapper extends AActionWrapper {

    public SearchActionWrapper(SearchCourseAction action) {
        super(action);
    }

    public <T extends UCSResultBean> AsyncOperationCallbackReqIdTask<T> search(SearchTaskMark mark, IResultReceiver<T> receiver, Class<T> responseClass) {
        return requestTakeoverExistTaskCallbackReqId(mark, receiver, new SearchHandler<>(responseClass));
    }
}
