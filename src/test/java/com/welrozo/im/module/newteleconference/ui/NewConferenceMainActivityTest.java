/*
 * Drives the new teleconference screen against a local conference server after an IM login. The
 * tests use the member tiles of the visible SelectMemberFragment, adding contacts through the
 * picker result, removing one through its badge, and starting the conference. After the start,
 * they mute a member from its menu, which must be written to the TmCache log, and switch everyone
 * to their bound phone after a one-time tip. Other tests cover starting with an unreachable
 * server, an avatar lookup that answers after its tile was rebound, a member page whose view is
 * recreated, and equality of members that differ only by mobile number.
 */
package com.welrozo.im.module.newteleconference.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingReset;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.account.UCSAccount;
import com.welrozo.account.bean.user.LoginResponse;
import com.welrozo.conference.server.ConfServer;
import com.welrozo.im.module.contacts.bean.PhoneCallUserBean;
import com.welrozo.im.module.contacts.choose.ChooseContactsActivity;
import com.welrozo.im.module.newteleconference.adapter.TmMemberAdapter;
import com.welrozo.im.module.newteleconference.bean.websocketbeans.MemberStateBean;
import com.welrozo.im.module.newteleconference.manager.TmCache;
import com.welrozo.im.module.newteleconference.net.webSocket.LongWebSocket;
import com.welrozo.im.module.newteleconference.ui.dialog.NewTmChooseNumDialog;
import com.welrozo.im.module.newteleconference.ui.dialog.TelMeetingTipsDialogFragment;
import com.welrozo.im.module.newteleconference.ui.fragment.SelectMemberFragment;
import com.welrozo.im.Receive;
import com.welrozo.im.sdk.IMTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewConferenceMainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void login() {
        // Runs ahead of each login, so debouncing state left by an earlier test does not carry
        // into this test's clicks.
        DebouncingReset.reset();
        IMTestSupport.connect();
        LoginResponse login = Receive.await(r -> UCSAccount.login(null, "zhangsan", "123456", r));
        assertTrue(login.isSuccess());
    }

    private static TmMemberAdapter tiles(Fragment fragment) {
        return (TmMemberAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.conf_main_rv_showMember)).getAdapter();
    }

    /**
     * More than one SelectMemberFragment can exist, and the pre-start page differs from the
     * in-meeting page. The page that is not hidden is the one on screen.
     */
    private static SelectMemberFragment visibleFragment(NewConferenceMainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelectMemberFragment && !fragment.isHidden()) {
                return (SelectMemberFragment) fragment;
            }
        }
        throw new AssertionError("no member page");
    }

    /**
     * Only entries with role 1 or 2 are counted. With the host alone this gives 1, and after three
     * contacts are chosen it gives 4.
     */
    private static int members(TmMemberAdapter adapter) {
        int count = 0;
        for (MemberStateBean bean : adapter.getData()) {
            if (bean.getMemberRole() == 1 || bean.getMemberRole() == 2) {
                count++;
            }
        }
        return count;
    }

    /**
     * Fails with an AssertionError rather than returning null, so a missing member shows up at the
     * lookup itself.
     */
    private static MemberStateBean member(TmMemberAdapter adapter, String name) {
        for (MemberStateBean bean : adapter.getData()) {
            if (name.equals(bean.getMemberName())) {
                return bean;
            }
        }
        throw new AssertionError("no member " + name);
    }

    @Test
    public void addRemoveStartMuteAndSwitchToPhone() throws Exception {
        // The conference server must be listening before the start button is pressed.
        ConfServer.start(18089);
        login();
        NewConferenceMainActivity activity = Robolectric.buildActivity(NewConferenceMainActivity.class).setup().get();
        SelectMemberFragment before = visibleFragment(activity);
        // The page starts with the host as its only member.
        Wait.until(() -> members(tiles(before)) == 1);

        // the invite tile opens the picker for up to 31 people besides the host
        tiles(before).getOnItemClickListener().onItemClick(tiles(before), null, tiles(before).getItemCount() - 1);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseContactsActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(31, picker.getIntExtra("max_number", 0));

        ArrayList<PhoneCallUserBean> chosen = new ArrayList<>();
        chosen.add(new PhoneCallUserBean("李四", "", null, 10002));
        chosen.add(new PhoneCallUserBean("王五", "", null, 10003));
        chosen.add(new PhoneCallUserBean("客户", "13900000009", null, 0));
        // Feeds the page the picker's result directly: two contacts with ids, and one with id 0
        // that has only a phone number.
        before.onActivityResult(0, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("choose_contacts_result_data", chosen));
        Wait.until(() -> members(tiles(before)) == 4);

        // remove mode, then the customer's badge removes it
        TmMemberAdapter adapter = tiles(before);
        // Tapping the last tile switches to remove mode. The badge is a bare view carrying the
        // badge id, because the child-click listener goes by the view's id.
        adapter.getOnItemClickListener().onItemClick(adapter, null, adapter.getItemCount() - 1);
        int customer = adapter.getData().indexOf(member(adapter, "客户"));
        View badge = new View(activity);
        badge.setId(R.id.itemConferencePersons_iv_LeftTop);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, badge, customer);
        assertEquals(3, members(adapter));

        activity.findViewById(R.id.iv_start_conf).performClick();
        // Both conditions must hold: the socket is connected and the control layout is on screen.
        // Only then has the page switched to the in-meeting one.
        Wait.until(() -> LongWebSocket.getInstance().isConnetioned()
                && activity.findViewById(R.id.conf_control_layout).isShown());
        SelectMemberFragment meeting = visibleFragment(activity);
        // Subscriber state 1 on the member is the starting point for the mute below.
        Wait.until(() -> tiles(meeting).getItemCount() > 0 && member(tiles(meeting), "李四").getSubscriberState() == 1);

        // mute from 李四's menu: its log line and the member state that follows are both logged
        String lisi = member(tiles(meeting), "李四").getConfPhoneNum();
        tiles(meeting).getOnItemClickListener().onItemClick(tiles(meeting), null, tiles(meeting).getData().indexOf(member(tiles(meeting), "李四")));
        BaseQuickAdapter menu = (BaseQuickAdapter) ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.tm_dialogChooseControl_lv_controls)).getAdapter();
        // Picks the menu item by the position of its text, so the test does not depend on the
        // order of the menu.
        menu.getOnItemClickListener().onItemClick(menu, null, menu.getData().indexOf(app.getString(R.string.has_no_voice)));
        Wait.until(() -> member(tiles(meeting), "李四").getSubscriberState() == 5);
        List<MemberStateBean> log = TmCache.getAllTextState();
        // The newest log entry joins the name, the phone in brackets and the action text. The
        // entry before it must carry a time.
        Wait.until(() -> log.get(log.size() - 1).getMemberName().equals("李四[" + lisi + "]" + app.getString(R.string.has_no_voice)));
        assertNotNull(log.get(log.size() - 2).getTime());

        // the first switch shows a tip; closing it switches every member to the bound phone
        meeting.changeConfPhone(NewTmChooseNumDialog.ALL_MEMBER_TO_PHONE, 0);
        // The tip dialog is found by this fixed tag and dismissed. Dismissing it is what applies
        // the switch.
        String tag = TelMeetingTipsDialogFragment.TAG + "_firstChangeAllMemberConfNum";
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).dismiss();
        MemberStateBean tile = member(tiles(meeting), "王五");
        // The member added with id 10003 must now show the bound phone both on its tile and in the
        // list used to start the conference.
        assertEquals("13800000003", tile.getConfPhoneNum());
        for (MemberStateBean bean : TmCache.getListBeanForStartTm()) {
            if ("王五".equals(bean.getMemberName())) {
                assertEquals("13800000003", bean.getConfPhoneNum());
            }
        }
    }

    @Test
    public void startWithNoServerSaysNotConnected() {
        // Points the conference server at port 1 on the loopback address, where nothing in the
        // test listens. It is set before login, so the screen reads it from the start.
        app.getSharedPreferences("app_settings", 0).edit().putString("conf_server_address", "127.0.0.1:1").commit();
        login();
        NewConferenceMainActivity activity = Robolectric.buildActivity(NewConferenceMainActivity.class).setup().get();
        SelectMemberFragment before = visibleFragment(activity);
        Wait.until(() -> members(tiles(before)) == 1);
        ArrayList<PhoneCallUserBean> chosen = new ArrayList<>();
        chosen.add(new PhoneCallUserBean("客户", "13900000009", null, 0));
        before.onActivityResult(0, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("choose_contacts_result_data", chosen));
        Wait.until(() -> members(tiles(before)) == 2);

        activity.findViewById(R.id.iv_start_conf).performClick();
        Wait.until(() -> app.getString(R.string.conf_not_connected).equals(ShadowToast.getTextOfLatestToast()));
        // After the failed start, the start layout stays on screen.
        assertTrue(activity.findViewById(R.id.conf_start_layout).isShown());
    }

    @Test
    public void lateAvatarLookupLeavesARecycledTileAlone() {
        login();
        // A single holder is bound to a member with an id and then rebound to a phone-only guest.
        // The guest's drawable is captured after the second bind.
        List<MemberStateBean> list = new ArrayList<>();
        list.add(new MemberStateBean("李四", "10002", 2, 0, ""));
        TmMemberAdapter adapter = new TmMemberAdapter(list, false);
        BaseViewHolder holder = adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(holder, 0);
        list.set(0, new MemberStateBean("客户", "13900000009", 2, 0, ""));
        adapter.bindViewHolder(holder, 0);
        ImageView head = holder.getView(R.id.itemConferencePersons_iv_head);
        Drawable customer = head.getDrawable();

        // a later lookup answers after the one for 李四
        Receive.await(r -> UCSAccount.getPublicInfo(null, 10003, r));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(customer, head.getDrawable());
    }

    @Test
    public void memberPageSurvivesItsViewBeingRecreated() {
        login();
        NewConferenceMainActivity activity = Robolectric.buildActivity(NewConferenceMainActivity.class).setup().get();
        SelectMemberFragment page = visibleFragment(activity);
        // Detaching and reattaching destroys and rebuilds the page's view, which must come back
        // shown.
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertTrue(page.getView().isShown());
    }

    @Test
    public void membersWithoutIdAreToldApartByMobile() {
        List<MemberStateBean> guests = Arrays.asList(new MemberStateBean("客户", "13900000009", 2, 0, ""),
                new MemberStateBean("访客", "13900000008", 2, 0, ""));
        // indexOf goes by equals. Returning 1 rather than 0 shows that two guests with the same
        // role and no id are not equal when their mobile numbers differ.
        assertEquals(1, guests.indexOf(guests.get(1)));
    }
}
