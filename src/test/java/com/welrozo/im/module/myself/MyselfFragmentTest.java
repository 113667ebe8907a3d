/*
 * Hosts MyselfFragment in a bare AppCompatActivity after logging in to the test IM server, then
 * checks its function-group list and header. The list is first filled from bundled defaults and
 * then replaced by the server's groups. When the server returns no groups, the defaults stay and
 * the update time is still recorded. When the request fails, the defaults stay, the refresh
 * indicator stops, and the update time remains 0. Server-side switches and the swapped SDK
 * connection are restored in finally blocks, so later tests see the normal server.
 */
package com.welrozo.im.module.myself;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.welrozo.account.UCSAccount;
import com.welrozo.account.bean.user.LoginResponse;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.myself.adapter.FunctionNavGroupAdapter;
import com.welrozo.im.Receive;
import com.welrozo.im.sdk.IMTestSupport;
import com.welrozo.im.widget.UCSEasyRefreshLayout;
import com.welrozo.imsdk.server.IMClient;
import com.welrozo.imsdk.server.OpenPlatform;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyselfFragmentTest {

    /**
     * Fails the test right away if login does not succeed, rather than letting later waits time
     * out.
     */
    private void login() {
        IMTestSupport.connect();
        LoginResponse login = Receive.await(r -> UCSAccount.login(null, "zhangsan", "123456", r));
        assertTrue(login.isSuccess());
    }

    private MyselfFragment show() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyselfFragment fragment = MyselfFragment.newInstance("我的");
        // commitNow makes the fragment's view exist when this returns, so the callers can look up
        // its views at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Reads the group adapter behind the function RecyclerView; its first group's first item tells
     * whether the default or the server data is shown.
     */
    private static FunctionNavGroupAdapter groups(MyselfFragment fragment) {
        return (FunctionNavGroupAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.mRVFunction)).getAdapter();
    }

    @Test
    public void headerAndGroupsFromTheRawFileThenTheServer() {
        login();
        // User info arrives after login. Waiting for it ensures that the header has data to bind
        // once the fragment is shown.
        Wait.until(() -> UCSChat.getUserInfoEntity() != null);
        MyselfFragment fragment = show();

        // The first item comes from the defaults at first. The next wait holds until the server's
        // data has replaced it.
        assertEquals("我的二维码", groups(fragment).getData().get(0).getFunctionItemList().get(0).appName);
        Wait.until(() -> "公告".equals(groups(fragment).getData().get(0).getFunctionItemList().get(0).appName));
        Wait.until(() -> fragment.getView().findViewById(R.id.mTVNikeName) != null);
        assertEquals("张三", ((TextView) fragment.getView().findViewById(R.id.mTVNikeName)).getText().toString());
    }

    @Test
    public void serverWithNoGroupsKeepsTheDefaults() {
        login();
        OpenPlatform platform = com.welrozo.imsdk.Runtime.client().getServer().openPlatform;
        // The switch is on the shared test server, so it is turned off in finally for the tests
        // that expect groups.
        platform.setNoGroupApps(true);
        try {
            MyselfFragment fragment = show();

            // A stored update time above 0 shows that the server round trip has finished. The two
            // default groups read after it are therefore the settled state.
            Wait.until(() -> UCSChat.getUCSChatSharePrefManager().getCurrentUserMyselfFragmentUpdateTime(fragment.getContext()) > 0);
            assertEquals(2, groups(fragment).getData().size());
            assertEquals("我的二维码", groups(fragment).getData().get(0).getFunctionItemList().get(0).appName);
        } finally {
            platform.setNoGroupApps(false);
        }
    }
    @Test
    public void failedRequestKeepsTheDefaultsAndEndsTheRefresh() throws Exception {
        IMTestSupport.connect();
        // the SDK's connection swapped for one that has not logged in: the server refuses the request
        Field connection = com.welrozo.imsdk.Runtime.class.getDeclaredField("sClient");
        connection.setAccessible(true);
        IMClient loggedIn = com.welrozo.imsdk.Runtime.client();
        // connect() on the same server yields a new connection that has not logged in.
        connection.set(null, loggedIn.getServer().connect());
        try {
            MyselfFragment fragment = show();
            UCSEasyRefreshLayout refresh = fragment.getView().findViewById(R.id.mEasyRefreshLayout);
            // Refreshing is turned on by hand, so the failure path has to be the one that turns it
            // off.
            refresh.setRefreshing(true);

            Wait.until(() -> !refresh.isRefreshing());
            assertEquals("我的二维码", groups(fragment).getData().get(0).getFunctionItemList().get(0).appName);
            // An update time of 0 shows that the failed request was not recorded as a completed
            // update.
            assertEquals(0, UCSChat.getUCSChatSharePrefManager().getCurrentUserMyselfFragmentUpdateTime(fragment.getContext()));
        } finally {
            connection.set(null, loggedIn);
        }
    }
}
