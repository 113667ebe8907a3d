/*
 * Runs a phone conference from one screen. Before the start, a SelectMemberFragment picks the
 * members and reports their count through SelectMemberCountEvent, and the start button is enabled
 * once that count is above 1. startConf creates the conference over HTTP from the members in
 * TmCache, then adds a meeting-mode fragment and opens the LongWebSocket for the returned id. The
 * mute-all, record and end controls then send commands over that socket. Shared state lives in the
 * TmCurrnetStateNew singleton and the static TmCache lists, both reset in initView; the event-bus
 * registration made there is undone, and the socket closed, in onDestroy.
 */
package com.welrozo.im.module.newteleconference.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.simba.base.eventbus.SDEventManager;
import com.simba.base.utils.SDToastUtils;
import com.simba.base.widget.HeaderView;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.newteleconference.bean.websocketbeans.MemberStateBean;
import com.welrozo.im.module.newteleconference.event.DialogEvent.EnterConfMainEvent;
import com.welrozo.im.module.newteleconference.event.OtherEvent.CancelRemoveModeEvent;
import com.welrozo.im.module.newteleconference.event.SelectMemberEvent.SelectMemberCountEvent;
import com.welrozo.im.module.newteleconference.event.ShortWebSocketEvent.CreateOrReservedConfEvent;
import com.welrozo.im.module.newteleconference.manager.TmCache;
import com.welrozo.im.module.newteleconference.manager.TmCurrnetStateNew;
import com.welrozo.im.module.newteleconference.net.httpRequest.ConfHttpRequest;
import com.welrozo.im.module.newteleconference.net.webSocket.LongWebSocket;
import com.welrozo.im.module.newteleconference.ui.fragment.SelectMemberFragment;
import com.welrozo.im.module.newteleconference.ui.utils.DialogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电话会议: 开会前选择成员并开始, 会议中显示成员状态, 全体静音、录音和结束会议
 */
public class NewConferenceMainActivity extends BaseActivity {
    @BindView(R.id.mHeaderView)
    HeaderView mHeaderView;
    @BindView(R.id.iv_start_conf)
    ImageView iv_start_conf;
    @BindView(R.id.conf_control_layout)
    LinearLayout conf_control_layout;
    @BindView(R.id.conf_start_layout)
    LinearLayout conf_start_layout;
    /**
     * ll_calling_mic_off_normal and ll_calling_mic_off_press are a pair: onMicOffClick always
     * shows exactly one of them.
     */
    @BindView(R.id.ll_calling_mic_normal)
    LinearLayout ll_calling_mic_off_normal;
    @BindView(R.id.ll_calling_mic_press)
    LinearLayout ll_calling_mic_off_press;
    /**
     * ll_calling_hf_normal and ll_calling_hf_press are the same kind of pair for recording,
     * switched by onRecordClick.
     */
    @BindView(R.id.ll_calling_hf_nromal)
    LinearLayout ll_calling_hf_normal;
    @BindView(R.id.ll_calling_hf_press)
    LinearLayout ll_calling_hf_press;
    /**
     * Used only as the view handed to onConfOverClick when back is pressed during a conference;
     * that method ignores its argument.
     */
    @BindView(R.id.ll_calling_keyboard_icon)
    LinearLayout ll_calling_keyboard_icon;
    @BindView(R.id.conf_all_mute)
    LinearLayout muteLayout;
    @BindView(R.id.conf_recoder)
    LinearLayout recoderLayout;
    @BindView(R.id.tv_mute)
    TextView tvMute;
    @BindView(R.id.tv_record)
    TextView tvRecord;

