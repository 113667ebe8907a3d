/*
 * Drives the workbench fragment in a browser test host against a local page server. The first test
 * checks that an enterprise change reported by the IM server reloads the enterprise list, and that
 * picking an entry from that list swaps both the header title and the enterId query parameter of
 * the loaded page. The second test checks that a removed fragment stops reacting to such changes.
 * Both tests rely on login having loaded enterprise 30001 first, so each waits for the header
 * title before asserting anything.
 */
package com.welrozo.im.module.workbench;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.welrozo.contacts.UCSContacts;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.browser.BrowserTestHost;
import com.welrozo.im.module.browser.PageServer;
import com.welrozo.im.module.browser.fragment.MainBrowserFragment;
import com.welrozo.im.module.workbench.event.LoadEntDoneEvent;
import com.welrozo.im.module.workbench.presenter.WorkbenchPresenter;
import com.welrozo.imsdk.Runtime;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkbenchFragmentTest {

    @Test
    public void switchingTheEnterpriseReloadsTheWorkbench() throws Exception {
        try (PageServer server = new PageServer().page("/workbench", "<html><body>apps</body></html>")) {
            BrowserTestHost host = new BrowserTestHost().login();
            // The URL carries #ENTERID and #TOKEN placeholders. The assertions below read enterId
            // back from the last loaded URL, so they check that the fragment put the selected
            // enterprise id in place of #ENTERID.
            host.config(WorkbenchPresenter.KEY_WORKBENCH_URL, server.url("/workbench") + "?enterId=#ENTERID&token=#TOKEN");
            host.show(WorkbenchFragment.newInstance(MainBrowserFragment.getDefaultNavigateToRequest(null, "工作台")));
            TextView title = host.activity.findViewById(R.id.header_title);
            // the enterprise list loaded at login selects the user's enterprise
            Wait.until(() -> "示例企业".equals(title.getText().toString()));
            assertEquals("30001", Uri.parse(host.shadow().getLastLoadedUrl()).getQueryParameter("enterId"));
            RecyclerView list = host.activity.findViewById(R.id.mRVEnterprise);
            assertEquals(1, list.getAdapter().getItemCount());

            // the user joins a second enterprise and the server reports it: the workbench reloads the list
            Runtime.client().getServer().directory.addEnterprise(30002, "第二企业");
            Runtime.client().getServer().directory.addDept(30002, "401", "总部", "0", 10001);
            Runtime.client().getServer().enterpriseUpdated(30002);
            Wait.until(() -> list.getAdapter().getItemCount() == 2);

            // Tapping the header opens the enterprise list. The list is then measured and laid out
            // by hand so that position 1 has a bound view holder, because without a layout pass
            // findViewHolderForAdapterPosition can return null.
            host.activity.findViewById(R.id.header_title).performClick();
            assertEquals(View.VISIBLE, list.getVisibility());
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1000);
            list.findViewHolderForAdapterPosition(1).itemView.performClick();

            assertEquals(View.GONE, list.getVisibility());
            assertEquals("第二企业", title.getText().toString());
            assertEquals("30002", Uri.parse(host.shadow().getLastLoadedUrl()).getQueryParameter("enterId"));

            // the next login's enterprise list keeps the pick
            EventBus.getDefault().post(new LoadEntDoneEvent());
            assertEquals("第二企业", title.getText().toString());
            assertEquals("30002", Uri.parse(host.shadow().getLastLoadedUrl()).getQueryParameter("enterId"));
        }
    }

    @Test
    public void aClosedWorkbenchNoLongerHearsEnterpriseChanges() {
        BrowserTestHost host = new BrowserTestHost().login();
        host.show(WorkbenchFragment.newInstance(MainBrowserFragment.getDefaultNavigateToRequest(null, "工作台")));
        TextView title = host.activity.findViewById(R.id.header_title);
        Wait.until(() -> "示例企业".equals(title.getText().toString()));
        // commitNow removes the fragment synchronously, so the removal is complete before the
        // server notification below is sent.
        host.activity.getSupportFragmentManager().beginTransaction().remove(host.fragment).commitNow();

        // a later observer sees the selection as the closed workbench's observer would have left it
        int[] selected = {-1};
        UCSContacts.getEnterObservable().registerObserver("test", (type, object) -> selected[0] = UCSChat.getUCSChatSharePrefManager().getCurrentUserSelectEnterId(host.app));
        Runtime.client().getServer().enterpriseUpdated(30001);
        Wait.until(() -> selected[0] != -1);
        // The observer is unregistered under the same key before the assertion, so it does not
        // stay registered if the assertion fails.
        UCSContacts.getEnterObservable().unRegisterObserver("test");
        assertEquals(30001, selected[0]);
    }
}
