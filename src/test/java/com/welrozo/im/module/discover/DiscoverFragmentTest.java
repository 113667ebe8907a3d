/*
 * Checks that the discover tab lists posts and clears the unread mark only once it becomes
 * visible. The SNS enterprise list is emptied first, then login is awaited along with the
 * enterprise list it loads. A post published while the fragment is hidden must update the list and
 * raise the unread hint. Showing the fragment must then clear that hint.
 */
package com.welrozo.im.module.discover;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.thinksns.sociax.SNSClient;
import com.welrozo.account.UCSAccount;
import com.welrozo.im.Receive;
import com.welrozo.im.UCSChat;
import com.welrozo.im.manager.UCSSnsManager;
import com.welrozo.im.sdk.IMTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showingTheTabListsPostsAndClearsTheMark() {
        SNSClient.getInstance().setSNSEnterIdList(app, Collections.emptyList());
        // the enterprise list loaded at login makes the user's own enterprise feed visible
        IMTestSupport.connect();
        // The cached result is captured before login, so the wait below can tell, by comparing
        // references, that login replaced it with a new one.
        Object loaded = UCSChat.getCurrentUserEnterListCache().getUCSUserEntersResult();
        Receive.await(r -> UCSAccount.login(null, "zhangsan", "123456", r));
        Wait.until(() -> UCSChat.getCurrentUserEnterListCache().getUCSUserEntersResult() != loaded);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoverFragment fragment = DiscoverFragment.newInstance("发现");
        // The fragment is added and hidden in one commit, so the publish below happens while the
        // tab is not visible.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).hide(fragment).commitNow();

        SNSClient.getInstance().publish(app, 30001, "李四", "周五团建");
        // Runs whatever the publish posted to the main looper before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_discover);
        assertEquals("周五团建", SNSClient.getInstance().getPosts().get(0).content);
        // The adapter must show every post the client holds, not only the new one.
        assertEquals(SNSClient.getInstance().getPosts().size(), list.getAdapter().getItemCount());
        assertEquals(true, UCSSnsManager.getInstance(app).isShowUnReadHint());

        host.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        assertFalse(UCSSnsManager.getInstance(app).isShowUnReadHint());
    }
}
