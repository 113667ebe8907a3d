/*
 * Lists the user's enterprises so one can be chosen, showing each enterprise's name in
 * adapter_choose_enter.
 */
package com.welrozo.im.module.contacts.adapter;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSUserEntersAndDeptsInfo;

import java.util.List;

/**
 * @des 选择联系人  选择当前所属企业   adapter
 **/
public class ChooseEnterAadapter extends BaseQuickAdapter<UCSUserEntersAndDeptsInfo, BaseViewHolder> {

    public ChooseEnterAadapter(List<UCSUserEntersAndDeptsInfo> data) {
        super(R.layout.adapter_choose_enter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UCSUserEntersAndDeptsInfo item) {
        // No child-click ids are registered, so taps reach only the base adapter's item-click
        // listener.
        helper.setText(R.id.tv_enter_name,item.getEnterName());
    }
}
