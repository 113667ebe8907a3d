/*
 * Binds one friend row: the name, a circular avatar, and either a right arrow in single mode or a
 * checkbox in multi mode. The checkbox state follows a fixed priority: required, then disabled,
 * then the item's own selection. setMulti only changes how rows are bound from then on.
 */
package com.welrozo.im.module.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.simba.base.glide.GlideUtils;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.module.contacts.data.ChooseContactsBean;

import java.util.List;

/**
 * 选择好友列表: 多选时显示勾选框(必选锁定选中, 禁用锁定不选)
 */
public class ChooseFriendContactAdapter extends BaseQuickAdapter<ChooseContactsBean, BaseViewHolder> {
    /**
     * Single mode is the default, showing the arrow and hiding the checkbox.
     */
    private boolean isMulti = false;

    public ChooseFriendContactAdapter(@Nullable List<ChooseContactsBean> data) {
        super(R.layout.adapter_select_from_recent, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseContactsBean item) {
        helper.getView(R.id.tv_recent_contacts).setVisibility(View.GONE);
        helper.getView(R.id.view_new_contact).setVisibility(View.GONE);
        helper.getView(R.id.tv_user_sign).setVisibility(View.GONE);
        CheckBox checkBox = helper.getView(io.dcloud.R.id.checkbox);
        helper.getView(R.id.iv_arrow_right).setVisibility(isMulti ? View.GONE : View.VISIBLE);
        checkBox.setVisibility(isMulti ? View.VISIBLE : View.GONE);
        // Every branch sets both checked and enabled, because recycled rows would otherwise keep
        // another item's state. A required item stays checked and locked even if it is also
        // disabled.
        if (item.isRequired()) {
            checkBox.setChecked(true);
            checkBox.setEnabled(false);
        } else if (item.isDisabled()) {
            checkBox.setChecked(false);
            checkBox.setEnabled(false);
        } else {
            checkBox.setEnabled(true);
            checkBox.setChecked(item.isClickSelected());
        }
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        tvUserName.setText(item.getName());
        tvUserName.setEnabled(!item.isDisabled());
        // When no avatar is set, the name is passed as the load source, and getDefaultAvatar
        // supplies the placeholder image.
        String url = SDTextUtil.isEmpty(item.getAvatar()) ? item.getName() : item.getAvatar();
        GlideUtils.loadCircleImage((ImageView) helper.getView(R.id.iv_user_face), url, item.getDefaultAvatar());
    }

    /**
     * Rows already bound are not refreshed, so the caller must notify the adapter for the change
     * to show.
     */
    public void setMulti(boolean multi) {
        isMulti = multi;
    }
}
