/*
 * Answers a web page's request for the current position once fine location permission is granted.
 * executeAction starts NewLocationUtils, and its listener turns each result into a
 * GetCurrentLocationResponse through getResult. getResult also stores the result's code in the
 * errorCode field. The listener reads errorCode right after getResult returns, so that call must
 * come first. A code of 200 is reported with the response; any other code is reported as a
 * failure.
 */
package com.welrozo.im.module.browser.dcloud.plugin.handler;

import android.Manifest;

import com.simba.base.BaseApplication;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrozo.im.bean.ChatBaseResultBean;
import com.welrozo.im.module.browser.bean.response.GetCurrentLocationResponse;
import com.welrozo.im.module.browser.dcloud.plugin.AbsDCloudPluginHandler;
import com.welrozo.im.module.location.bean.LocationBean;
import com.welrozo.im.module.location.utils.NewLocationUtils;
import com.welrozo.im.utils.PermissionUtil;

import io.dcloud.common.DHInterface.IWebview;

import java.util.Objects;

public class GetCurrentLocationHandler extends AbsDCloudPluginHandler {
    /**
     * Code of the latest location result, written by getResult and read by the listener just
     * afterwards. It is shared by every call made on this handler instance.
     */
    private int errorCode;

    @Override
    protected void executeAction(IWebview pWebview, String pArgsJson, final String pCallBack) {
        // requireNonNull throws at once if the webview has no activity, before any permission is
        // requested.
        RxPermissions rxPermissions = new RxPermissions(Objects.requireNonNull(pWebview.getActivity()));
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
            if (granted) {
                //    获取定位信息
                NewLocationUtils locationUtils = new NewLocationUtils(BaseApplication.getContext());
                locationUtils.setLocationChangedListener(locationBeanChatBaseResultBean -> {
                    GetCurrentLocationResponse response = getResult(locationBeanChatBaseResultBean);
                    if (response == null) {
                        execCallbackFail(pWebview, pCallBack);
                    } else {
                        // Any result code but 200, which alone comes with a location, is reported
                        // as a failure with that code.
                        if (errorCode != 200) {
                            execCallbackFailWithMsg(pWebview, pCallBack, errorCode);
                        } else {
                            executeCallbackSucceed(pWebview, pCallBack, response);
                        }
                    }

                });
            } else {
                // On refusal the page gets -211 with an empty message, and a dialog about the
                // location permission is shown.
                execCallbackFailWithMsg(pWebview, pCallBack, -211, "");
                PermissionUtil.showCommonPermissionDialog(Objects.requireNonNull(pWebview.getActivity()), Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });
    }

    private GetCurrentLocationResponse getResult(ChatBaseResultBean<LocationBean> locationBeanChatBaseResultBean) {
        GetCurrentLocationResponse currentLocationResponse = new GetCurrentLocationResponse();
        // A result without a location object still yields a response with every field unset, and
        // only the code decides success.
        if (locationBeanChatBaseResultBean.getResultObject() != null) {
            currentLocationResponse.setTitle(locationBeanChatBaseResultBean.getResultObject().getDescription());
            currentLocationResponse.setDescription(locationBeanChatBaseResultBean.getResultObject().getAddress());
            // Coordinates are sent to the page as text through String.valueOf.
            currentLocationResponse.setLatitude(String.valueOf(locationBeanChatBaseResultBean.getResultObject().getLatitude()));
            currentLocationResponse.setLongitude(String.valueOf(locationBeanChatBaseResultBean.getResultObject().getLongitude()));
            currentLocationResponse.setAdcode(locationBeanChatBaseResultBean.getResultObject().getAdCode());
            currentLocationResponse.setCitycode(locationBeanChatBaseResultBean.getResultObject().getCityCode());
        }
        errorCode = locationBeanChatBaseResultBean.getCode();
        return currentLocationResponse;
    }

    @Override
    protected String getApiName() {
        return "ucs_getCurrentLocation";
    }
}
