/*
 * Static, process-wide holder of the teleconference member lists: the members chosen to start a
 * call, a copy of them for the host's picker, the live state of each member, and a log of state
 * changes. The getFrom methods rebuild the start list with the local user first, add the chosen
 * members, then post EnterConfMainEvent, so listeners can read getListBeanForStartTm once that
 * event arrives. initChooseTmPersonData copies the start list without that first entry. Depending
 * on the method, members are matched by mobile, by name plus confPhoneNum, or by confPhoneNum
 * alone.
 */
package com.welrozo.im.module.newteleconference.manager;

import cn.sdlt.city.R;

import com.simba.base.utils.SDTextUtil;
import com.welrozo.account.UCSAccount;
import com.welrozo.account.bean.user.PublicInfoResponse;
import com.welrozo.account.bean.user.UserBindingInfoResponse;
import com.welrozo.im.UCSChat;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.account.entity.UserInfoEntity;
import com.welrozo.im.module.newteleconference.bean.NormalMemberBean;
import com.welrozo.im.module.newteleconference.bean.websocketbeans.MemberStateBean;
import com.welrozo.im.module.newteleconference.event.DialogEvent.EnterConfMainEvent;
import com.welrozo.im.sdk.IResultReceiver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TmCache {


    //用于存储开启电信会议时选中的人员
    private static List<MemberStateBean> lst_bean_forstartTm = new ArrayList<>();
    //用于主持人选择参会人员活动的数据
    private static List<MemberStateBean> lst_bean_forChooseTmPerson = new ArrayList<>();
    //用于记录电信会议中所有人员信息（开启电信会议时所有人员的状态变化）
    private static List<MemberStateBean> lst_bean_forCurrentState = new ArrayList<>();
    //用于记录两次操作之间所有人员的状态变化
    private static List<MemberStateBean> allTextState = new ArrayList<>();

    /**
     * Keeps the caller's list itself, so later clear and add calls here change that same list.
     */
    public static void setLst_bean_forstartTm(List<MemberStateBean> list) {
        lst_bean_forstartTm = list;
    }

    public static List<MemberStateBean> getAllTextState() {
        return allTextState;
    }

    /**
     * Drops a state only when it repeats the last entry's time, mobile, name and subscriber state;
     * an identical entry further back is still added. The compared fields of the last entry must
     * be non-null.
     */
    public static void addState2Cache(MemberStateBean memberStateBean) {
        boolean canSee = true;
        if (allTextState.size() > 0) {
            MemberStateBean lastState = allTextState.get(allTextState.size() - 1);
            if (lastState.getTime().equals(memberStateBean.getTime()) && lastState.getMobile().equals(memberStateBean.getMobile())
                    && lastState.getMemberName().equals(memberStateBean.getMemberName()) &&
                    lastState.getSubscriberState() == memberStateBean.getSubscriberState()) {
                canSee = false;
            }
        }
        if (canSee) {
            allTextState.add(memberStateBean);
        }

    }

    public static void clear_Lst_bean_textState() {
        allTextState.clear();
    }

    public static List<MemberStateBean> getLst_bean_forCurrentState() {
        return lst_bean_forCurrentState;
    }

    /**
     * Keeps the caller's list itself; the lookup and update methods below work on it directly.
     */
    public static void setLst_bean_forCurrentState(List<MemberStateBean> list) {
        lst_bean_forCurrentState = list;
    }

    /**
     * Index 0 of the start list is the local user added by initContactBeansForStartTm, so the
     * picker lists only the other members; a null or empty start list gives an empty picker list.
     */
    public static void initChooseTmPersonData() {
        lst_bean_forChooseTmPerson.clear();
        if (lst_bean_forstartTm != null) {
            lst_bean_forChooseTmPerson.addAll(lst_bean_forstartTm);
        }
        //去掉开启电信会议的第一个item
        if (lst_bean_forChooseTmPerson.size() > 0) {
            lst_bean_forChooseTmPerson.remove(0);
        }

    }

    /**
     * Returns the state of the first member with the same mobile, or 1 when no member matches.
     */
    public static int findBeforeState(MemberStateBean memberStateBean) {
        for (MemberStateBean beanForCurrentState : lst_bean_forCurrentState) {
            if (beanForCurrentState.getMobile().equals(memberStateBean.getMobile())) {
                return beanForCurrentState.getSubscriberState();
            }
        }
        return 1;
    }

    public static List<MemberStateBean> getChooseTmPersonData() {

        return lst_bean_forChooseTmPerson;
    }

    //取item中头像、简单的组织数据
    public static void initContactBeansForStartTm(boolean fromSlect) {

        // The list is cleared before the user check, so with no user info it stays empty, yet
        // getFromHistory and getFromSelect still add their members and post the event.
        lst_bean_forstartTm.clear();
        //先找到自己的信息
        UserInfoEntity userInfoEntity = UCSChat.getUserInfoEntity();
        if (userInfoEntity == null) {
            return;
        }
        // Role 1 with the user number as mobile and the uid as simbaID, so confPhoneNum follows
        // the simbaID constructor's network rule.
        MemberStateBean finalMe = new MemberStateBean(
                userInfoEntity.getNickName(),
                userInfoEntity.getUserNumber() + "", 1, userInfoEntity.getAvatar(), UCSChat.getUid()
        );
        // The reply arrives later and sets bindMobile on the bean already in the list, so
        // changeAllMemberConfNum(false) can only switch this entry after it has arrived.
        UCSAccount.getUserBindingInfo(null, (int) UCSChat.getUid(), new IResultReceiver<UserBindingInfoResponse>() {
            @Override
            public void complete(UserBindingInfoResponse response) {
                finalMe.setBindMobile(Long.valueOf(response.getResult().getResult().getMobile()));
            }

            @Override
            public void onException(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

        //从选择进入时显示“我”，否则显示“我主持”
        if (fromSlect) {
            finalMe.setMemberName(UCSChatApplication.mContext.getString(R.string.me));
        } else {
            finalMe.setMemberName(UCSChatApplication.mContext.getString(R.string.i_host));
        }
        lst_bean_forstartTm.add(finalMe);
    }

    public static List<MemberStateBean> getListBeanForStartTm() {

        return lst_bean_forstartTm;
    }

    /**
     * Removes only the first entry whose name, which falls back to confPhoneNum, and whose
     * confPhoneNum both match.
     */
    public static void findOldBeanAndDele(MemberStateBean beanForStartTm) {
        for (int i = 0; i < lst_bean_forstartTm.size(); i++) {
            if (lst_bean_forstartTm.get(i).getMemberName().equals(beanForStartTm.getMemberName()) && lst_bean_forstartTm.get(i).getConfPhoneNum().equals(beanForStartTm.getConfPhoneNum())) {
                lst_bean_forstartTm.remove(i);
                break;
            }
        }
    }

    //历史号码
    public static void getFromHistory(final List<NormalMemberBean> beanforHistory, String theNative) {
        // Shows the local user as "host" and skips history entries whose name equals theNative.
        initContactBeansForStartTm(false);
        for (NormalMemberBean normalMemberBean : beanforHistory) {
            if (!normalMemberBean.getMemberName().equals(theNative)) {
                MemberStateBean memberStateBean = new MemberStateBean(normalMemberBean.getMemberName(), normalMemberBean.getMobile(), 2, "");
                // The length alone picks the case: 8 characters are parsed as a simbaID and the
                // avatar and bound mobile are then fetched, 11 characters are parsed straight into
                // bindMobile, and any other length keeps bindMobile 0. Long.valueOf throws on
                // non-digit input.
                if (normalMemberBean.getMobile().length() == 8) {
                    //若是简行号，则去获取头像
                    memberStateBean.setSimbaID(Long.valueOf(normalMemberBean.getMobile()));
                    //获取个人头像
                    UCSAccount.getPublicInfo(null, (int) memberStateBean.getSimbaID(), new IResultReceiver<PublicInfoResponse>() {
                        @Override
                        public void complete(PublicInfoResponse response) {
                            String avatar = response.getResult().getResult().getAvatar();
                            //设置头像
                            memberStateBean.setAvatar(avatar);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
                    //获取个人绑定的手机号
                    UCSAccount.getUserBindingInfo(null, (int) memberStateBean.getSimbaID(), new IResultReceiver<UserBindingInfoResponse>() {
                        @Override
                        public void complete(UserBindingInfoResponse response) {
                            memberStateBean.setBindMobile(Long.valueOf(response.getResult().getResult().getMobile()));
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
                } else if (normalMemberBean.getMobile().length() == 11) {
                    //若是手机号则直接设置绑定手机号
                    memberStateBean.setBindMobile(Long.valueOf(normalMemberBean.getMobile()));
                }
                // Added before the replies arrive; the callbacks later update this same object in
                // place.
                lst_bean_forstartTm.add(memberStateBean);
            }
        }
        //通知进入会议主界面
        EventBus.getDefault().post(new EnterConfMainEvent());

    }

    //单一条目地址琏选中
    public static void getFromSelect(MemberStateBean memberStateBeanSelect) {
        // Same flow as getFromHistory, except the local user is labelled "me".
        initContactBeansForStartTm(true);
        lst_bean_forstartTm.add(memberStateBeanSelect);
        //通知进入会议主界面
        EventBus.getDefault().post(new EnterConfMainEvent());
    }

    //多个条目地址琏选中
    public static void getFromSelect(List<MemberStateBean> memberStateBeanSelect) {
        initContactBeansForStartTm(true);
        lst_bean_forstartTm.addAll(memberStateBeanSelect);
        //通知进入会议主界面
        EventBus.getDefault().post(new EnterConfMainEvent());
    }

    /**
     * Leaves the current-state list and the state log untouched.
     */
    public static void clearAllBean() {
        lst_bean_forstartTm.clear();
        lst_bean_forChooseTmPerson.clear();
    }

    /**
     * Copies the given members into the existing start list instead of replacing it, so references
     * taken from getListBeanForStartTm stay valid.
     */
    public static void addTmStateToHaveSelect(List<MemberStateBean> tmMemberStateBeans) {
        lst_bean_forstartTm.clear();
        lst_bean_forstartTm.addAll(tmMemberStateBeans);
    }

    /**
     * Updates only the first member whose name and mobile both match; if none matches, the list is
     * unchanged.
     */
    public static void updateTempCurrentMemberStatusInfo(MemberStateBean bean) {
        for (MemberStateBean statusInfo : lst_bean_forCurrentState) {
            if (statusInfo.getMemberName().equals(bean.getMemberName()) && statusInfo.getMobile().equals(bean.getMobile())) {
                statusInfo.setSubscriberState(bean.getSubscriberState());
                break;
            }
        }
    }

    /**
     * Returns false without adding when a member with the same confPhoneNum is already present.
     */
    public static boolean addTempCurrentMemberStatusInfo(MemberStateBean newBean) {
        for (int i = 0; i < lst_bean_forCurrentState.size(); i++) {
            if (lst_bean_forCurrentState.get(i).getConfPhoneNum().equals(newBean.getConfPhoneNum())) {
                return false;
            }
        }
        lst_bean_forCurrentState.add(newBean);
        return true;
    }

    /**
     * 修改会话号
     */
    public static void changeConfNum(MemberStateBean bean, String num) {
        // Renames only the first entry whose name and current confPhoneNum both match the given
        // bean.
        for (MemberStateBean startBean : lst_bean_forstartTm) {
            if (startBean.getMemberName().equals(bean.getMemberName()) && startBean.getConfPhoneNum().equals(bean.getConfPhoneNum())) {
                startBean.setConfPhoneNum(num);
                break;
            }
        }
    }

    /**
     * isLong switches numbers to the simbaID string, so 12345678 becomes "12345678". Otherwise
     * numbers switch to the bound mobile. Members with simbaID 0, or with no bound mobile, keep
     * their current number.
     */
    public static void changeAllMemberConfNum(boolean isLong) {
        for (MemberStateBean bean : lst_bean_forstartTm) {
            if (isLong && bean.getSimbaID() != 0) {
                bean.setConfPhoneNum(bean.getSimbaID() + "");
            } else if (!isLong && bean.getBindMobile() != 0) {
                bean.setConfPhoneNum(bean.getBindMobile() + "");
            }
        }
    }
}
