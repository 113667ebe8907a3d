/*
 * Tests the login screen by typing an account and password and pressing login. login() connects
 * the IM test support, asks the account helper to start the login screen with everything else
 * closed, builds the activity from the intent it recorded, fills both fields and clicks. The tests
 * then check the result: the main screen opens and auto-login is stored on success, the server's
 * reason appears as a toast on a bad password, and an empty field is refused.
 */
package com.welrozo.im.module.account;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.welrozo.account.UCSAccount;
import com.welrozo.im.module.main.MainActivity;
import com.welrozo.im.sdk.IMTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private LoginActivity login(String account, String password) {
        IMTestSupport.connect();
        AccountFragmentHelper.startLoginCloseAll(app);
        // The activity is built from the intent the helper started, so it gets the same extras and
        // flags.
        Intent intent = shadowOf(app).getNextStartedActivity();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.mEtAccount)).setText(account);
        ((EditText) activity.findViewById(R.id.mEtPassword)).setText(password);
        // When a request goes to the server the result comes later, so callers wait for the
        // activity to finish or for a toast.
        activity.findViewById(R.id.mBtnLogin).performClick();
        return activity;
    }

    @Test
    public void loginOpensMainAndIsRemembered() {
        LoginActivity activity = login("zhangsan", "123456");
        Wait.until(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UCSAccount.isAutoLogin(app));
    }

    @Test
    public void wrongPasswordShowsServerReason() {
        LoginActivity activity = login("zhangsan", "bad");
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        // The toast shows the server's reason text, compared word for word.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // A failed login must leave the auto-login flag off.
        assertFalse(UCSAccount.isAutoLogin(app));
    }

    @Test
    public void emptyFieldIsRefused() {
        login("zhangsan", "");
        // The refusal is checked with no wait, so the empty-field check must show its toast during
        // performClick, before any request.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.login_empty)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
