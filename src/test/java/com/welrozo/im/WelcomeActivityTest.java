/*
 * Launches the welcome screen under Robolectric and checks which screen it opens next, depending
 * on the storage permissions. startAndGetNext starts the activity, waits until it finishes itself,
 * and reads the class of the next activity the application recorded. The granted test depends on
 * state kept between two launches in the same test: the first launch opens the guide and the
 * second opens login. The denied test answers the permission prompt by hand and expects a toast
 * and no named screen.
 */
package com.welrozo.im;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.welrozo.im.module.account.LoginActivity;
import com.welrozo.im.utils.VersionReadSharePrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * The denied test answers with two results, one for each entry here, so the two arrays must
     * stay the same length.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    private String startAndGetNext() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The activity picks its next screen asynchronously, so the started intent is read only
        // once the activity is finishing.
        Wait.until(activity::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Gives null when nothing was started, so assertEquals reports a mismatch instead of
        // throwing a NullPointerException.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void grantedFirstStartShowsGuideOnceThenLogin() {
        shadowOf(app).grantPermissions(STORAGE);
        assertEquals(GuideActivity.class.getName(), startAndGetNext());
        assertEquals(LoginActivity.class.getName(), startAndGetNext());
    }

    @Test
    public void deniedShowsToastAndCloses() {
        shadowOf(app).denyPermissions(STORAGE);
        // Turns the new-version guide off so this launch does not depend on whether the guide is
        // due.
        VersionReadSharePrefsUtil.setShowNewVersionGuid(false);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The permission request is made after setup, so the test waits until one is recorded
        // before answering it.
        Wait.until(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Wait.until(activity::isFinishing);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.init_permission_fail)));
        // Drains every recorded start; any that remain must carry no component, so no named screen
        // was opened.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
    }
}