    /**
     * The pre-meeting picker; showSelectFragment replaces it, and startConf hides it once the
     * conference exists.
     */
    private SelectMemberFragment mSelectFragment;
    /**
     * The last count from SelectMemberCountEvent; it stays 0 until the first event, so startConf
     * refuses to run before the picker reports.
     */
    private int mMemberCount;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, NewConferenceMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_conference_main;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        // Registers before the picker is added, so the first SelectMemberCountEvent it posts is
        // not missed.
        SDEventManager.register(this);
        mHeaderView.setHeaderTitleText(R.string.teleconference)
                .setHeaderLeftIcon(R.drawable.icon_back_bg)
                .initShowView(true, false, false, false)
                .setChildClickListener(new HeaderView.OnChildClickListener() {
                    @Override
                    public void onLeft() {
                        onBackPressed();
                    }

                    @Override
                    public void onRight1() {
                    }

                    @Override
                    public void onRight2() {
                    }
                });
        // Resets the shared conference state to 0 and empties the caches, so a new screen never
        // shows members or status text left from a previous conference.
        TmCurrnetStateNew.getInstance().setCurrentConferenceState(0);
        TmCache.clearAllBean();
        TmCache.clear_Lst_bean_textState();
        // Only the start layout is visible until a conference is created; onBackPressed relies on
        // this visibility to tell the two phases apart.
        conf_control_layout.setVisibility(View.GONE);
        showSelectFragment(false);
    }

    /**
     * 开会前的成员页; hadChoose 为 true 时成员已在 TmCache 中
     */
    private void showSelectFragment(boolean hadChoose) {
        // Removes the old picker in the same transaction that adds the new one, so the container
        // never holds two pickers.
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mSelectFragment != null) {
            transaction.remove(mSelectFragment);
        }
        // hadChoose tells the new picker whether to read its members from TmCache; the meeting
        // page is built with all three flags true.
        mSelectFragment = new SelectMemberFragment().newInstance(false, hadChoose, false);
        // The allowing-state-loss commit lets this run from an event that arrives after the
        // activity state was saved.
        transaction.add(R.id.conf_fragment_container, mSelectFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectMemberCountEvent event) {
        // For example, a count of 1 keeps start disabled and the title shows 1; a count of 2
        // enables it.
        mMemberCount = event.getCount();
        mHeaderView.setHeaderTitleText(getString(R.string.conf_title_count, mMemberCount));
        iv_start_conf.setEnabled(mMemberCount > 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EnterConfMainEvent event) {
        // Rebuilds the picker with hadChoose true, so it lists the members already stored in
        // TmCache.
        showSelectFragment(true);
    }

    /**
     * 开始会议: 至少要有一位成员; 服务器不可用时提示未连接
     */
    public void startConf(View view) {
        // A count of 0 or 1 stops here with a toast, and no state changes.
        if (mMemberCount < 2) {
            SDToastUtils.showShortToast(getString(R.string.conf_need_members));
            return;
        }
        // Leaves the picker's remove mode before the member list is sent.
        SDEventManager.post(new CancelRemoveModeEvent());
        // The state becomes 2 before the request; the failure branch puts it back to 0.
        TmCurrnetStateNew.getInstance().setCurrentConferenceState(2);
        // The first entry of the start list supplies the fallback name for the subject when no
        // user info is loaded.
        MemberStateBean host = TmCache.getListBeanForStartTm().get(0);
        String name = UCSChat.getUserInfoEntity() != null ? UCSChat.getUserInfoEntity().getNickName() : host.getMemberName();
        final String subject = getString(R.string.conf_default_subject, name);
        // Disabled so a second tap cannot send a second create request while the first is pending.
        iv_start_conf.setEnabled(false);
        ConfHttpRequest.getInstance().createConf(subject, TmCache.getListBeanForStartTm(), confId -> {
            // The reply can arrive after the screen is closing; nothing is touched then.
            if (isFinishing()) {
                return;
            }
            // A negative id means the create failed: state, button and toast return the screen to
            // its pre-start form.
            if (confId < 0) {
                TmCurrnetStateNew.getInstance().setCurrentConferenceState(0);
                iv_start_conf.setEnabled(true);
                SDToastUtils.showShortToast(getString(R.string.conf_not_connected));
                return;
            }
            // The id and subject are stored before CreateOrReservedConfEvent is posted, so its
            // subscribers can read them.
            TmCurrnetStateNew.getInstance().setCurrentTmId(confId);
            TmCurrnetStateNew.getInstance().setSubject(subject);
            SDEventManager.post(new CreateOrReservedConfEvent());
            // the meeting page subscribes to the member pushes before the socket opens
            getSupportFragmentManager().beginTransaction()
                    .hide(mSelectFragment)
                    .add(R.id.conf_fragment_container, new SelectMemberFragment().newInstance(true, true, true))
                    .commitNowAllowingStateLoss();
            // commitNowAllowingStateLoss above runs the transaction at once, so the meeting
            // fragment is attached before this connect; a plain commit would run only after this
            // method returns.
            LongWebSocket.getInstance().connect(confId);
            // Switching to the control layout also makes back ask for confirmation from now on.
            conf_start_layout.setVisibility(View.GONE);
            conf_control_layout.setVisibility(View.VISIBLE);
        });
    }

    /**
     * 全体静音 / 取消全体静音(不含主持人)
     */
    public void onMicOffClick(View view) {
        // The clicked view decides the direction: iv_calling_mic_off mutes, and any other view
        // unmutes.
        boolean mute = view.getId() == R.id.iv_calling_mic_off;
        for (MemberStateBean bean : TmCache.getListBeanForStartTm()) {
            // Only members with role 2 receive the command, one mutePhones call each, with 1 to
            // mute and 0 to unmute.
            if (bean.getMemberRole() == 2) {
                LongWebSocket.getInstance().mutePhones(mute ? 1 : 0, bean.getConfPhoneNum());
            }
        }
        // The buttons and label switch right after the commands are sent; nothing here waits for a
        // reply.
        ll_calling_mic_off_normal.setVisibility(mute ? View.GONE : View.VISIBLE);
        ll_calling_mic_off_press.setVisibility(mute ? View.VISIBLE : View.GONE);
        tvMute.setText(mute ? R.string.conf_unmute_all : R.string.conf_mute_all);
    }

    /**
     * 开始 / 停止会议录音
     */
    public void onRecordClick(View view) {
        // iv_calling_hf starts recording (1) and any other view stops it (0); the button pair and
        // label follow the same choice.
        boolean record = view.getId() == R.id.iv_calling_hf;
        LongWebSocket.getInstance().record(record ? 1 : 0);
        ll_calling_hf_normal.setVisibility(record ? View.GONE : View.VISIBLE);
        ll_calling_hf_press.setVisibility(record ? View.VISIBLE : View.GONE);
        tvRecord.setText(record ? R.string.conf_stop_record : R.string.conf_record);
    }

    public void onConfOverClick(View view) {
        // Cancel does nothing. Confirm ends the conference over the socket, sets the state to 4
        // and finishes, after which onDestroy closes the socket.
        DialogUtil.showCustomDialog(this, getString(R.string.dialog_title_tips), getString(R.string.conf_end_confirm),
                getString(R.string.dialog_btn_cancel), getString(R.string.dialog_btn_confirm),
                v -> {
                },
                v -> {
                    LongWebSocket.getInstance().endConf();
                    TmCurrnetStateNew.getInstance().setCurrentConferenceState(4);
                    finish();
                }).show();
    }

    @Override
    public void onBackPressed() {
        // While a conference is running, back opens the end-conference dialog instead of leaving;
        // before the start it behaves normally.
        if (conf_control_layout.getVisibility() == View.VISIBLE) {
            onConfOverClick(ll_calling_keyboard_icon);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before closing the socket, so no bus event reaches a screen that is being
        // destroyed.
        SDEventManager.unregister(this);
        LongWebSocket.getInstance().close();
        super.onDestroy();
    }
}
