/*
 * Returns user details to a web page. With no user id it returns the signed-in user; otherwise it
 * returns the public profile fetched for that id. Both paths end in callbackGetUserInfoResponse,
 * which sends the response on success and the data-not-exist text when the response is null.
 */
package com.welrozo.im.module.browser.dcloud.plugin.handler;

import androidx.lifecycle.LifecycleOwner;

import cn.sdlt.city.R;

import com.google.gson.Gson;
import com.welrozo.account.UCSAccount;
import com.welrozo.account.bean.user.PublicInfoResponse;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.account.entity.UserInfoEntity;
import com.welrozo.im.module.browser.bean.request.GetUserInfoRequest;
import com.welrozo.im.module.browser.bean.response.GetUserInfoResponse;
import com.welrozo.im.module.browser.dcloud.plugin.AbsDCloudPluginHandler;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.utils.UCSTextUtils;

import io.dcloud.common.DHInterface.IWebview;

public class GetUserInfoHandler extends AbsDCloudPluginHandler {

    @Override
    protected void executeAction(IWebview pWebview, String pArgsJson, String pCallBack) {
        // A null param or an empty user id selects the current user. Otherwise the id text is
        // turned into an int for the remote lookup.
        GetUserInfoRequest param = new Gson().fromJson(pArgsJson, GetUserInfoRequest.class);
        if (null == param || UCSTextUtils.isEmpty(param.getUserId())) {
            loadCurrentUserInfo(pWebview, pCallBack);
        } else {
            int userId = UCSTextUtils.stringToInt(param.getUserId());
            loadUserPublicInfoByUserId(userId, pWebview, pCallBack);
        }
    }

    private void loadUserPublicInfoByUserId(int userId, IWebview webview, String callBackID) {
        // The activity is cast to LifecycleOwner, so the plugin must run in an activity that
        // implements it.
        UCSAccount.getPublicInfo((LifecycleOwner) webview.getActivity(), userId, new IResultReceiver<PublicInfoResponse>() {
            @Override
            public void complete(PublicInfoResponse response) {
                // A null at any level, whether the response, its result or the nested result,
                // yields null, which is reported as data not found.
                GetUserInfoResponse getUserInfoResponse = (response != null
                        && null != response.getResult()
                        && null != response.getResult().getResult()) ?
                        GetUserInfoResponse.uCSUserPublicInfoToGetUserInfoResponse(response.getResult().getResult()) : null;
                callbackGetUserInfoResponse(getUserInfoResponse, webview, callBackID);
            }

            @Override
            public void onException(Throwable e) {
                // A failed request is reported the same way as missing data.
                callbackGetUserInfoResponse(null, webview, callBackID);
            }

        });
    }

    private void loadCurrentUserInfo(IWebview pWebview, String pCallBack) {
        // The current user comes from UCSChat's stored entity with no remote call; null ends in
        // the data-not-exist failure.
        UserInfoEntity userInfoEntity = UCSChat.getUserInfoEntity();
        if (userInfoEntity == null) {
            execCallbackFailWithMsg(pWebview, pCallBack, pWebview.getContext().getString(R.string.web_result_code_data_not_exist));
            return;
        }
        callbackGetUserInfoResponse(GetUserInfoResponse.userInfoEntityToGetUserInfoResponse(userInfoEntity), pWebview, pCallBack);
    }

    private void callbackGetUserInfoResponse(GetUserInfoResponse response, IWebview pWebview, String pCallBack) {
        if (null == response) {
            execCallbackFailWithMsg(pWebview, pCallBack, pWebview.getContext().getString(R.string.web_result_code_data_not_exist));
        } else {
            executeCallbackSucceed(pWebview, pCallBack, response);
        }
    }

    @Override
    protected String getApiName() {
        return "ucs_getUserInfo";
    }

}
