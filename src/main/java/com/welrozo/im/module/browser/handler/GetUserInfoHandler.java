/*
 * Returns user information to the web page. With no request or an empty userId, it builds the
 * answer from the current user held locally; otherwise it fetches that user's public information
 * through UCSAccount. Both paths end in callbackGetUserInfoResponse, which sends a success or -202
 * with the data-not-exist message.
 */
package com.welrozo.im.module.browser.handler;

import cn.sdlt.city.R;

import com.google.gson.Gson;
import com.welrozo.account.UCSAccount;
import com.welrozo.account.bean.user.PublicInfoResponse;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.account.entity.UserInfoEntity;
import com.welrozo.im.module.browser.bean.request.GetUserInfoRequest;
import com.welrozo.im.module.browser.bean.response.GetUserInfoResponse;
import com.welrozo.im.module.browser.fragment.BrowserFragment;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.utils.UCSTextUtils;

/**
 * 获取用户信息
 */
public class GetUserInfoHandler extends BaseBridgeHandler<GetUserInfoRequest, GetUserInfoResponse> {

  private static final String TAG = "getUserInfo";

  public GetUserInfoHandler(BrowserFragment browserFragment, boolean isJSSignature) {
    super(browserFragment, TAG, isJSSignature);
  }

  @Override
  protected GetUserInfoRequest getRequestObject(String data) {
    Gson gson = new Gson();
    // Gson yields null for empty data, which doHandler treats the same as an absent userId.
    return gson.fromJson(data, GetUserInfoRequest.class);
  }

  @Override
  protected void doHandler(GetUserInfoRequest userInfoRequest) {
    if(userInfoRequest == null || UCSTextUtils.isEmpty(userInfoRequest.getUserId())){
      //获取当前用户信息
      loadCurrentUserInfo();
    }else{
      // A userId of "123" is looked up as 123; the answer comes back asynchronously through the
      // receiver below.
      loadUserPublicInfoByUserId(UCSTextUtils.stringToInt(userInfoRequest.getUserId()));
    }
  }

  private void loadUserPublicInfoByUserId(int userId) {
    UCSAccount.getPublicInfo(getBrowserFragment(), userId, new IResultReceiver<PublicInfoResponse>() {
      @Override
      public void complete(PublicInfoResponse response) {
        GetUserInfoResponse userInfoResponse = null;
        // Each level of the response is checked, so a missing outer or inner result gives null and
        // therefore the -202 failure.
        if(response != null && response.getResult() != null && response.getResult().getResult() != null){
          userInfoResponse = GetUserInfoResponse.uCSUserPublicInfoToGetUserInfoResponse(response.getResult().getResult());
        }
        callbackGetUserInfoResponse(userInfoResponse);
      }

      @Override
      public void onException(Throwable throwable) {
        // A failed request is reported the same way as missing data.
        callbackGetUserInfoResponse(null);
      }
    });
  }

  private void loadCurrentUserInfo() {
    UserInfoEntity userInfoEntity = UCSChat.getUserInfoEntity();
    if (userInfoEntity == null) {
      // A missing local user gets the same -202 message as a missing remote user.
      doFailCallBackFunction(-202 , getContext().getString(R.string.web_result_code_data_not_exist));
      return;
    }
    callbackGetUserInfoResponse(GetUserInfoResponse.userInfoEntityToGetUserInfoResponse(userInfoEntity));
  }

  private void callbackGetUserInfoResponse(GetUserInfoResponse userInfoResponse){
    if (userInfoResponse == null) {
      doFailCallBackFunction(-202 , getContext().getString(R.string.web_result_code_data_not_exist));
    } else {
      doSuccessCallBackFunction(userInfoResponse);
    }
  }

}
