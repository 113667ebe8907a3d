/*
 * Binds search result rows with an avatar, a name line and an enterprise/department line. In multi
 * mode each row shows a checkbox whose state follows the same precedence as the tree: required
 * wins over disabled, and otherwise the clicked flag decides. No child clicks are registered here,
 * so row taps reach the host only through the adapter's item-click handling.
 */
package com.welrozo.im.module.contacts.departchoose.adapter;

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
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.contacts.departchoose.bean.SearchEnterDeptBean;

import java.util.List;

/**
 * @description 对内容进行搜索的结构信息
 */
public class SearchEnterContactAdapter extends BaseQuickAdapter<SearchEnterDeptBean, BaseViewHolder> {

    private boolean isMulti = false;

    public SearchEnterContactAdapter(@Nullable List<SearchEnterDeptBean> data) {
        super(R.layout.adapter_search_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchEnterDeptBean item) {
        // The checkbox id comes from the io.dcloud resource class, not the app's own R.
        CheckBox cbChoose = helper.getView(io.dcloud.R.id.checkbox);
        if (isMulti) {
            cbChoose.setVisibility(View.VISIBLE);
            // Required rows are forced checked and locked even when also marked disabled.
            if (item.isRequired()) { //必需选，不可反选
                cbChoose.setChecked(true);
                cbChoose.setEnabled(false);
            } else if (item.isDisabled()) { //不可选 和 反选
                cbChoose.setChecked(false);
                cbChoose.setEnabled(false);
            } else {
                cbChoose.setEnabled(true);
                cbChoose.setChecked(item.isClickSelected());
            }
        } else {
            cbChoose.setVisibility(View.GONE);
        }
        GlideUtils.loadCircleImage((ImageView) helper.getView(R.id.iv_search_icon), item.getAvatar(), R.drawable.face_male);

        TextView tvContent = helper.getView(R.id.tv_search_content);
        // The format string fills in the enterprise name and then the department name; the
        // emptiness check tests the formatted result, not the two names.
        String sEnterInfo = UCSChatApplication.getContext().getString(R.string.session_user_message_content, item.getEnterName(), item.getDeptName());
        if (SDTextUtil.isEmpty(sEnterInfo)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(sEnterInfo);
        }

        TextView tvName = helper.getView(R.id.tv_search_name);
        tvName.setText(item.getSearchNameANumber());
        // Disabled results dim the name line in both modes.
        tvName.setEnabled(!item.isDisabled());
    }

    public boolean isMulti() {
        return isMulti;
    }

    public void setMulti(boolean multi) {
        isMulti = multi;
    }

}
