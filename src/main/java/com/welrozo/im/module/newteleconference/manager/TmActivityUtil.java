/*
 * Opens ChooseContactsActivity for picking conference members, with the selection cap taken from
 * the limit_tm_members resource and the preset and disabled entries taken from TmCache.
 */
package com.welrozo.im.module.newteleconference.manager;

import androidx.fragment.app.Fragment;

import cn.sdlt.city.R;

import com.welrozo.im.module.newteleconference.bean.websocketbeans.MemberStateBean;
import com.welrozo.im.module.contacts.bean.PhoneCallUserBean;
import com.welrozo.im.module.contacts.choose.ChooseContactsActivity;

import java.util.ArrayList;

/**
 * 电话会议打开其他页面
 */
public class TmActivityUtil {

    /**
     * 选择会议成员(多选). 开会前: 已选的成员(TmCache 待选列表)预先选中, 最多 limit - 1 人(不含主持人);
     * 会议中邀请: 已在会中的用户不可选, 最多选满剩余名额
     */
    public static void toSelectTmMemberActivityForResult(Fragment fragment, boolean inviting, int requestCode) {
        int limit = fragment.getResources().getInteger(R.integer.limit_tm_members);
        ArrayList<PhoneCallUserBean> selected = new ArrayList<>();
        ArrayList<Integer> disabled = new ArrayList<>();
        // Before the conference, one slot is kept back: with a limit of 10, up to 9 may be picked.
        // When inviting, the cap is the limit minus the members already listed, for example 10 - 4
        // = 6.
        int max = limit - 1;
        if (inviting) {
            for (MemberStateBean bean : TmCache.getListBeanForStartTm()) {
                if (bean.getSimbaID() > 0) {
                    // Only members with a positive ID are disabled; members known only by phone
                    // number stay selectable.
                    disabled.add((int) bean.getSimbaID());
                }
            }
            max = limit - TmCache.getListBeanForStartTm().size();
        } else {
            for (MemberStateBean bean : TmCache.getChooseTmPersonData()) {
                // Members with an ID are passed with an empty phone; members without one keep
                // their mobile.
                String phone = bean.getSimbaID() > 0 ? "" : bean.getMobile();
                selected.add(new PhoneCallUserBean(bean.getMemberName(), phone, bean.getAvatar(), bean.getSimbaID()));
            }
        }
        fragment.startActivityForResult(ChooseContactsActivity.getIntent(fragment.getActivity(), true, max, true, selected, disabled), requestCode);
    }
}
