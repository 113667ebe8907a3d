/*
 * Shows one group per row of adapter_choose_group, with the group name and a circular avatar
 * loaded through GlideUtils.
 */
package com.welrozo.im.module.contacts.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.simba.base.glide.GlideUtils;
import com.welrozo.im.module.contacts.data.ChooseContactsBean;

import java.util.List;

/**
 * 选择群组列表
 */
public class SelecteGroupAdapter extends BaseQuickAdapter<ChooseContactsBean, BaseViewHolder> {

    public SelecteGroupAdapter(@Nullable List<ChooseContactsBean> data) {
        super(R.layout.adapter_choose_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseContactsBean item) {
        helper.setText(R.id.tv_group_name, item.getName());
        // The bean's default avatar is a drawable resource id and is passed to the loader together
        // with the avatar address.
        GlideUtils.loadCircleImage((ImageView) helper.getView(R.id.iv_group_face), item.getAvatar(), item.getDefaultAvatar());
    }
}
