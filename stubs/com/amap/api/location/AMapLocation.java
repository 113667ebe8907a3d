// Stand-in for the AMap location SDK's result: an android.location.Location with AMap's error
// code (0 ok, 12 no location permission, 13 no fix available) and address fields.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_CELL = 6;

    private int errorCode;
    private int locationType;
    private String address = "";
    private String poiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    /** The position source knows no city or district codes. */
    public String getCityCode() {
        // Always empty in this stub, unlike the AMap SDK, which fills the city code for a
        // successful fix.
        return "";
    }

    public String getAdCode() {
        // Always empty in this stub, unlike the AMap SDK, which fills the area code for a
        // successful fix.
        return "";
    }
}
