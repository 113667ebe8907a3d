// Stand-in for the AMap location SDK (vendor, not on Maven Central): receives a fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
