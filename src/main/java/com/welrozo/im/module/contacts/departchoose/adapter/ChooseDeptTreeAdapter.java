/*
 * Binds each department row of the selection tree, switching between a multi-select layout with a
 * checkbox and a single-select layout with an icon. Row state comes from the bean's required,
 * disabled and clicked flags combined with two adapter-wide switches. Taps on the unfold arrow and
 * the row body are registered as child clicks, so the host's child-click listener decides what
 * happens.
 */
package com.welrozo.im.module.contacts.departchoose.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.im.module.contacts.departchoose.bean.EnterDeptInfoBean;

import java.util.List;

/**
 * 设置部门的适配器
 */
public class ChooseDeptTreeAdapter extends BaseQuickAdapter<EnterDeptInfoBean, BaseViewHolder> {

    /**
     * Read on each bind, so a change reaches only rows bound afterwards unless the list is
     * refreshed.
     */
    private boolean isMulti = false;
    /**
     * When true, required and selected departments keep the unfold arrow enabled so their
     * sub-departments stay reachable; when false, selecting a department blocks drilling into it.
     */
    private boolean canChildSelectable = false;

    public ChooseDeptTreeAdapter(List<EnterDeptInfoBean> data) {
        super(R.layout.adapter_choose_dept_by_js, data);
    }

    /**
     * Binding goes through the position overload; the two-argument convert at the end is empty.
     */
    @Override
    protected void convert(BaseViewHolder helper, EnterDeptInfoBean myItem, int position) {
        super.convert(helper, myItem, position);
        typeDeptItem(helper, myItem, position);
    }


    private void typeDeptItem(BaseViewHolder helper, EnterDeptInfoBean deptInfoBean, int layoutPosition) {
        View viewFirstEmpty = helper.getView(R.id.first_empty);
        // Rows are recycled, so the spacer is reset to GONE before only position 0 shows it.
        viewFirstEmpty.setVisibility(View.GONE);
        if (layoutPosition == 0) {
            viewFirstEmpty.setVisibility(View.VISIBLE);
        }
        CheckBox cbChoose = helper.getView(io.dcloud.R.id.checkbox);
        ImageView ivIcon = helper.getView(R.id.iv_dept_icon);
        ImageView ivUnfold = helper.getView(R.id.iv_unfold);
        TextView tvContent = helper.getView(R.id.tv_department_name);
        tvContent.setText(deptInfoBean.getDeptName());
        if (isMulti) {
            //多选
            cbChoose.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);

            tvContent.setEnabled(true);
            // Required is checked before disabled, so a bean with both flags set renders checked
            // and locked, not greyed out.
            if (deptInfoBean.isRequired()) { //必需选，不可反选
                cbChoose.setChecked(true);
                cbChoose.setEnabled(false);
                if (canChildSelectable) {
                    ivUnfold.setEnabled(true);
                } else {
                    ivUnfold.setEnabled(false);
                }
            } else if (deptInfoBean.isDisabled()) { //不可选 和 反选
                cbChoose.setChecked(false);
                cbChoose.setEnabled(false);
                ivUnfold.setEnabled(false);
                tvContent.setEnabled(false);
            } else {
                cbChoose.setEnabled(true);
                cbChoose.setChecked(deptInfoBean.isClickSelected());
                if (canChildSelectable) {
                    ivUnfold.setEnabled(true);
                } else {
                    // Example: with canChildSelectable false, an unchecked department has an
                    // enabled arrow; once checked, its arrow is disabled.
                    ivUnfold.setEnabled(!deptInfoBean.isClickSelected());
                }
            }
        } else {
            //单选
            cbChoose.setVisibility(View.GONE);
            ivIcon.setVisibility(View.VISIBLE);
            // In single-select mode there is no checkbox, and a disabled department dims its name
            // and blocks its arrow.
            tvContent.setEnabled(!deptInfoBean.isDisabled());
            ivUnfold.setEnabled(!deptInfoBean.isDisabled());
        }
        helper.addOnClickListener(R.id.iv_unfold);
        helper.addOnClickListener(R.id.ll_item_view);
    }

    public boolean isMulti() {
        return isMulti;
    }

    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    public boolean isCanChildSelectable() {
        return canChildSelectable;
    }

    public void setCanChildSelectable(boolean canChildSelectable) {
        this.canChildSelectable = canChildSelectable;
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterDeptInfoBean myItem) {
    }
}
