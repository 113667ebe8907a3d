package com.welrozo.im.sdk.communication.course.remote.function.im.search;

import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.search.request.SearchRequestBean;
import com.welrozo.im.sdk.communication.course.remote.service.business.IMRemoteServiceBusiness;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.imsdk.service.Search;
import com.welrozo.imsdk.service.callback.SearchCallback;

import java.util.List;
import java.util.Map;

/**
 * 搜索实体方法调用：请求返回 requestId，结果 {code, message, result: 列表} 经 callbackByReqId 返回；
 * 无法解析的请求返回 -203，没有的方法返回 -101
 */
public final class UCSSearchFunction {

    private static final SearchCallback REPLY = (reqId, result) -> {
        UCSResultBean<List<Map<String, Object>>> bean = new UCSResultBean<>(result.getResultCode());
        bean.setMessage(result.getDescription());
        bean.setResult(result.getList());
        IMRemoteServiceBusiness.getInstance().callbackByReqId(reqId, JsonUtils.toJsonDefault(bean), result.getResultCode(), result.getDescription());
    };

    public static long doMethodReturnReqId(String method, String json) {
        SearchRequestBean bean = JsonUtils.fromJson(json, SearchRequestBean.class);
        if (bean == null) {
            return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
        }
        switch (method) {
            case "searchFriendInfo":
                return Search.searchFriend(bean.getKeyword(), bean.getCount(), REPLY);
            case "searchGroupName":
                return Search.searchGroup(bean.getKeyword(), bean.getCount(), REPLY);
            case "searchGroupMember":
                return Search.searchGroupMember(bean.getGroupId(), bean.getKeyword(), bean.getCount(), REPLY);
            case "searchEnterName":
                return Search.searchEnterprise(bean.getKeyword(), bean.getCount(), REPLY);
            case "searchEnterDeptName":
                return Search.searchDepartment(bean.getKeyword(), bean.getCount(), REPLY);
            case "searchEnterUser":
                return Search.searchEnterUser(bean.getDeptId(), bean.getKeyword(), bean.getCount(), REPLY);
            default:
                return -101;
        }
    }
}
