/*
 * Shows a conference's members in a three-column grid backed by TmMemberAdapter and, optionally, a
 * scrolling list of member status texts, and keeps the shared TmCache member lists in step with
 * every edit. Member lists reach the grid through SelectMemberPresenter.checkBindInfo, which
 * answers through showBindInfo; contact picks come back through onActivityResult, go into TmCache,
 * and are announced with EventBus events that this fragment also receives. Pseudo-items whose
 * mobile is "add", "minus" or "minusd" sit at the end of the grid and act as invite, remove and
 * done buttons, while the adapter's delete flag switches taps on members to removal. The showState
 * argument splits two modes: when true, web-socket and status updates are applied; when false,
 * those are ignored and member counts are pushed out through sendCount instead.
 */
package com.welrozo.im.module.newteleconference.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.progress.animation.style.AVLoadingIndicatorView;
import com.simba.base.utils.SDEmptyUtils;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.SDToastUtils;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.contacts.bean.PhoneCallUserBean;
import com.welrozo.im.module.contacts.choose.ChooseContactsActivity;
import com.welrozo.im.module.newteleconference.adapter.PersonStateAdapter;
import com.welrozo.im.module.newteleconference.adapter.TmMemberAdapter;
import com.welrozo.im.module.newteleconference.bean.websocketbeans.MemberStateBean;
import com.welrozo.im.module.newteleconference.event.LongWebSocketEvent.LongSocketBaseEvent;
import com.welrozo.im.module.newteleconference.event.LongWebSocketEvent.TmTimeEvent;
import com.welrozo.im.module.newteleconference.event.OtherEvent.CancelRemoveModeEvent;
import com.welrozo.im.module.newteleconference.event.SelectMemberEvent.GetDataFromAdapterEvent;
import com.welrozo.im.module.newteleconference.event.SelectMemberEvent.SelectBaseEvent;
import com.welrozo.im.module.newteleconference.event.SelectMemberEvent.SelectMemberAfterEvent;
import com.welrozo.im.module.newteleconference.event.SelectMemberEvent.SelectMemberCountEvent;
import com.welrozo.im.module.newteleconference.event.SelectMemberEvent.SelectMemberStartEvent;
import com.welrozo.im.module.newteleconference.event.ShortWebSocketEvent.CreateOrReservedConfEvent;
import com.welrozo.im.module.newteleconference.manager.TmActivityUtil;
import com.welrozo.im.module.newteleconference.manager.TmCache;
import com.welrozo.im.module.newteleconference.manager.TmCurrnetStateNew;
import com.welrozo.im.module.newteleconference.net.webSocket.LongWebSocket;
import com.welrozo.im.module.newteleconference.presenter.SelectMemberPresenter;
import com.welrozo.im.module.newteleconference.ui.dialog.AnimationDialog;
import com.welrozo.im.module.newteleconference.ui.dialog.NewTmChooseNumDialog;
import com.welrozo.im.module.newteleconference.ui.dialog.NewTmControlMenuDialog;
import com.welrozo.im.module.newteleconference.ui.dialog.TelMeetingTipsDialogFragment;
import com.welrozo.im.module.newteleconference.ui.fragment.base.AbsMvpFragment;
import com.welrozo.im.module.newteleconference.ui.utils.ContactUtil;
import com.welrozo.im.module.newteleconference.ui.utils.DialogUtil;
import com.welrozo.im.module.chat.utils.WrapContentLinearLayoutManager;
import com.welrozo.im.module.newteleconference.view.SelectMemberView;
import com.welrozo.im.utils.SharePrefs;
import com.welrozo.im.utils.TimeUtils;
import com.welrozo.voip.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectMemberFragment extends AbsMvpFragment<SelectMemberView, SelectMemberPresenter>
        implements SelectMemberView {

    /**
     * Stored in the mobile field of a pseudo-item to mark the invite button; item clicks and
     * removeDataItemMobile find the button by comparing this string.
     */
    private static final String ADD_TAG = "add";
    /**
     * Marks the remove button; while delete mode is on, the same button carries REMOVE_TAG + "d",
     * that is "minusd", which item clicks treat as a done button.
     */
    private static final String REMOVE_TAG = "minus";
    /**
     * Kept across view recreation so onCreateView inflates only once and afterwards returns the
     * same view.
     */
    private View rootView;
    @BindView(R.id.conf_main_rv_showMember)
    RecyclerView rv_members;
    @BindView(R.id.conf_rv_personState)
    RecyclerView rv_member_state;
    private TmMemberAdapter tmMemberAdapter;
    private PersonStateAdapter stateAdapter;
    private AnimationDialog myDialog;
    @BindView(R.id.chatmessage_progressbar_he)
    AVLoadingIndicatorView mReceiveProgressBar;
    @BindView(R.id.lloading_layout)
    LinearLayout loading_layout;

    /**
     * Y position of the last ACTION_DOWN on the grid in delete mode; ACTION_UP compares against it
     * to tell a tap from a scroll.
     */
    private float beY = 0;
    /**
     * Follows onHiddenChanged; the GetDataFromAdapterEvent handler writes into TmCache only while
     * this is true.
     */
    private boolean isCanSee = true;
    /**
     * toastText shows its message only while this is false.
     */
    private boolean clickcloseconf = false;
    /**
     * Read from the arguments in onCreate; when false, the status list is hidden, socket and state
     * updates are ignored, and sendCount publishes member counts.
     */
    private boolean showState = true;
    /**
     * When false, initData rebuilds the start list in TmCache before asking the presenter for bind
     * info.
     */
    private boolean hadChoose = true;
    /**
     * When true together with hadChoose, initData copies the cached list straight into the grid,
     * and putRemoveAndAdd leaves out the remove button.
     */
    private boolean isCreating = false;
    /**
     * Backing list handed to TmMemberAdapter in initData; initData and showError add entries to it
     * directly.
     */
    private List<MemberStateBean> data = new ArrayList<>();
    /**
     * Set when the contact picker is started; onActivityResult uses it to choose between inviting
     * into a running conference and rebuilding the ready list.
     */
    private boolean isForInviteNew;
    /**
     * Member limit read from resources in initData; putRemoveAndAdd compares it with the adapter's
     * list size, which counts any pseudo-items already present.
     */
    private int max;

    /**
     * Builds a fresh fragment whose arguments carry the three flags that onCreate reads back.
     */
    public SelectMemberFragment newInstance(boolean showState, boolean hadChoose, boolean isCreating) {
        Bundle args = new Bundle();
        args.putBoolean("showState", showState);
        args.putBoolean("hadChoose", hadChoose);
        args.putBoolean("isCreating", isCreating);
        SelectMemberFragment fragment = new SelectMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_select_member;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showState = getArguments().getBoolean("showState");
        hadChoose = getArguments().getBoolean("hadChoose");
        isCreating = getArguments().getBoolean("isCreating");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_select_member, null);
        }
        // A view that still has a parent cannot be returned for attachment, so it is removed from
        // that parent first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        // This registration is undone only in onDestroy, so a recreated view does not register
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter.attach(this);
        initData();
        initEvent();
    }

    @Override
    protected void initView() {
        loading_layout.setVisibility(View.GONE);
        rv_members.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));
        rv_member_state.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        if (!showState) {
            rv_member_state.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isCanSee = !hidden;
    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected void initData() {
        // The adapter receives the inverse of showState as its second argument.
        tmMemberAdapter = new TmMemberAdapter(data, !showState);
        max = getResources().getInteger(R.integer.limit_tm_members);
        if (!hadChoose) {
            TmCache.initContactBeansForStartTm(showState);
            mPresenter.checkBindInfo(TmCache.getListBeanForStartTm());
        } else {
            if (isCreating) {
                data.addAll(TmCache.getListBeanForStartTm());
            }
        }
        if (!hadChoose || isCreating) {
            putRemoveAndAdd();
        } else {
            mPresenter.checkBindInfo(TmCache.getListBeanForStartTm());
        }
        rv_members.setAdapter(tmMemberAdapter);

        // Scrolls to the last item so the trailing invite or remove button is in view.
        rv_members.scrollToPosition(tmMemberAdapter.getItemCount() - 1);
        tmMemberAdapter.notifyDataSetChanged();

        // The status list starts empty; addStateText and recoveryTextState fill it.
        stateAdapter = new PersonStateAdapter(new ArrayList<>());
        stateAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rv_member_state.setAdapter(stateAdapter);
    }

    /**
     * Appends pseudo-buttons according to the current list size: at max only remove; with one
     * entry only invite; otherwise invite and, unless isCreating, remove. Example: three members
     * while not creating become [m, m, m, add, minus].
     */
    private void putRemoveAndAdd() {
        if (tmMemberAdapter.getData().size() == max) {
            tmMemberAdapter.add(tmMemberAdapter.getItemCount(),
                    new MemberStateBean(getString(R.string.remove_conference_member), REMOVE_TAG, 0, 0, ""));
        } else if (tmMemberAdapter.getData().size() == 1) {
            tmMemberAdapter.add(tmMemberAdapter.getItemCount(),
                    new MemberStateBean(getString(R.string.fragment_searchuser_invite), ADD_TAG, 0, 0, ""));
        } else {
            // Item 1 being the invite button means the list is already [first member, add], so
            // nothing is added; this return also skips sendCount.
            if (tmMemberAdapter.getItem(1) != null && tmMemberAdapter.getItem(1).getMobile().equals(ADD_TAG)) {
                return;
            }
            tmMemberAdapter.add(tmMemberAdapter.getItemCount(),
                    new MemberStateBean(getString(R.string.fragment_searchuser_invite), ADD_TAG, 0, 0, ""));
            //正在创建时不添加移除按钮
            if (!isCreating) {
                tmMemberAdapter.add(tmMemberAdapter.getItemCount(),
                        new MemberStateBean(getString(R.string.remove_conference_member), REMOVE_TAG, 0, 0, ""));
            }
        }
        //set开会时间和与会人数量
        sendCount();
    }

    @Override
    public void hideLoading() {
        mReceiveProgressBar.hide();
        loading_layout.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        hideLoading();
        DialogUtil.showCustomDialog(getActivity(),
                getString(R.string.hint),
                getString(R.string.get_user_failure),
                getString(R.string.cancel),
                getString(R.string.file_download_replay),
                view -> {
                    ////这里只是展示自己的逻辑
                    if (tmMemberAdapter.getData().size() == 0) {
                        TmCache.initContactBeansForStartTm(showState);
                        data.addAll(TmCache.getListBeanForStartTm());
                        putRemoveAndAdd();
                    }
                },
                view -> mPresenter.checkBindInfo(TmCache.getListBeanForStartTm())).show();
    }

    private void initEvent() {
        // In delete mode, a touch whose ACTION_UP lands within 1 px vertically of its ACTION_DOWN
        // counts as a tap and leaves delete mode. Example: down at y=200 and up at 200.5 gives
        // 0.5, so it exits; up at 230 is a scroll and changes nothing.
        rv_members.setOnTouchListener((v, event) -> {
            if (tmMemberAdapter.isDelete()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        beY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (event.getY() - beY > -1 && event.getY() - beY < 1) {
                            // With exactly three items the last item is dropped; otherwise the
                            // last item is turned back into the "minus" button.
                            if (tmMemberAdapter.getItemCount() == 3) {
                                tmMemberAdapter.remove(tmMemberAdapter.getItemCount() - 1);
                            } else {
                                MemberStateBean bean = tmMemberAdapter.getItem(tmMemberAdapter.getItemCount() - 1);
                                bean.setMemberName(getString(R.string.remove_conference_member));
                                bean.setMobile(REMOVE_TAG);
                            }
                            tmMemberAdapter.setDelete(false);
                            tmMemberAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
            // Returning false lets the RecyclerView go on handling the event, so scrolling keeps
            // working.
            return false;
        });

        // Checks run in order: invite, remove, done, a member tap in delete mode, a live
        // socket-connected conference, and finally the number dialog. The pseudo-buttons are
        // tested before the delete flag, so they keep working while deleting.
        tmMemberAdapter.setOnItemClickListener((adapter, view, position) -> {
            TmMemberAdapter memberAdapter = (TmMemberAdapter) adapter;
            if (ADD_TAG.equals(memberAdapter.getItem(position).getMobile())) {
                //点击邀请 提示正在创建中 不能邀请入会
                if (TmCurrnetStateNew.getInstance().getCurrentConferenceState() == 2) {
                    ToastUtils.display(getActivity(), getString(R.string.meeting_creating));
                    return;
                }
                // Opening the picker first leaves delete mode, with the same reset the touch
                // listener applies.
                if (memberAdapter.isDelete()) {
                    if (adapter.getItemCount() == 3) {
                        adapter.remove(adapter.getItemCount() - 1);
                    } else {
                        MemberStateBean bean = memberAdapter.getItem(adapter.getItemCount() - 1);
                        bean.setMemberName(getString(R.string.remove_conference_member));
                        bean.setMobile(REMOVE_TAG);
                    }
                    memberAdapter.setDelete(false);
                    adapter.notifyDataSetChanged();
                }
                TmCache.initChooseTmPersonData();
                // In state mode the picker result counts as an invite into a running conference
                // only if the long socket is connected at launch; otherwise onActivityResult goes
                // to handleReadyToTm.
                if (showState) {
                    TmActivityUtil.toSelectTmMemberActivityForResult(SelectMemberFragment.this,
                            LongWebSocket.getInstance().isConnetioned(), 0);
                    isForInviteNew = LongWebSocket.getInstance().isConnetioned();
                } else {
                    TmActivityUtil.toSelectTmMemberActivityForResult(SelectMemberFragment.this, false, 0);
                    isForInviteNew = false;
                }
            } else if (memberAdapter.getItem(position).getMobile().equals(REMOVE_TAG)) {
                // Turns the tapped remove button into a done button labelled remove_done and
                // switches the adapter into delete mode.
                MemberStateBean bean = memberAdapter.getItem(position);
                bean.setMemberName(getString(R.string.remove_done));
                bean.setMobile(REMOVE_TAG + "d");
                memberAdapter.setDelete(true);
                adapter.notifyDataSetChanged();
            } else if (memberAdapter.getItem(position).getMobile().equals(REMOVE_TAG + "d")) {
                // With three items the done button itself is removed; otherwise it is reset to a
                // remove button, and delete mode ends.
                if (adapter.getItemCount() == 3) {
                    adapter.remove(adapter.getItemCount() - 1);
                } else {
                    MemberStateBean bean = memberAdapter.getItem(position);
                    bean.setMemberName(getString(R.string.remove_conference_member));
                    bean.setMobile(REMOVE_TAG);
                }
                memberAdapter.setDelete(false);
                adapter.notifyDataSetChanged();
            } else if (memberAdapter.isDelete()) {
                //是删除状态
                if (memberAdapter.getItem(position).getMemberRole() == 1) {
                    return;
                }
                TmCache.findOldBeanAndDele(memberAdapter.getItem(position));
                adapter.remove(position);
                // When the cache size falls to 31, an invite item is put back before the last
                // item; when only one entry is left, the last item is dropped and delete mode
                // ends.
                if (TmCache.getListBeanForStartTm().size() == 31) {
                    adapter.add(adapter.getItemCount() - 1,
                            new MemberStateBean(getString(R.string.fragment_searchuser_invite), ADD_TAG, 0, 0, ""));
                    adapter.notifyDataSetChanged();
                } else if (TmCache.getListBeanForStartTm().size() == 1) {
                    adapter.remove(adapter.getItemCount() - 1);
                    memberAdapter.setDelete(false);
                    adapter.notifyDataSetChanged();
                }
                ///set开会时间和与会人数量
                sendCount();
            } else if (LongWebSocket.getInstance().isConnetioned && showState) {
                if (TmCurrnetStateNew.getInstance().getCurrentConferenceState() == 2) {
                    //点击与会人 提示正在创建中 不能操作
                    ToastUtils.display(getActivity(), getString(R.string.meeting_creating));
                } else if (memberAdapter.getItem(position).getSubscriberState() == 8) {
                    ToastUtils.display(getActivity(), getString(R.string.invalid_phone_can_not_operation));
                } else {
                    //对有效和空号的群成员操作使用新的呼叫图标
                    new NewTmControlMenuDialog(getActivity(),
                            memberAdapter.getItem(position), position,
                            SelectMemberFragment.this::memberDoNewCall).show();
                }
            } else {
                onClickMemberIconByNotStartMetting(memberAdapter.getItem(position), position);
            }
        });

        tmMemberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The left-top icon removes a member in the same way as a delete-mode tap, except that
            // the invite item put back at 31 is built with 1 as its fourth argument instead of 0.
            if (view.getId() == R.id.itemConferencePersons_iv_LeftTop) {
                if (tmMemberAdapter.getItem(position).getMemberRole() == 1) {
                    return;
                }
                TmCache.findOldBeanAndDele(tmMemberAdapter.getItem(position));
                tmMemberAdapter.remove(position);
                if (TmCache.getListBeanForStartTm().size() == 31) {
                    tmMemberAdapter.add(tmMemberAdapter.getItemCount() - 1,
                            new MemberStateBean(getString(R.string.fragment_searchuser_invite), ADD_TAG, 0, 1, ""));
                    tmMemberAdapter.notifyDataSetChanged();
                } else if (TmCache.getListBeanForStartTm().size() == 1) {
                    tmMemberAdapter.remove(tmMemberAdapter.getItemCount() - 1);
                    tmMemberAdapter.setDelete(false);
                    tmMemberAdapter.notifyDataSetChanged();
                }
                //set开会时间和与会人数量
                sendCount();
            }
        });
    }

    /**
     * Callback from NewTmControlMenuDialog; the grid is redrawn after newCall.
     */
    private void memberDoNewCall(int position) {
        newCall(tmMemberAdapter.getItem(position));
        tmMemberAdapter.notifyDataSetChanged();
    }

    /**
     * Switches the member's call channel on a cloneInit result, leaving memberStateBean's own
     * fields untouched. If confPhoneNum equals the simbaID text (for example "1005" with simbaID
     * 1005), the bound mobile is used, or a toast is shown when it is 0; otherwise simbaID is
     * used, or a toast is shown when it is 0 or less.
     */
    private void newCall(MemberStateBean memberStateBean) {
        MemberStateBean temp = memberStateBean.cloneInit();
        if (memberStateBean.getConfPhoneNum().equals(memberStateBean.getSimbaID() + "")) {
            //当前是网络外呼图标
            if (memberStateBean.getBindMobile() == 0) {
                //不绑定手机
                SDToastUtils.showLongToast(getContext().getString(R.string.tel_meeting_call_fail_desc,
                        // 用户没有绑定手机
                        getContext().getString(R.string.tel_meeting_user_not_bind_phone)));
            } else {
                //绑定了手机
                // 使用绑定手机号码
                temp.setConfPhoneNum(memberStateBean.getBindMobile() + "");
                // 加入会议
                addMemberByMeeting(temp);
            }
        } else {
            //当前是手机外呼图标
            if (memberStateBean.getSimbaID() <= 0) {
                //未注册
                // 不注册无法使用手机外呼
                SDToastUtils.showLongToast(getContext().getString(R.string.tel_meeting_call_fail_desc,
                        getContext().getString(R.string.tel_meeting_user_not_register)));
            } else {
                //使用SimbaID 修改为当前呼叫方式
                temp.setConfPhoneNum(memberStateBean.getSimbaID() + "");
                // 加入会议
                addMemberByMeeting(temp);
            }

        }
    }

    /**
     * Joins the member only when no grid item already has the same confPhoneNum.
     */
    private void addMemberByMeeting(MemberStateBean temp) {
        // 先检查会议中是否存在这个号码 存在此号码
        if (checkNumInMetting(temp)) {
            // 在会议中存在相同的号码  提现不在操作
            SDToastUtils.showLongToast(R.string.tel_meeting_user_in_metting);
        } else {
            // 可用操作添加到会议
            doAddMemberByMeeting(temp);
        }
    }

    /**
     * Leaves temp as the only chosen entry, appends it to the start list, and posts
     * SelectMemberAfterEvent, which reaches the presenter through this fragment's SelectBaseEvent
     * handler only when showState is true.
     */
    private void doAddMemberByMeeting(MemberStateBean temp) {
        // 清空备用数据
        TmCache.getChooseTmPersonData().clear();
        // 添加到备用数据中
        TmCache.getChooseTmPersonData().add(temp);
        // 添加到 会议数据中
        TmCache.getListBeanForStartTm().add(temp);
        if (TmCache.getChooseTmPersonData().size() > 0) {
            //进行推送
            EventBus.getDefault().post(new SelectMemberAfterEvent());
        }
    }

    /**
     * 检查会议中是否存在相同号码
     *
     * @param temp
     * @return
     */
    private boolean checkNumInMetting(MemberStateBean temp) {
        // Scans every grid item, pseudo-items included, and returns true at the first equal
        // confPhoneNum.
        List<MemberStateBean> members = tmMemberAdapter.getData();
        if (SDEmptyUtils.isEmpty(members)) {
            // 会议为空 一定不存在相同号码
            return false;
        } else {
            for (MemberStateBean memberStateBean : members) {
                if (temp.getConfPhoneNum().equals(memberStateBean.getConfPhoneNum())) {
                    // 告诉外面 会议中存在相同号码
                    return true;
                }
            }
        }
        // 告诉外面 会议中不存在相同号码
        return false;
    }

    /**
     * Passes false to the dialog for role 2 and true for every other role.
     */
    private void onClickMemberIconByNotStartMetting(MemberStateBean member, int pos) {
        //弹窗选择
        if (member.getMemberRole() == 2) {
            new NewTmChooseNumDialog(getActivity(), member, false, pos).show();
        } else {
            new NewTmChooseNumDialog(getActivity(), member, true, pos).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tmMemberAdapter.notifyDataSetChanged();
        sendCount();
        if (myDialog != null) {
            myDialog.dismiss();
            myDialog = null;
        }
    }

    /**
     * Acts only when showState is false. The GetDataFromAdapterEvent handler is a MAIN subscriber,
     * and EventBus delivers those at once when posting from the main thread, so TmCache gets this
     * fragment's members before the count. Only roles 1 and 2 count: [role 1, role 2, role 2, add,
     * minus] posts 3.
     */
    void sendCount() {
        if (!showState) {
            //1.保存数据
            EventBus.getDefault().post(new GetDataFromAdapterEvent());
        }
        //set开会时间和与会人数量
        if (!showState) {
            List<MemberStateBean> lst_bean_forstartTm_temp = new ArrayList<>();
            int count = 0;
            int size = tmMemberAdapter.getItemCount();
            for (int i = 0; i < size; i++) {
                MemberStateBean bean = tmMemberAdapter.getItem(i);
                if (bean.getMemberRole() == 1 || bean.getMemberRole() == 2) {
                    lst_bean_forstartTm_temp.add(bean);
                    count++;
                }
            }
            TmCache.setLst_bean_forstartTm(lst_bean_forstartTm_temp);
            EventBus.getDefault().post(new SelectMemberCountEvent(count));
        }
    }

    /**
     * 退出与会人删除状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CancelRemoveModeEvent event) {
        // Only clears the delete flag and redraws.
        tmMemberAdapter.setDelete(false);
        tmMemberAdapter.notifyDataSetChanged();
    }

    /**
     * 收到更改与会人总数请求
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetDataFromAdapterEvent event) {
        // Copies the role 1 and role 2 entries of the grid into TmCache.addTmStateToHaveSelect,
        // which sendCount relies on before counting.
        if (isCanSee) {
            List<MemberStateBean> lst_bean_forstartTm_temp = new ArrayList<>();
            for (MemberStateBean bean : tmMemberAdapter.getData()) {
                if (bean.getMemberRole() == 1
                        || bean.getMemberRole() == 2) {
                    lst_bean_forstartTm_temp.add(bean);
                }
            }
            TmCache.addTmStateToHaveSelect(lst_bean_forstartTm_temp);
        }
    }

    /**
     * 删除移除按钮项
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CreateOrReservedConfEvent event) {
        // Removes only the first item whose mobile is exactly "minus"; a "minusd" item stays.
        removeDataItemMobile(tmMemberAdapter.getData(),REMOVE_TAG);
        tmMemberAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LongSocketBaseEvent event) {
        // Socket events are applied only in state mode.
        if(showState) {
            mPresenter.handleWebSocketEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TmTimeEvent event) {
        // Dismisses the wait dialog but keeps the reference; onResume clears it.
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectBaseEvent event) {
        // SelectMemberAfterEvent, which this fragment itself posts, is dropped when showState is
        // false; every other SelectBaseEvent goes to the presenter.
        if(event instanceof SelectMemberAfterEvent){
            if(!showState){
                return;
            }
        }
        mPresenter.handleSelectEvent(event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected SelectMemberPresenter initPresenter() {
        return new SelectMemberPresenter();
    }

    @Override
    public void showLoading() {
        loading_layout.setVisibility(View.VISIBLE);
        mReceiveProgressBar.setVisibility(View.VISIBLE);
        mReceiveProgressBar.show();
    }


    @Override
    public void showBindInfo(List<MemberStateBean> list) {
        hideLoading();
        if (TmCurrnetStateNew.getInstance().getCurrentConferenceState() != 3) {
            //不是正在会议中
            tmMemberAdapter.setNewData(list);
            putRemoveAndAdd();
        } else {
            if (!showState) {
                //会议中小盒子不刷新 不显示
                tmMemberAdapter.setNewData(list);
                putRemoveAndAdd();
            }
        }
    }

    @Override
    public void addPerson(List<MemberStateBean> list) {
        mPresenter.checkBindInfo(list);
        rv_members.scrollToPosition(tmMemberAdapter.getItemCount() - 1);
    }

    @Override
    public void updateMemberState(MemberStateBean memberStateBean) {
        if (!showState) {
            return;
        }
        List<MemberStateBean> list = tmMemberAdapter.getData();
        for (MemberStateBean bean : list) {
            if (bean.getConfPhoneNum().equals(memberStateBean.getMobile())) {
                bean.setSubscriberState(memberStateBean.getSubscriberState());
                break;
            }
        }
        tmMemberAdapter.setNewData(list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<PhoneCallUserBean> list = data.getExtras()
                .getParcelableArrayList(ChooseContactsActivity.CALLBACK_PARAMETER_RESULT_DATA);
        if (SDEmptyUtils.isEmpty(list)) {
            return;
        }
        if (!isForInviteNew) {
            try {
                // Exceptions from rebuilding the list are printed and otherwise ignored.
                handleReadyToTm(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            List<PhoneCallUserBean> newUsers = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                boolean inMeeting = false;
                for (int j = 0; j < TmCache.getListBeanForStartTm().size(); j++) {
                    if (TmCache.getListBeanForStartTm().get(j).getSimbaID() == list.get(i).getUserId()) {
                        //此电话已经在与会人中
                        inMeeting = true;
                        break;
                    }
                }
                if (!inMeeting) {
                    newUsers.add(list.get(i));
                }
            }
            if (SDEmptyUtils.isEmpty(newUsers)) {
                return;
            }
            handleTmingInviteNew(newUsers);
        }
    }


    /**
     * Needs a non-empty start list, since its first entry is kept. Example: cache [host, A, B]
     * with picks C and D becomes [host, A, B, C, D] after setChooseTmPersonData, then [host, C, D]
     * after the rebuild, with the chosen list back at [C, D] before SelectMemberStartEvent is
     * posted.
     */
    private void handleReadyToTm(List<PhoneCallUserBean> list) throws Exception {
        if (list == null || list.size() == 0) {
            return;
        }
        setChooseTmPersonData(list);
        List<MemberStateBean> listBeanForStartTm = TmCache.getListBeanForStartTm();
        List<MemberStateBean> listChooseTmPersonData = TmCache.getChooseTmPersonData();

        // startCount is read after setChooseTmPersonData has appended the chosen entries to the
        // cache, so the scan below also meets those entries.
        int startCount = listBeanForStartTm.size();
        int chosenCount = listChooseTmPersonData.size();

        for (int i=0;i<chosenCount;i++){
            for (int j= 0;j<startCount;j++){
                // Chosen entries with simbaID 0 skip the confPhoneNum copy.
                if(listChooseTmPersonData.get(i).getSimbaID() == 0){
                    continue;
                }
                if(listBeanForStartTm.get(j).getSimbaID() == listChooseTmPersonData.get(i).getSimbaID()){
                    listChooseTmPersonData.get(i).setConfPhoneNum(listBeanForStartTm.get(j).getConfPhoneNum());
                }
            }
        }

        if (TmCache.getChooseTmPersonData().size() > 0) {
            // Putting the cached first entry in front of the chosen list lets a single addAll
            // rebuild the cache as that entry plus the picks; it is then taken out of the chosen
            // list again.
            TmCache.getChooseTmPersonData().add(0, TmCache.getListBeanForStartTm().get(0));
            TmCache.getListBeanForStartTm().clear();
            TmCache.getListBeanForStartTm().addAll(TmCache.getChooseTmPersonData());
            TmCache.getChooseTmPersonData().remove(0);
            EventBus.getDefault().post(new SelectMemberStartEvent());
        }
    }


    /**
     * Adds the picks to both cache lists and, if any were added, posts SelectMemberAfterEvent for
     * the presenter.
     */
    private void handleTmingInviteNew(List<PhoneCallUserBean> list) {
        setChooseTmPersonData(list);
        if (TmCache.getChooseTmPersonData().size() > 0) {
            EventBus.getDefault().post(new SelectMemberAfterEvent());
        }
    }

    /**
     * Clears the chosen list, then adds each pick as one MemberStateBean instance to both the
     * chosen list and the start list, so edits to that bean show in both. A pick without a phone
     * number uses its userId text as mobile and confPhoneNum.
     */
    private void setChooseTmPersonData(List<PhoneCallUserBean> list) {
        // 先清空 备用会议数据
        TmCache.getChooseTmPersonData().clear();
        for (PhoneCallUserBean phoneCallUserBean : list) {
            MemberStateBean memberStateBean = new MemberStateBean(phoneCallUserBean.getUserName(),
                    phoneCallUserBean.getPhoneNumber(), 2, phoneCallUserBean.getAvatar(), phoneCallUserBean.getUserId());
            if (SDTextUtil.isEmpty(memberStateBean.getMobile())) {
                memberStateBean.setMobile(String.valueOf(phoneCallUserBean.getUserId()));
                memberStateBean.setConfPhoneNum(String.valueOf(phoneCallUserBean.getUserId()));
            }
            // 加入与选备用会议中
            TmCache.getChooseTmPersonData().add(memberStateBean);
            // 加入到会议数据中
            TmCache.getListBeanForStartTm().add(memberStateBean);
        }
    }

    @Override
    public void showWaitDialog(String callerId) {
        MemberStateBean memberStateBean = tmMemberAdapter.getItem(0);
        if (memberStateBean.getConfPhoneNum().equals(memberStateBean.getSimbaID() + "")) {
            return;
        }
        if (memberStateBean.getSubscriberState() != 1) {
            //未入会时显示等待框
            ContactUtil.addMeetingContact(getActivity(),
                    SharePrefs.voipGet(getActivity(),
                            "aot_audioconference_caller_id", null),
                    getString(io.dcloud.R.string.app_name) + getString(R.string.teleconference),
                    R.drawable.default_meeting);
            if (myDialog != null) {
                myDialog.dismiss();
            }
            myDialog = new AnimationDialog(getActivity(), callerId);
            myDialog.show();
        }
    }

    @Override
    public void changeConfPhone(String number, int position) {
        if (NewTmChooseNumDialog.ALL_MEMBER_TO_NET_WORK.equals(number)) {
            changeAllMemberConfNum(true);
        } else if (NewTmChooseNumDialog.ALL_MEMBER_TO_PHONE.equals(number)) {
            changeAllMemberConfNum(false);
        } else {
            MemberStateBean memberStateBean = tmMemberAdapter.getItem(position);
            memberStateBean.setConfPhoneNum(number);
            tmMemberAdapter.notifyDataSetChanged();
            TmCache.changeConfNum(memberStateBean, number);
        }
    }

    /**
     * On the user's first bulk switch a tips dialog comes first, and its listener records the
     * preference and then applies the switch.
     */
    private void changeAllMemberConfNum(boolean toNetwork) {
        boolean isFirst = UCSChat.getUCSChatSharePrefManager()
                .getCurrentUserTelMeetingFirstSwitchCall(getContext());
        if (isFirst) {
            firstChangeAllMemberConfNum(toNetwork);
        } else {
            doChangeMemberConfNum(toNetwork);
        }
    }

    private void firstChangeAllMemberConfNum(boolean toNetwork) {
        TelMeetingTipsDialogFragment telMeetingTipsDialogFragment = TelMeetingTipsDialogFragment.newInstance(
                getString(R.string.tel_meeting_all_member_first_switch_call_tips));
        telMeetingTipsDialogFragment.setListener(() -> {
            UCSChat.getUCSChatSharePrefManager().setCurrentUserTelMeetingFirstSwitchCall(getContext());
            doChangeMemberConfNum(toNetwork);
        });
        telMeetingTipsDialogFragment.show(getActivity().getSupportFragmentManager(),
                TelMeetingTipsDialogFragment.TAG + "_firstChangeAllMemberConfNum");
    }

    /**
     * The adapter returns a tip text or null; the cache is switched as well, and the tip is shown
     * only when it is non-null.
     */
    private void doChangeMemberConfNum(boolean toNetwork) {
        String tip = tmMemberAdapter.changeAllMemberCallMode(toNetwork);
        TmCache.changeAllMemberConfNum(toNetwork);
        if (tip != null) {
            TelMeetingTipsDialogFragment.newInstance(tip)
                    .show(getActivity().getSupportFragmentManager(),
                            TelMeetingTipsDialogFragment.TAG + "_doChangeMemberConfNum");
        }
    }

    @Override
    public void addMemberAfterStart() {
        if (!showState) {
            return;
        }
        List<MemberStateBean> list = getCurrentMemberData();
        list.addAll(TmCache.getChooseTmPersonData());
        if (list.size() < max) {
            list.add(getAddItem());
        }
        tmMemberAdapter.setNewData(list);
        rv_members.scrollToPosition(tmMemberAdapter.getItemCount() - 1);
    }

    /**
     * Copies the grid before removing the first "minus" and the first "add" item, so the adapter's
     * list stays untouched.
     */
    private List<MemberStateBean> getCurrentMemberData() {
        List<MemberStateBean> memberData = tmMemberAdapter.getData();
        if (SDTextUtil.isEmptyList(memberData) || memberData.size() == 1) {
            // 为空直接返回
            return memberData;
        }
        List<MemberStateBean> currentData = new ArrayList<>();
        currentData.addAll(memberData);
        removeDataItemMobile(currentData, REMOVE_TAG);
        removeDataItemMobile(currentData, ADD_TAG);
        return currentData;
    }

    /**
     * Removes only the first entry whose mobile matches, then stops.
     */
    private void removeDataItemMobile(List<MemberStateBean> data, String mobile) {
        if (SDTextUtil.isEmptyList(data) || SDTextUtil.isEmpty(mobile)) {
            // 为空直接返回
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (mobile.equals(data.get(i).getMobile())) {
                data.remove(i);
                break;
            }
        }
    }

    /**
     * True for "add" and "minus" items; a "minusd" done button returns false.
     */
    private boolean isAddOrRemoveItem(MemberStateBean memberStateBean) {
        return REMOVE_TAG.equals(memberStateBean.getMobile())
                || ADD_TAG.equals(memberStateBean.getMobile());
    }

    /**
     * Appends buttons to newList itself: below max it gets invite and remove, for example a list
     * of 4 with max 10 becomes 6 items; at or above max it gets the invite item when it has one
     * entry, and otherwise the remove item.
     */
    private List<MemberStateBean> getShowMemberData(List<MemberStateBean> newList) {
        if (SDTextUtil.isEmptyList(newList)) {
            // 为空直接返回，不拼接
            return newList;
        }
        if (newList.size() < max) {
            // 会议人数小于最大数字 添加邀请和移除按钮
            newList.add(getAddItem());
            newList.add(getRemoveItem());
        } else if (newList.size() == 1) {
            // 只存在主持人一个人
            newList.add(getAddItem());
        } else {
            newList.add(getRemoveItem());
        }
        return newList;
    }

    private MemberStateBean getRemoveItem() {
        return new MemberStateBean(getString(R.string.remove_conference_member), REMOVE_TAG, 0, 0, "");
    }

    private MemberStateBean getAddItem() {
        return new MemberStateBean(getString(R.string.fragment_searchuser_invite), ADD_TAG, 0, 0, "");
    }

    @Override
    public void updateMemberStates(List<MemberStateBean> list) {
        if (!showState) {
            return;
        }
        List<MemberStateBean> listOld = tmMemberAdapter.getData();
        if (TmCurrnetStateNew.getInstance().getCurrentConferenceState() == 3) {
            tmMemberAdapter.setNewData(list);
            if (tmMemberAdapter.getData().size() < 32)
                tmMemberAdapter.getData().add(new MemberStateBean(TimeUtils.getNowOnlyTimeStr(),
                        getString(R.string.fragment_searchuser_invite), ADD_TAG, 0, ""));
        } else {
            List<MemberStateBean> lstRealTime = new ArrayList<>();
            for (MemberStateBean memberStateBeanOld : listOld) {
                for (MemberStateBean memberStateBeanNew : list) {
                    if (memberStateBeanOld.getConfPhoneNum().equals(memberStateBeanNew.getConfPhoneNum())) {
                        memberStateBeanOld.setSubscriberState(memberStateBeanNew.getSubscriberState());
                        lstRealTime.add(memberStateBeanOld);
                    }
                }
            }
            // Only the merged members are handed to TmCache, before the extra item is appended.
            TmCache.addTmStateToHaveSelect(lstRealTime);
            if (lstRealTime.size() < 32)
                lstRealTime.add(new MemberStateBean(TimeUtils.getNowOnlyTimeStr(),
                        getString(R.string.fragment_searchuser_invite), ADD_TAG, 0, ""));
            tmMemberAdapter.setNewData(lstRealTime);
        }
    }

    @Override
    public void addStateText(MemberStateBean memberStateBean) {
        if (!showState) {
            return;
        }
        //如果小盒子中已经存在字符串  不追加
        for (MemberStateBean temp : stateAdapter.getData()) {
            if (temp.getMemberName().equals(getString(R.string.you_can_add_person_in_meeting))
                    && memberStateBean.getMemberName().equals(getString(R.string.you_can_add_person_in_meeting))) {
                return;
            }
        }
        if (stateAdapter.getItemCount() != 0) {
            MemberStateBean bean = stateAdapter.getItem(stateAdapter.getItemCount() - 1);
            if (memberStateBean.getMemberName().equals(bean.getMemberName()) && memberStateBean.getSubscriberState() == bean.getSubscriberState()) {
                stateAdapter.notifyDataSetChanged();
                return;
            }
        }
        stateAdapter.add(stateAdapter.getItemCount(), memberStateBean);
        rv_member_state.scrollToPosition(stateAdapter.getItemCount() - 1);
    }

    @Override
    public void toastText(String str) {
        if (!clickcloseconf) {
            ToastUtils.display(getActivity(), str);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void recoveryTextState() {
        if (showState) {
            stateAdapter.setNewData(TmCache.getAllTextState());
            rv_member_state.scrollToPosition(stateAdapter.getItemCount() - 1);
        }
    }
}
