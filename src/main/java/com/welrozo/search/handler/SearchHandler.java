/*
 * Runs one search: executeAction sends the mark's method and bean through SearchCourseAction and
 * returns the request id, and doCallback later builds the typed result from the reply json, code
 * and description.
 */
package com.welrozo.search.handler;

import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.handler.AExecuteCallbackReqIdAsyncTaskHandler;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.search.action.SearchCourseAction;
import com.welrozo.search.task.SearchTaskMark;

/**
 * 搜索请求返回请求 id，结果 json 解析为响应类；没有 json 时只带回调的结果码
 */
public class SearchHandler<T extends UCSResultBean> extends AExecuteCallbackReqIdAsyncTaskHandler<T> {

    private final Class<T> mResponseClass;

    public SearchHandler(Class<T> responseClass) {
        mResponseClass = responseClass;
    }

    @Override
    public long executeAction(IAction action, UCSTaskMark taskMark) throws Exception {
        SearchTaskMark mark = (SearchTaskMark) taskMark;
        return ((SearchCourseAction) action).requestReqId(mark.getMethod(), mark.getBean());
    }

    @Override
    public T doCallback(String json, int code, String desc) throws Exception {
        // Only null json skips parsing; an empty string still goes to JsonUtils.fromJson, whereas
        // MessageReqIdHandler treats it as absent. A null parse falls back to a blank instance.
        T response = json == null ? null : JsonUtils.fromJson(json, mResponseClass);
        if (response == null) {
            response = mResponseClass.newInstance();
        }
        response.setCode(code);
        if (desc != null) {
            response.setMessage(desc);
        }
        return response;
    }
}
