/*
 * Starts a single AMap location request as soon as the object is constructed. The request uses
 * high-accuracy mode with the location cache disabled. The first callback is converted into a
 * ChatBaseResultBean: code 200 with a LocationBean on success, -100 for permission or satellite
 * failures, and -1 otherwise. The result goes to the registered listener, and then the client is
 * stopped and destroyed. Because locating starts inside the constructor,
 * setLocationChangedListener should be called right after construction. A result that arrives
 * while no listener is set is dropped.
 */
package com.welrozo.im.module.location.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.welrozo.im.bean.ChatBaseResultBean;
import com.welrozo.im.module.location.bean.LocationBean;

public class NewLocationUtils implements AMapLocationListener {

    /**
     * Null after onDestroy; the null check in init keeps a second client from being created over
     * an existing one.
     */
    private AMapLocationClient mLocationClient;

    public NewLocationUtils(Context context){
        init(context);
    }

    private void init(Context context){
        if(mLocationClient == null){
            mLocationClient = new AMapLocationClient(context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            // Listener and options are set before startLocation so the first fix is delivered here
            // with these settings.
            mLocationClient.setLocationListener(this);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Cache disabled so the result is a fresh fix rather than a previously stored one.
            option.setLocationCacheEnable(false);
            mLocationClient.setLocationOption(option);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        ChatBaseResultBean<LocationBean> resultBean = this.getLocationResultBeanByAMapLocation(aMapLocation);
        // With no listener the result is discarded, but the client is still torn down below.
        if(mLocationChangedListener != null){
            mLocationChangedListener.onLocationChanged(resultBean);
        }
        onDestroy();
    }

    private ChatBaseResultBean<LocationBean> getLocationResultBeanByAMapLocation(AMapLocation amapLocation){

        ChatBaseResultBean<LocationBean> locationResultBean = new ChatBaseResultBean<>();

        if (amapLocation != null){
            // Both a missing permission and too few satellites map to -100, so callers cannot tell
            // these two apart.
            if (amapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION || amapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES) { //无权限定位
                locationResultBean.setCode(-100);
            } else if (amapLocation.getErrorCode() == 0) { //定位成功
                locationResultBean.setCode(200);
                locationResultBean.setResultObject(getLocationBeanByAMapLocation(amapLocation));
            } else {
                locationResultBean.setCode(-1);
            }
        } else {
            // A null location is treated like any other failure.
            locationResultBean.setCode(-1);
        }
        return locationResultBean;
    }


    private LocationBean getLocationBeanByAMapLocation(AMapLocation amapLocation){
        LocationBean locationBean = new LocationBean();
        locationBean.setAddress(amapLocation.getAddress());
        locationBean.setLatitude(amapLocation.getLatitude());
        locationBean.setLongitude(amapLocation.getLongitude());
        locationBean.setLocationType(amapLocation.getLocationType());
        // The description holds the POI name, not the street address.
        locationBean.setDescription(amapLocation.getPoiName());
        amapLocation.getAccuracy();
        locationBean.setCityCode(amapLocation.getCityCode());
        locationBean.setAdCode(amapLocation.getAdCode());
        return locationBean;
    }

    private void onDestroy(){
        if(mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Nulling the field makes a repeated call skip stopLocation and onDestroy.
        mLocationClient = null;
    }

    private LocationChangedListener mLocationChangedListener;

    public void setLocationChangedListener(LocationChangedListener listener){
        mLocationChangedListener = listener;
    }

    public interface LocationChangedListener{
        void onLocationChanged(ChatBaseResultBean<LocationBean> locationBeanChatBaseResultBean);
    }
}
