/*
 * Public search API: each method packs the caller's SearchParamRequest into a SearchRequestBean,
 * adds the filter that search needs and goes through the private search helper. That helper takes
 * a fresh SearchTaskMark from the module's pool and runs it through the module's
 * SearchActionWrapper, so the receiver gets a typed response built by SearchHandler. Every call
 * returns the request-id task straight away.
 */
package com.welrozo.search;

import com.welrozo.im.sdk.AService;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.search.request.SearchParamRequest;
import com.welrozo.im.sdk.communication.course.bean.search.request.SearchRequestBean;
import com.welrozo.im.sdk.task.AsyncOperationCallbackReqIdTask;
import com.welrozo.search.response.SearchEnterDeptNameResponse;
import com.welrozo.search.response.SearchEnterNameResponse;
import com.welrozo.search.response.SearchEnterUserResponse;
import com.welrozo.search.response.SearchFriendInfoResponse;
import com.welrozo.search.response.SearchGroupMemberResponse;
import com.welrozo.search.response.SearchGroupNameResponse;

/**
 * 搜索服务：请求由 IM 服务的 UCSSearchFunction 向服务器查询
 */
public class SearchService extends AService<SearchModule> {

    @Override
    protected SearchModule doInitModule() {
        return new SearchModule();
    }

    @Override
    protected void doInitService() {
    }

    /**
     * The method string travels through SearchTaskMark to SearchCourseAction.requestReqId as the
     * remote method name, so renaming one of the literals below changes what is requested.
     */
    private <T extends UCSResultBean> AsyncOperationCallbackReqIdTask<T> search(String method, SearchRequestBean bean, IResultReceiver<T> receiver, Class<T> responseClass) {
        return getModule().getActionWrapper().search(getModule().getTaskMarkPool().getTaskMark(method, bean), receiver, responseClass);
    }

    public AsyncOperationCallbackReqIdTask<SearchFriendInfoResponse> searchFriendInfo(SearchParamRequest request, int chatType, IResultReceiver<SearchFriendInfoResponse> receiver) {
        SearchRequestBean bean = new SearchRequestBean(request);
        // Only friend search sets chatType; the other searches never touch it.
        bean.setChatType(chatType);
        return search("searchFriendInfo", bean, receiver, SearchFriendInfoResponse.class);
    }

    public AsyncOperationCallbackReqIdTask<SearchGroupNameResponse> searchGroupName(SearchParamRequest request, IResultReceiver<SearchGroupNameResponse> receiver) {
        return search("searchGroupName", new SearchRequestBean(request), receiver, SearchGroupNameResponse.class);
    }

    public AsyncOperationCallbackReqIdTask<SearchGroupMemberResponse> searchGroupMember(SearchParamRequest request, int groupSessionId, IResultReceiver<SearchGroupMemberResponse> receiver) {
        SearchRequestBean bean = new SearchRequestBean(request);
        // The group's session id goes into the bean's groupId field.
        bean.setGroupId(groupSessionId);
        return search("searchGroupMember", bean, receiver, SearchGroupMemberResponse.class);
    }

    public AsyncOperationCallbackReqIdTask<SearchEnterNameResponse> searchEnterName(SearchParamRequest request, IResultReceiver<SearchEnterNameResponse> receiver) {
        return search("searchEnterName", new SearchRequestBean(request), receiver, SearchEnterNameResponse.class);
    }

    public AsyncOperationCallbackReqIdTask<SearchEnterDeptNameResponse> searchEnterDeptName(SearchParamRequest request, int deptPermissionType, IResultReceiver<SearchEnterDeptNameResponse> receiver) {
        SearchRequestBean bean = new SearchRequestBean(request);
        // Department search stores deptPermissionType in the same permissionType field that
        // searchEnterUser uses for contactPermissionType.
        bean.setPermissionType(deptPermissionType);
        return search("searchEnterDeptName", bean, receiver, SearchEnterDeptNameResponse.class);
    }

    public AsyncOperationCallbackReqIdTask<SearchEnterUserResponse> searchEnterUser(SearchParamRequest request, int deptId, int contactPermissionType, IResultReceiver<SearchEnterUserResponse> receiver) {
        SearchRequestBean bean = new SearchRequestBean(request);
        // The only search that sets two filters on the bean.
        bean.setDeptId(deptId);
        bean.setPermissionType(contactPermissionType);
        return search("searchEnterUser", bean, receiver, SearchEnterUserResponse.class);
    }
}
