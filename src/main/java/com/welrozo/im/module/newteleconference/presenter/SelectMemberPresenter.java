/*
 * Drives the conference member page through SelectMemberView. It fills in missing bound mobiles
 * before showing members, and turns long-connection and selection events into view updates and
 * TmCache writes. attach must run first, because every path calls mView. Each state text line
 * reaches both TmCache's state list and the view.
 */
package com.welrozo.im.module.newteleconference.presenter;

import cn.sdlt.city.R;

import com.welrozo.account.UCSAccount;
import com.welrozo.account.bean.user.UserBindingInfoResponse;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.newteleconference.bean.websocketbeans.MemberStateBean;
import com.welrozo.im.module.newteleconference.event.LongWebSocketEvent.LongSocketBaseEvent;
import com.welrozo.im.module.newteleconference.event.LongWebSocketEvent.MemberStateEvent;
import com.welrozo.im.module.newteleconference.event.LongWebSocketEvent.MemberStatesEvent;
import com.welrozo.im.module.newteleconference.event.SelectMemberEvent.ChangeCallNum;
import com.welrozo.im.module.newteleconference.event.SelectMemberEvent.SelectBaseEvent;
import com.welrozo.im.module.newteleconference.event.SelectMemberEvent.SelectMemberAfterEvent;
import com.welrozo.im.module.newteleconference.event.SelectMemberEvent.SelectMemberStartEvent;
import com.welrozo.im.module.newteleconference.manager.TmCache;
import com.welrozo.im.module.newteleconference.net.webSocket.LongWebSocket;
import com.welrozo.im.module.newteleconference.view.SelectMemberView;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话会议成员页: 补全成员的绑定手机, 处理长连接推送和选择事件
 */
public class SelectMemberPresenter {
    private SelectMemberView mView;
    /**
     * Set once and never cleared, so the wait dialog appears at most once for this presenter.
     */
    private boolean isWaitShown;

    public void attach(SelectMemberView view) {
        mView = view;
    }

    /**
     * 为有用户 ID 但没有绑定手机的成员查询绑定手机, 全部完成后显示; 任一失败时提示重试
     */
    public void checkBindInfo(List<MemberStateBean> list) {
        // Copied so the caller's list keeps its size; the beans are shared and receive the fetched
        // mobiles.
        final List<MemberStateBean> members = new ArrayList<>(list);
        final List<MemberStateBean> pending = new ArrayList<>();
        for (MemberStateBean bean : members) {
            // Only members with a positive ID and a bind mobile of 0 need a lookup; for example, 2
            // such members among 5 start 2 requests.
            if (bean.getSimbaID() > 0 && bean.getBindMobile() == 0) {
                pending.add(bean);
            }
        }
        if (pending.isEmpty()) {
            mView.showBindInfo(members);
            return;
        }
        mView.showLoading();
        // One-element arrays give the anonymous callbacks a counter and a flag they can change.
        final int[] left = {pending.size()};
        final boolean[] failed = {false};
        for (final MemberStateBean bean : pending) {
            UCSAccount.getUserBindingInfo(null, (int) bean.getSimbaID(), new IResultReceiver<UserBindingInfoResponse>() {
                @Override
                public void complete(UserBindingInfoResponse response) {
                    if (response.isSuccess() && response.getResult() != null && response.getResult().getResult() != null) {
                        String mobile = response.getResult().getResult().getMobile();
                        // Only an all-digit mobile is stored; a null or non-numeric one leaves
                        // bindMobile at 0 and does not count as a failure.
                        if (mobile != null && mobile.matches("\\d+")) {
                            bean.setBindMobile(Long.parseLong(mobile));
                        }
                    } else {
                        failed[0] = true;
                    }
                    done();
                }

                @Override
                public void onException(Throwable e) {
                    failed[0] = true;
                    done();
                }

                private void done() {
                    // Each reply, success or error, counts down once, and only the last one
                    // reports, and only while a view is attached. With 2 pending and one failing,
                    // the first reply returns early and the second calls showError.
                    if (--left[0] > 0 || mView == null) {
                        return;
                    }
                    if (failed[0]) {
                        mView.showError();
                    } else {
                        mView.showBindInfo(members);
                    }
                }
            });
        }
    }

    public void handleWebSocketEvent(LongSocketBaseEvent event) {
        if (event instanceof MemberStatesEvent) {
            MemberStatesEvent statesEvent = (MemberStatesEvent) event;
            mView.updateMemberStates(new ArrayList<>(statesEvent.getMembers()));
            for (MemberStateBean member : statesEvent.getMembers()) {
                // A role-1 member not yet in subscriber state 1 opens the wait dialog with the
                // caller number, once only.
                if (member.getMemberRole() == 1 && member.getSubscriberState() != 1 && !isWaitShown) {
                    isWaitShown = true;
                    mView.showWaitDialog(statesEvent.getCallerId());
                }
            }
        } else if (event instanceof MemberStateEvent) {
            MemberStateBean bean = ((MemberStateEvent) event).getMemberStateBean();
            // Role 3 is already a text line. Any other role updates that member and is then
            // replaced by a new role-3 line made of the current time, the name, the conference
            // number in brackets and the state text.
            if (bean.getMemberRole() != 3) {
                mView.updateMemberState(bean);
                bean = new MemberStateBean(TimeUtils.getNowOnlyTimeStr(),
                        bean.getMemberName() + "[" + bean.getConfPhoneNum() + "]" + stateText(bean.getSubscriberState()),
                        bean.getMobile(), 3, "");
            } else if (bean.getTime() == null) {
                bean.setTime(TimeUtils.getNowOnlyTimeStr());
            }
            TmCache.addState2Cache(bean);
            mView.addStateText(bean);
        }
    }

    private static String stateText(int state) {
        // The index is the subscriber state; slot 0 is unused, so 0, negatives and 9 or more give
        // an empty text, while 2 gives the calling text.
        int[] texts = {0, R.string.join_meeting, R.string.calling, R.string.leaved, R.string.baned_speak,
                R.string.has_no_voice, R.string.ban_speaking_voice, R.string.absent, R.string.invalid_phone};
        return state > 0 && state < texts.length ? UCSChatApplication.getContext().getString(texts[state]) : "";
    }

    public void handleSelectEvent(SelectBaseEvent event) {
        if (event instanceof ChangeCallNum) {
            mView.changeConfPhone(((ChangeCallNum) event).getNum(), ((ChangeCallNum) event).getPosition());
        } else if (event instanceof SelectMemberAfterEvent) {
            // Each chosen member is invited over the long connection; if it is not connected the
            // invites are dropped, but addMemberAfterStart still runs.
            for (MemberStateBean bean : TmCache.getChooseTmPersonData()) {
                LongWebSocket.getInstance().invite(bean);
            }
            mView.addMemberAfterStart();
        } else if (event instanceof SelectMemberStartEvent) {
            mView.addPerson(TmCache.getListBeanForStartTm());
        }
    }
}
