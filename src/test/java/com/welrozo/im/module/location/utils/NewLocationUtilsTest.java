/*
 * Checks what NewLocationUtils hands to its location listener under Robolectric. Each test sets
 * the permission and provider state first. It then registers a listener that appends every
 * ChatBaseResultBean to a list, and drains the main looper so that queued callbacks are delivered
 * before the list is counted. With fine location granted and GPS enabled, one simulated fix must
 * arrive as a single code-200 result carrying that fix's coordinates. With both location
 * permissions denied, exactly one result with code -100 must arrive.
 */
package com.welrozo.im.module.location.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.welrozo.im.bean.ChatBaseResultBean;
import com.welrozo.im.module.location.bean.LocationBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewLocationUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers the collecting listener and idles the main looper once. No fix is simulated here,
     * so the list holds only what the utility posts on its own after registration.
     */
    private List<ChatBaseResultBean<LocationBean>> locate() {
        List<ChatBaseResultBean<LocationBean>> results = new ArrayList<>();
        new NewLocationUtils(app).setLocationChangedListener(results::add);
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    @Test
    public void nextGpsFixGivesCode200WithCoordinates() {
        // Permission and provider state are set before the utility is built and the listener is
        // registered, so both steps already see GPS as granted and enabled.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<ChatBaseResultBean<LocationBean>> results = new ArrayList<>();
        new NewLocationUtils(app).setLocationChangedListener(results::add);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        // The fix is injected only after the listener is in place, and the looper is idled
        // afterwards. The single expected result is therefore this fix, and its latitude 31.2 and
        // longitude 121.5 are compared within 1e-9.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(200, results.get(0).getCode());
        assertEquals(31.2, results.get(0).getResultObject().getLatitude(), 1e-9);
        assertEquals(121.5, results.get(0).getResultObject().getLongitude(), 1e-9);
    }

    @Test
    public void missingPermissionGivesMinus100() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<ChatBaseResultBean<LocationBean>> results = locate();
        assertEquals(1, results.size());
        assertEquals(-100, results.get(0).getCode());
    }
}
