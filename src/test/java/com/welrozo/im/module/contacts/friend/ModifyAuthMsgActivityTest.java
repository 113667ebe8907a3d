/*
 * Opens the verification-message editor with a message preset through the AUTH_MSG extra and
 * checks its header buttons. The right button returns the edited text under the same extra with
 * RESULT_OK, or gives RESULT_CANCELED when the text was left as it was. The left button simply
 * finishes.
 */
package com.welrozo.im.module.contacts.friend;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.sdlt.city.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyAuthMsgActivityTest {

    /**
     * Every test starts from the same preset text, so an untouched field counts as unchanged.
     */
    private ModifyAuthMsgActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyAuthMsgActivity.class)
                .putExtra(ModifyAuthMsgActivity.AUTH_MSG, "我是张三");
        return Robolectric.buildActivity(ModifyAuthMsgActivity.class, intent).setup().get();
    }

    @Test
    public void editedMessageIsReturned() {
        ModifyAuthMsgActivity activity = open();
        ((EditText) activity.findViewById(R.id.alert_edit)).setText("我是项目组的张三");
        activity.findViewById(R.id.base_header_right1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("我是项目组的张三", shadowOf(activity).getResultIntent().getStringExtra(ModifyAuthMsgActivity.AUTH_MSG));
    }

    @Test
    public void unchangedMessageReturnsNothing() {
        ModifyAuthMsgActivity activity = open();
        activity.findViewById(R.id.base_header_right1).performClick();

        // Confirming without editing leaves the result cancelled, and no message extra is
        // asserted.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void backArrowCloses() {
        ModifyAuthMsgActivity activity = open();
        activity.findViewById(R.id.base_header_left).performClick();

        assertTrue(activity.isFinishing());
    }
}
