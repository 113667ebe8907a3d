/*
 * Returns the device's current position to the web page. doHandler asks for fine location
 * permission; once it is granted, it starts NewLocationUtils on the application context and
 * answers from its listener, mapping the location bean into a GetCurrentLocationResponse. A denial
 * sends -211 and shows the permission dialog.
 */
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
    // Gson returns null for null or empty data.
    return gson.fromJson(data, GetCurrentLocationRequest.class);
  }

  @Override
  protected void doHandler(GetCurrentLocationRequest request) {
    // requireNonNull makes a detached fragment fail here with a NullPointerException rather than
    // inside RxPermissions.
    RxPermissions rxPermissions = new RxPermissions(Objects.requireNonNull(getBrowserFragment()
        .getActivity()));
    // Only ACCESS_FINE_LOCATION is requested; the subscriber runs once the user has answered, or
    // right away if the permission was granted earlier.
    rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
        .subscribe(granted -> {
          if (granted) {
            NewLocationUtils newLocationUtils = new NewLocationUtils(BaseApplication.getContext());
            // Each result the listener receives is sent to the page; a result without a location
            // object is a -1 failure.
            newLocationUtils.setLocationChangedListener(locationResult -> {
              GetCurrentLocationResponse result = getResult(locationResult);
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

  private GetCurrentLocationResponse getResult(ChatBaseResultBean<LocationBean> locationResult) {
    // No location object (positioning failed) gives null, which the caller reports as a failure.
    GetCurrentLocationResponse response = locationResult.getResultObject() == null ? null : new GetCurrentLocationResponse();

    if (locationResult.getResultObject() != null) {
      // The location's description becomes the response title, and its address becomes the
      // response description.
      response.setTitle(locationResult.getResultObject().getDescription());
      response.setDescription(locationResult.getResultObject().getAddress());
      // Coordinates are sent as text: a latitude of 31.23 becomes "31.23".
      response.setLatitude(String.valueOf(locationResult.getResultObject().getLatitude()));
      response.setLongitude(String.valueOf(locationResult.getResultObject().getLongitude()));
      response.setAdcode(locationResult.getResultObject().getAdCode());
      response.setCitycode(locationResult.getResultObject().getCityCode());
    }
    return response;
  }

}
