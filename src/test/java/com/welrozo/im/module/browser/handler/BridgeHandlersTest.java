/*
 * Checks the browser's JavaScript bridge handlers through a shown MainBrowserFragment. host() logs
 * in and grants signature sig-ok a set of handler names and sig-other only ucs_getUserInfo, so one
 * host can test both allowed and refused calls. callHandler sends a handler name with a JSON
 * argument and returns the reply. Where the handler first waits on a permission prompt or an
 * activity result, the test uses send, drives that step through Robolectric shadows, then reads
 * reply. Replies carry code and result, with 200 for success and the negative or 501 codes checked
 * below for refusals.
 */
package com.welrozo.im.module.browser.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.simba.base.utils.UCSLogUtils;
import com.welrozo.im.module.browser.BrowserTestHost;
import com.welrozo.im.module.browser.fragment.MainBrowserFragment;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BridgeHandlersTest {

    /**
     * Argument carrying only the granted signature; handlers that need more fields get them in
     * their own JSON.
     */
    static final String SIGNED = "{\"signature\":\"sig-ok\"}";

    /**
     * Package-visible and static so ChooseDepartmentsHandlerTest builds the same granted host.
     */
    static BrowserTestHost host() {
        BrowserTestHost host = new BrowserTestHost().login();
        host.openPlatform().addJsGrant("sig-ok", 60, "ucs_getLogFilePath", "ucs_getUserInfo", "ucs_hideSharebutton",
                "ucs_getCurrentLocation", "ucs_chooseDepartments", "ucs_chooseImage");
        host.openPlatform().addJsGrant("sig-other", 60, "ucs_getUserInfo");
        // No config key is passed, so the fragment starts without a configured URL.
        return host.show(MainBrowserFragment.newInstance(MainBrowserFragment.getDefaultNavigateToRequest(null, "网页"), null, false, false));
    }

    @Test
    public void grantedSignatureRunsTheHandler() throws Exception {
        JSONObject reply = host().callHandler("ucs_getLogFilePath", SIGNED);
        assertEquals(200, reply.getInt("code"));
        assertEquals(UCSLogUtils.getZipLogPath(), reply.getString("result"));
    }

    @Test
    public void missingSignatureGivesMinus201() throws Exception {
        // A null argument has no signature field and is refused with -201.
        assertEquals(-201, host().callHandler("ucs_getLogFilePath", null).getInt("code"));
    }

    @Test
    public void apiOutsideTheGrantGives501() throws Exception {
        // sig-other is granted, but only for ucs_getUserInfo, so this handler is refused with 501.
        assertEquals(501, host().callHandler("ucs_getLogFilePath", "{\"signature\":\"sig-other\"}").getInt("code"));
    }

    @Test
    public void getUserInfoGivesTheCurrentOrTheAskedUser() throws Exception {
        BrowserTestHost host = host();
        // Without userId the reply is the logged-in user; with one it is that user, and an unknown
        // id gives -202.
        assertEquals("张三", host.callHandler("ucs_getUserInfo", SIGNED).getJSONObject("result").getString("nickName"));
        JSONObject other = host.callHandler("ucs_getUserInfo", "{\"signature\":\"sig-ok\",\"userId\":\"10002\"}");
        assertEquals("李四", other.getJSONObject("result").getString("nickName"));
        assertEquals(-202, host.callHandler("ucs_getUserInfo", "{\"signature\":\"sig-ok\",\"userId\":\"99999\"}").getInt("code"));
    }

    @Test
    public void hideSharebuttonHidesTheShareButton() throws Exception {
        BrowserTestHost host = host();
        assertEquals(200, host.callHandler("ucs_hideSharebutton", SIGNED).getInt("code"));
        // The button is made INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, host.activity.findViewById(R.id.header_right1).getVisibility());
    }

    @Test
    public void deniedLocationGivesMinus211() throws Exception {
        BrowserTestHost host = host();
        host.send("ucs_getCurrentLocation", SIGNED);
        // The permission request is raised asynchronously, so the test waits for it before
        // answering.
        Wait.until(() -> shadowOf(host.activity).getLastRequestedPermission() != null);
        Fragment asker = host.activity.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        // Answering through the fragment tagged RxPermissions with -1,
        // PackageManager.PERMISSION_DENIED, makes the handler reply -211.
        asker.onRequestPermissionsResult(42, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        assertEquals(-211, host.reply().getInt("code"));
    }

    @Test
    public void locationWithNoFixGivesAFailure() throws Exception {
        BrowserTestHost host = host();
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        // With permission granted but both GPS and network providers disabled, no location can be
        // had and the handler replies -1.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertEquals(-1, host.callHandler("ucs_getCurrentLocation", SIGNED).getInt("code"));
    }

    /**
     * Grants storage, mounts external storage, asks for at most max images and waits for the
     * picker; it returns the picker request, taken off the queue.
     */
    private ShadowActivity.IntentForResult pickerOpened(BrowserTestHost host, int max) throws Exception {
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host.send("ucs_chooseImage", "{\"signature\":\"sig-ok\",\"maxSelectCount\":" + max + "}");
        Wait.until(() -> shadowOf(host.activity).peekNextStartedActivityForResult() != null);
        return shadowOf(host.activity).getNextStartedActivityForResult();
    }

    @Test
    public void chooseImageReturnsThePickedPaths() throws Exception {
        BrowserTestHost host = host();
        ShadowActivity.IntentForResult picker = pickerOpened(host, 3);
        File image = new File(host.app.getCacheDir(), "a.jpg");
        image.createNewFile();
        // Hands back a file URI as the picked result; the reply lists its plain file path.
        shadowOf(host.activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        JSONObject reply = host.reply();
        assertEquals(200, reply.getInt("code"));
        assertEquals(image.getPath(), reply.getJSONArray("result").getString(0));
    }

    @Test
    public void chooseImageWithAMaximumOfOneAllowsOnePick() throws Exception {
        // The extra defaults to true here, so false shows the handler set it explicitly for a
        // maximum of one.
        assertFalse(pickerOpened(host(), 1).intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
    }

    @Test
    public void chooseImageWithStorageDeniedGivesMinus202() throws Exception {
        BrowserTestHost host = host();
        shadowOf(host.app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host.send("ucs_chooseImage", SIGNED);
        Wait.until(() -> shadowOf(host.activity).getLastRequestedPermission() != null);
        Fragment asker = host.activity.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        // Both storage permissions denied gives -202.
        asker.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1, -1});
        assertEquals(-202, host.reply().getInt("code"));
    }

    @Test
    public void chooseImageWithoutSdCardGivesMinus202() throws Exception {
        // With storage removed the handler replies -202 straight away, without a prompt, so
        // callHandler is enough.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(-202, host().callHandler("ucs_chooseImage", SIGNED).getInt("code"));
    }
}
