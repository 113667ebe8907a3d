/*
 * Drives the enterprise contacts fragment inside a bare AppCompatActivity with a logged-in
 * session. It walks the enterprise list, then one enterprise's department tree, then a member row
 * that starts the profile screen, and finally goes back. The helpers look up the fragment's
 * RecyclerView adapter again on every call, because opening an enterprise is expected to swap in a
 * ChooseEnterTreeAdapter. Child clicks are sent straight to the adapter's listener with a bare
 * View that carries only the target id. login() is public static and is reused by tests in other
 * packages.
 */
package com.welrozo.im.module.contacts;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrozo.account.UCSAccount;
import com.welrozo.account.bean.user.LoginResponse;
import com.welrozo.im.module.contacts.adapter.ChooseEnterTreeAdapter;
import com.welrozo.im.module.contacts.data.ChooseEnterEntity;
import com.welrozo.im.module.contacts.data.ChooseEnterTreeEntity;
import com.welrozo.im.module.contacts.friend.FriendUserInfoActivity;
import com.welrozo.im.Receive;
import com.welrozo.im.sdk.IMTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseFragmentTest {

    /**
     * Connects through the IM test support, then blocks on the login callback and fails the test
     * unless the response reports success. Call it before building any screen that loads server
     * data.
     */
    public static void login() {
        IMTestSupport.connect();
        LoginResponse login = Receive.await(r -> UCSAccount.login(null, "zhangsan", "123456", r));
        assertTrue(login.isSuccess());
    }

    /**
     * Looks the adapter up from the view each time instead of caching it, so callers always get
     * whichever adapter the list holds at that moment.
     */
    private static BaseQuickAdapter adapter(EnterpriseFragment fragment) {
        return (BaseQuickAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.rv_contacts_list)).getAdapter();
    }

    /**
     * Scans in order and returns the first position whose entity has enterprise info with exactly
     * this name, or -1 if none matches. Rows without enterprise info are skipped, so the result is
     * an adapter position and not an index among enterprises.
     */
    private static int enterprise(BaseQuickAdapter adapter, String name) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            ChooseEnterEntity entity = (ChooseEnterEntity) adapter.getItem(i);
            if (entity.getEnterInfo() != null && name.equals(entity.getEnterInfo().getEnterName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Invokes the child-click listener directly with a fresh View whose only set property is its
     * id, so the fragment's branch on view id runs without layout or touch handling. It throws if
     * no child-click listener has been set.
     */
    private static void click(BaseQuickAdapter adapter, int id, int position) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setId(id);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, view, position);
    }

    @Test
    public void browseEnterpriseTreeToAMember() {
        login();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EnterpriseFragment fragment = (EnterpriseFragment) EnterpriseFragment.newInstance(false, "联系人");
        // commitNow attaches the fragment synchronously, so getView() is already non-null when the
        // helpers below run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // other tests in this JVM may add enterprises to the shared IM server: find 示例企业 by name
        Wait.until(() -> enterprise(adapter(fragment), "示例企业") >= 0);

        click(adapter(fragment), R.id.ll_item_view, enterprise(adapter(fragment), "示例企业"));
        // After the click the list must hold the tree adapter, and this enterprise's root level
        // must have exactly two rows, the first being the department checked next.
        Wait.until(() -> adapter(fragment) instanceof ChooseEnterTreeAdapter && adapter(fragment).getData().size() == 2);
        assertEquals("研发部", ((ChooseEnterTreeEntity) adapter(fragment).getItem(0)).getDepartmentInfo().getDeptName());

        // Position 0 is that department. The wait below accepts the opened level once it has two
        // rows and the second has item type 1, which the test treats as the member row clicked
        // next.
        click(adapter(fragment), R.id.ll_single_select, 0);
        // 研发部: the 测试组 department, then the member 张三
        Wait.until(() -> adapter(fragment).getData().size() == 2
                && ((ChooseEnterTreeEntity) adapter(fragment).getItem(1)).getItemType() == 1);
        click(adapter(fragment), R.id.ll_recent_contact_item, 1);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(FriendUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 in getIntExtra means a missing user_id extra fails this assertion
        // rather than passing by accident.
        assertEquals(10001, next.getIntExtra("user_id", 0));

        // back climbs to the enterprise's root
        fragment.onBackPressed();
        Wait.until(() -> adapter(fragment).getData().size() == 2
                && "研发部".equals(((ChooseEnterTreeEntity) adapter(fragment).getItem(0)).getDepartmentInfo().getDeptName()));
    }
}
