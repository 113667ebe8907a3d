/*
 * Exercises the department chooser that is opened from a JSON request bundle. It covers validation
 * of the request (quota, enterprise id, single mode with a preselection), the over-quota dialog,
 * breadcrumb navigation, which pages ChooseDepartFragmentHelper shows or hides, and a newer search
 * discarding an older one's answer. A refused request is expected to finish at once with a toast,
 * RESULT_OK and an empty result string. Only the tests that load the organization or run a search
 * log in first; the validation tests run without a session.
 */
package com.welrozo.im.module.contacts.departchoose;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.welrozo.account.UCSAccount;
import com.welrozo.im.Receive;
import com.welrozo.im.module.contacts.departchoose.fragment.ChooseDepartFragment;
import com.welrozo.im.module.contacts.departchoose.fragment.SelectedDeptFragment;
import com.welrozo.im.module.contacts.departchoose.presenter.SearchEnterContactPresenter;
import com.welrozo.im.sdk.IMTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseDepartActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Wraps the JSON in the bundle built by getForJsJobChooseIntentBundle and runs the activity
     * through setup. assertRefused can be called straight after this because validation has
     * already taken effect by the time it returns.
     */
    private ChooseDepartActivity open(String json) {
        Intent intent = new Intent(app, ChooseDepartActivity.class).putExtras(ChooseDepartActivity.getForJsJobChooseIntentBundle(json));
        return Robolectric.buildActivity(ChooseDepartActivity.class, intent).setup().get();
    }

    /**
     * A refusal uses RESULT_OK with an empty result string, not RESULT_CANCELED. The latest toast
     * must match the given string resource.
     */
    private void assertRefused(ChooseDepartActivity activity, int toast) {
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra(ChooseDepartActivity.CALLBACK_PARAMETER_RESULT_DATA));
    }

    @Test
    public void requiredDepartmentsUsingTheWholeQuotaAreRefused() {
        // With max 1 and one required department, the whole quota is already taken, so the request
        // is refused with the choosable-number message.
        assertRefused(open("{\"max\":1,\"entId\":30001,\"requiredDepartments\":[{\"id\":\"301\"}]}"), R.string.error_about_choosable_number);
    }

    @Test
    public void badEnterpriseIdIsRefused() {
        // An entId of 0 is refused as a parameter error.
        assertRefused(open("{\"max\":5,\"entId\":0}"), R.string.web_result_code_parameter_error);
    }

    @Test
    public void singleModeWithPreselectionIsRefused() {
        // max 1 means single mode, and any preselected department there is a parameter error.
        // Compare the required list above, which gets the quota message instead.
        assertRefused(open("{\"max\":1,\"entId\":30001,\"selectedDepartments\":[{\"id\":\"301\"}]}"), R.string.web_result_code_parameter_error);
    }

    @Test
    public void overQuotaSelectionShowsTheDialog() {
        // Three preselected departments against a max of 2. Completing leaves the activity open
        // and shows a dialog instead of returning a result.
        ChooseDepartActivity activity = open("{\"max\":2,\"entId\":30001,\"selectedDepartments\":"
                + "[{\"id\":\"301\",\"name\":\"研发部\",\"memberCount\":2},{\"id\":\"302\",\"name\":\"测试组\",\"memberCount\":1},"
                + "{\"id\":\"303\",\"name\":\"市场部\",\"memberCount\":1}]}");
        activity.completeSelect();

        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void everyBreadcrumbShowsAndTheEnterpriseOneLeadsBack() {
        IMTestSupport.connect();
        Receive.await(r -> UCSAccount.login(null, "zhangsan", "123456", r));
        ChooseDepartActivity activity = open("{\"max\":5,\"entId\":30001}");
        RecyclerView crumbs = activity.findViewById(R.id.rv_enter_dept);
        RecyclerView list = activity.findViewById(R.id.rv_contacts_list);
        // iv_unfold appears once the organization rows have loaded. Clicking it opens one
        // department level, which adds a second breadcrumb.
        Wait.until(() -> list.findViewById(R.id.iv_unfold) != null);
        list.findViewById(R.id.iv_unfold).performClick();
        Wait.until(() -> crumbs.getAdapter().getItemCount() == 2);

        // The child count confirms both breadcrumbs are actually laid out and not only counted by
        // the adapter. The first breadcrumb is the enterprise, and clicking it drops back to a
        // single breadcrumb.
        assertEquals(2, crumbs.getChildCount());
        View enterprise = crumbs.getChildAt(0).findViewById(R.id.tv_tree_title);
        assertEquals("示例企业", ((TextView) enterprise).getText().toString());
        enterprise.performClick();
        Wait.until(() -> crumbs.getAdapter().getItemCount() == 1);
    }

    @Test
    public void searchHidesTheOrganizationShownAfterTheSelectedList() {
        ChooseDepartActivity activity = open("{\"max\":5,\"entId\":30001}");
        ChooseDepartFragmentHelper helper = activity.getDeptFragmentHelper();
        // Each helper call is followed by draining the main looper so its fragment transaction
        // runs before the next call. The order used here, selected list then organization then
        // search, is what leaves the organization page hidden.
        helper.showSelectedJobContactFragment();
        shadowOf(Looper.getMainLooper()).idle();
        helper.showOrganizationFragment(30001, "0");
        shadowOf(Looper.getMainLooper()).idle();
        helper.showSearch();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(ChooseDepartFragment.TAG).isHidden());
    }

    @Test
    public void rotationWithTwoShownPagesKeepsBoth() {
        ChooseDepartActivity activity = open("{\"max\":5,\"entId\":30001}");
        FragmentManager manager = activity.getSupportFragmentManager();
        // Adds the selected-list page directly, so two pages are shown at once. It then replays
        // the helper's configuration-change handling, after which both pages must still be
        // visible.
        manager.beginTransaction().add(R.id.fl_contacts_content, new SelectedDeptFragment(), SelectedDeptFragment.TAG).commitNow();
        activity.getDeptFragmentHelper().onConfigurationChanged();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.findFragmentByTag(ChooseDepartFragment.TAG).isVisible());
        assertTrue(manager.findFragmentByTag(SelectedDeptFragment.TAG).isVisible());
    }

    @Test
    public void aNewerSearchDropsTheEarlierOnesResults() throws Exception {
        IMTestSupport.connect();
        Receive.await(r -> UCSAccount.login(null, "zhangsan", "123456", r));
        SearchEnterContactPresenter presenter = new SearchEnterContactPresenter(open("{\"max\":5,\"entId\":30001}"));
        List<String> answered = new ArrayList<>();
        // The two searches are issued back to back; only the second one's callback may ever run.
        presenter.searchEnterContact("李", 30001, (code, reason, data) -> answered.add("first"));
        presenter.searchEnterContact("王", 30001, (code, reason, data) -> answered.add("second"));
        Wait.until(() -> answered.contains("second"));
        // Once the second answer has arrived, the pause and the looper drain give a late answer to
        // the first search time to be delivered. If that answer were not dropped, the list would
        // no longer equal ["second"].
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("second"), answered);
    }
}
