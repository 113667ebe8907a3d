// Stand-in for the AMap location SDK's client, over Android's LocationManager: startLocation
// reports the newest last known fix (unless the cache is off), or waits for the next fix of the
// GPS or network provider. Without location permission it reports error 12, and with no provider
// enabled error 13. Results arrive on the main thread after startLocation returns. The address
// and place name come from Android's Geocoder when one is present (AMap's city and area codes have no
// Android source and stay empty).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Updates stop after the first fix in this stub, unlike the AMap SDK, which by default
            // keeps reporting at its interval until stopLocation.
            stopLocation();
            report(toAMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            reportError(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (option.isLocationCacheEnable()) {
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            if (last != null) {
                report(toAMapLocation(last));
                return;
            }
        }
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            reportError(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES);
            return;
        }
        started = true;
        manager.requestLocationUpdates(provider, 0L, 0f, systemListener, Looper.getMainLooper());
    }

    public void stopLocation() {
        if (started) {
            started = false;
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(systemListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation toAMapLocation(Location location) {
        AMapLocation result = new AMapLocation(location);
        // Every non-GPS fix is typed as cell here, while the AMap SDK also reports other types
        // such as Wi-Fi.
        result.setLocationType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_CELL);
        if (Geocoder.isPresent()) {
            try {
                List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address address = list.get(0);
                    result.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
                    result.setPoiName(address.getFeatureName() == null ? "" : address.getFeatureName());
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    private void reportError(int code) {
        AMapLocation result = new AMapLocation("");
        result.setErrorCode(code);
        report(result);
    }

    private void report(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
