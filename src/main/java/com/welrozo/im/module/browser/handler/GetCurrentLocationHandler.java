package com.welrozo.im.module.browser.handler;

import android.Manifest;

import com.google.gson.Gson;
import com.simba.base.BaseApplication;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrozo.im.bean.ChatBaseResultBean;
import com.welrozo.im.module.browser.bean.request.GetCurrentLocationRequest;
import com.welrozo.im.module.browser.bean.response.GetCurrentLocationResponse;
import com.welrozo.im.module.browser.fragment.BrowserFragment;
import com.welrozo.im.module.location.bean.LocationBean;
import com.welrozo.im.module.location.utils.NewLocationUtils;
import com.welrozo.im.utils.PermissionUtil;

import java.util.Objects;

public class GetCurrentLocationHandler extends BaseBridgeHandler<GetCurrentLocationRequest, GetCurrentLocationResponse>{

  private static final String TAG = "getCurrentLocation";

  public GetCurrentLocationHandler(BrowserFragment browserFragment, boolean isJSSignature) {
    super(browserFragment, TAG, isJSSignature);
  }

  @Override
  protected GetCurrentLocationRequest getRequestObject(String data) {
    Gson gson = new Gson();
    return gson.fromJson(data, GetCurrentLocationRequest.class);
  }

  @Override
  protected void doHandler(GetCurrentLocationRequest request) {
    RxPermissions rxPermissions = new RxPermissions(Objects.requireNonNull(getBrowserFragment()
        .getActivity()));
    rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
        .subscribe(granted -> {
          if (granted) {
            NewLocationUtils newLocationUtils = new NewLocationUtils(BaseApplication.getContext());
            newLocationUtils.setLocationChangedListener(obj -> {
              GetCurrentLocationResponse result = getResult(obj);
              if (result == null) {
                doFailCallBackFunction(-1);
              } else {
                doSuccessCallBackFunction(result);
              }
            });
          } else {
            doFailCallBackFunction(-211);
            PermissionUtil.showCommonPermissionDialog(Objects.requireNonNull(getBrowserFragment()
                .getActivity()), Manifest.permission.ACCESS_FINE_LOCATION);
          }
        });
  }

  private GetCurrentLocationResponse getResult(ChatBaseResultBean<LocationBean> obj) {
    // No location object (positioning failed) gives null, which the caller reports as a failure.
    GetCurrentLocationResponse response = obj.getResultObject() == null ? null : new GetCurrentLocationResponse();

    if (obj.getResultObject() != null) {
      response.setTitle(obj.getResultObject().getDescription());
      response.setDescription(obj.getResultObject().getAddress());
      response.setLatitude(String.valueOf(obj.getResultObject().getLatitude()));
      response.setLongitude(String.valueOf(obj.getResultObject().getLongitude()));
      response.setAdcode(obj.getResultObject().getAdCode());
      response.setCitycode(obj.getResultObject().getCityCode());
    }
    return response;
  }

}
