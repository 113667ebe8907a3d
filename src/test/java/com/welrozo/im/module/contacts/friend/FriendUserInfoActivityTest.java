/*
 * Opens the profile of user 10003 while logged in and toggles the friend button twice. After each
 * toggle it checks the button label and the type last reported to an observer on the friend
 * observable: 1 after adding, 0 after deleting. The observer writes into a one-element array
 * because a lambda can only capture effectively final locals. It is registered under "test" and
 * unregistered at the end.
 */
package com.welrozo.im.module.contacts.friend;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.welrozo.contacts.UCSContacts;
import com.welrozo.im.module.contacts.EnterpriseFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendUserInfoActivityTest {

    @Test
    public void addAndDeleteAFriend() {
        EnterpriseFragmentTest.login();
        final int[] lastType = {-1};
        UCSContacts.getFriendObservable().registerObserver("test", (type, object) -> lastType[0] = type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendUserInfoActivity.class).putExtra("user_id", 10003);
        FriendUserInfoActivity activity = Robolectric.buildActivity(FriendUserInfoActivity.class, intent).setup().get();
        TextView button = activity.findViewById(R.id.tv_add_remove_friend);

        // Waits until both the profile name and the add label are shown, so the first click acts
        // on loaded data.
        Wait.until(() -> "王五".contentEquals(((TextView) activity.findViewById(R.id.mTVName)).getText())
                && activity.getString(R.string.add_friend).contentEquals(button.getText()));
        activity.findViewById(R.id.ll_add_remove_friend).performClick();
        Wait.until(() -> activity.getString(R.string.delete_friend).contentEquals(button.getText()));
        assertEquals(1, lastType[0]);

        activity.findViewById(R.id.ll_add_remove_friend).performClick();
        Wait.until(() -> activity.getString(R.string.add_friend).contentEquals(button.getText()));
        // Drains the main looper so that a friend notification posted there has run before
        // lastType is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, lastType[0]);
        UCSContacts.getFriendObservable().unRegisterObserver("test");
    }
}
