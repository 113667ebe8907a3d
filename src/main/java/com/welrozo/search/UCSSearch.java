/*
 * Provides one static method per search call of a shared SearchService and forwards its arguments
 * unchanged. When a LifecycleOwner is given, the object the service returns is added as an
 * observer of that owner's lifecycle. Otherwise the request still runs, and that return value is
 * discarded.
 */
package com.welrozo.search;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.communication.course.bean.search.request.SearchParamRequest;
import com.welrozo.search.response.SearchEnterDeptNameResponse;
import com.welrozo.search.response.SearchEnterNameResponse;
import com.welrozo.search.response.SearchEnterUserResponse;
import com.welrozo.search.response.SearchFriendInfoResponse;
import com.welrozo.search.response.SearchGroupMemberResponse;
import com.welrozo.search.response.SearchGroupNameResponse;

/**
 * 搜索请求
 */
public class UCSSearch {

    /**
     * Resolved once when the class loads, so UCSClient must be able to supply SearchService before
     * UCSSearch is first used; every method shares this instance.
     */
    private static SearchService sService;

    static {
        sService = UCSClient.getInstance().getService(SearchService.class);
    }

    /**
     * Both branches start the same request and differ only in the lifecycle binding; chatType is
     * passed through as given.
     */
    public static void searchFriendInfo(@Nullable LifecycleOwner lifecycleOwner, SearchParamRequest request, int chatType, IResultReceiver<SearchFriendInfoResponse> resultReceiver) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(sService.searchFriendInfo(request, chatType, resultReceiver));
        } else {
            sService.searchFriendInfo(request, chatType, resultReceiver);
        }
    }

    /**
     * Needs nothing beyond the shared request and receiver.
     */
    public static void searchGroupName(@Nullable LifecycleOwner lifecycleOwner, SearchParamRequest request, IResultReceiver<SearchGroupNameResponse> resultReceiver) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(sService.searchGroupName(request, resultReceiver));
        } else {
            sService.searchGroupName(request, resultReceiver);
        }
    }

    /**
     * groupSessionId is forwarded as given, together with the request.
     */
    public static void searchGroupMember(@Nullable LifecycleOwner lifecycleOwner, SearchParamRequest request, int groupSessionId, IResultReceiver<SearchGroupMemberResponse> resultReceiver) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(sService.searchGroupMember(request, groupSessionId, resultReceiver));
        } else {
            sService.searchGroupMember(request, groupSessionId, resultReceiver);
        }
    }

    public static void searchEnterName(@Nullable LifecycleOwner lifecycleOwner, SearchParamRequest request, IResultReceiver<SearchEnterNameResponse> resultReceiver) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(sService.searchEnterName(request, resultReceiver));
        } else {
            sService.searchEnterName(request, resultReceiver);
        }
    }

    /**
     * deptPermissionType is forwarded untouched.
     */
    public static void searchEnterDeptName(@Nullable LifecycleOwner lifecycleOwner, SearchParamRequest request, int deptPermissionType, IResultReceiver<SearchEnterDeptNameResponse> resultReceiver) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(sService.searchEnterDeptName(request, deptPermissionType, resultReceiver));
        } else {
            sService.searchEnterDeptName(request, deptPermissionType, resultReceiver);
        }
    }

    /**
     * deptId and contactPermissionType are forwarded untouched, and a null owner is handled the
     * same way as in the other methods.
     */
    public static void searchEnterUser(@Nullable LifecycleOwner lifecycleOwner, SearchParamRequest request, int deptId, int contactPermissionType, IResultReceiver<SearchEnterUserResponse> resultReceiver) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(sService.searchEnterUser(request, deptId, contactPermissionType, resultReceiver));
        } else {
            sService.searchEnterUser(request, deptId, contactPermissionType, resultReceiver);
        }
    }
}
