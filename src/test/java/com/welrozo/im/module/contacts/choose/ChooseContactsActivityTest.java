/*
 * Opens the contact chooser in multi-select mode with the same two preselected numbers, then
 * checks how completeSelect judges that selection against the max passed in the intent. With max
 * 2, both entries come back in their original order as a parcelable list with RESULT_OK. With max
 * 1, the two entries exceed the quota and the activity stays open.
 */
package com.welrozo.im.module.contacts.choose;

import android.app.Activity;
import android.content.Intent;

import com.welrozo.im.module.contacts.bean.PhoneCallUserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseContactsActivityTest {

    /**
     * The caller activity only supplies a Context for building the intent. Every call preselects
     * the same two beans, so the only thing that differs between tests is max.
     */
    private ChooseContactsActivity open(int max) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<PhoneCallUserBean> selected = new ArrayList<>();
        selected.add(new PhoneCallUserBean("A", "13800000011", null, 0));
        selected.add(new PhoneCallUserBean("B", "13800000012", null, 0));
        Intent intent = ChooseContactsActivity.getIntent(caller, true, max, true, selected, null);
        return Robolectric.buildActivity(ChooseContactsActivity.class, intent).setup().get();
    }

    @Test
    public void multiSelectionReturnsThePeople() {
        ChooseContactsActivity activity = open(2);
        activity.completeSelect();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<PhoneCallUserBean> result = shadowOf(activity).getResultIntent()
                .getParcelableArrayListExtra(ChooseContactsActivity.CALLBACK_PARAMETER_RESULT_DATA);
        assertEquals(2, result.size());
        // Index 1 holds the second preselected number, which shows that the order of the selection
        // is kept in the result.
        assertEquals("13800000012", result.get(1).getPhoneNumber());
    }

    @Test
    public void overQuotaIsRefused() {
        ChooseContactsActivity activity = open(1);
        activity.completeSelect();

        // Two preselected people against a max of 1 is refused, and the refusal shows up only as
        // the activity not finishing.
        assertFalse(activity.isFinishing());
    }
}
