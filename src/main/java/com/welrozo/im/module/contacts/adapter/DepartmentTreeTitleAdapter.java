/*
 * Draws the department breadcrumb as one title per entry, with an arrow after every title except
 * the last. The two-argument convert is left empty because the row needs its position. The last
 * entry, the current department, hides its arrow and disables its title.
 */
package com.welrozo.im.module.contacts.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.im.module.contacts.data.DeparmentTreeTitleEntity;

import java.util.List;

/**
 * 部门选择的面包屑: 企业 > 部门 > ..., 最后一项为当前部门
 */
public class DepartmentTreeTitleAdapter extends BaseQuickAdapter<DeparmentTreeTitleEntity, BaseViewHolder> {

    public DepartmentTreeTitleAdapter(@Nullable List<DeparmentTreeTitleEntity> data) {
        super(R.layout.adapter_department_tree_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeparmentTreeTitleEntity item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, DeparmentTreeTitleEntity item, int position) {
        super.convert(helper, item, position);
        helper.setText(R.id.tv_tree_title, item.getShowName());
        boolean isLast = position == getData().size() - 1;
        helper.getView(R.id.iv_tree_arrow).setVisibility(isLast ? View.GONE : View.VISIBLE);
        helper.getView(R.id.tv_tree_title).setEnabled(!isLast);
        // Every title registers a child click, but a disabled view does not fire clicks, so only
        // the earlier crumbs reach the listener.
        helper.addOnClickListener(R.id.tv_tree_title);
    }
}
