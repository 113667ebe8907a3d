/*
 * Lists the chosen entries by name, each with a delete icon whose taps reach the adapter's
 * child-click listener so the host can remove that entry.
 */
package com.welrozo.im.module.contacts.departchoose.adapter;

import androidx.annotation.Nullable;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.im.module.contacts.departchoose.bean.IncomeDeptBean;

import java.util.List;

/**
 * @description 已选择的工作号
 */
public class SelectedJobAdapter extends BaseQuickAdapter<IncomeDeptBean, BaseViewHolder> {

    public SelectedJobAdapter(@Nullable List<IncomeDeptBean> data) {
        super(R.layout.adapter_selected_dept, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeDeptBean item) {
        helper.setText(R.id.tv_member_name, item.getName());
        helper.addOnClickListener(R.id.iv_delete_selected);
    }
}
