/*
 * Lists what a member page must handle: loading and error display, setting or extending the member
 * list, single and batch member-state updates, a wait dialog for a caller id, a number change at a
 * list position, members added after the start, status text and toasts.
 */
package com.welrozo.im.module.newteleconference.view;

import com.welrozo.im.module.newteleconference.bean.websocketbeans.MemberStateBean;

import java.util.List;

/**
 * 电话会议成员页
 */
public interface SelectMemberView {
    void showLoading();

    void hideLoading();

    void showError();

    void showBindInfo(List<MemberStateBean> list);

    void addPerson(List<MemberStateBean> list);

    void updateMemberState(MemberStateBean memberStateBean);

    void updateMemberStates(List<MemberStateBean> list);

    void showWaitDialog(String callerId);

    void changeConfPhone(String number, int position);

    void addMemberAfterStart();

    void addStateText(MemberStateBean memberStateBean);

    void toastText(String str);

    void recoveryTextState();
}
