/*
 * Logs in, opens the friend picker that starts a secret chat, and waits for the single expected
 * friend row. It then checks that clicking the row starts the secret chat window with session id
 * 10002 inside the ChatIntent parcelable, and that the picker finishes.
 */
package com.welrozo.im.module.contacts.choose;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrozo.account.UCSAccount;
import com.welrozo.im.Receive;
import com.welrozo.im.module.chat.bean.ChatIntent;
import com.welrozo.im.module.chat.secret.chat.SecretChatWindowActivity;
import com.welrozo.im.sdk.IMTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseToChatActivityTest {

    @Test
    public void pickingAFriendOpensASecretChatWithThem() {
        IMTestSupport.connect();
        Receive.await(r -> UCSAccount.login(null, "zhangsan", "123456", r));
        ChooseToChatActivity activity = Robolectric.buildActivity(ChooseToChatActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRVFriend);
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        // Without an explicit measure and layout pass the RecyclerView has no child views to read
        // or click. The size is arbitrary, but it has to be large enough to hold the row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.mTVName)).getText().toString());

        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecretChatWindowActivity.class.getName(), next.getComponent().getClassName());
        // The session id travels inside the ChatIntent parcelable under extra_bean, not as a plain
        // extra.
        assertEquals(10002, ((ChatIntent) next.getParcelableExtra("extra_bean")).getSessionId());
        // After starting the chat, the picker is expected to finish itself.
        assertTrue(activity.isFinishing());
    }
}
