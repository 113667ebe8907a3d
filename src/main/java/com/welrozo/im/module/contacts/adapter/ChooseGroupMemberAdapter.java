/*
 * Binds each ChooseGroupMemberBean as a name, a checkbox mirroring isClickSelected, and a circular
 * avatar with a fixed face_male placeholder. No listener is set on the checkbox here, so the shown
 * selection changes only when the bean is updated and the row is rebound.
 */
package com.welrozo.im.module.contacts.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.simba.base.glide.GlideUtils;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.module.contacts.bean.ChooseGroupMemberBean;

import java.util.List;

/**
 * 选择群成员列表
 */
public class ChooseGroupMemberAdapter extends BaseQuickAdapter<ChooseGroupMemberBean, BaseViewHolder> {

    public ChooseGroupMemberAdapter(@Nullable List<ChooseGroupMemberBean> data) {
        super(R.layout.adapter_choose_group_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseGroupMemberBean item) {
        helper.setText(R.id.tv_user_name, item.getName());
        CheckBox checkBox = helper.getView(io.dcloud.R.id.checkbox);
        checkBox.setChecked(item.isClickSelected());
        // With no avatar, the name is handed to the loader in its place.
        String url = SDTextUtil.isEmpty(item.getAvatar()) ? item.getName() : item.getAvatar();
        GlideUtils.loadCircleImage((ImageView) helper.getView(R.id.iv_user_face), url, R.drawable.face_male);
    }
}
