/*
 * Binds each PhoneStruct to one row of adapter_local_phone_detail, showing its phone number. It
 * registers the call and message icons as child clicks, so the hosting screen receives both taps
 * through the adapter's child-click callback and decides what each one does.
 */
package com.welrozo.im.module.contacts.adapter;

import androidx.annotation.Nullable;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.im.module.contacts.data.PhoneStruct;

import java.util.List;

/**
 * 手机联系人详情的号码列表: 每行可拨号、发短信
 */
public class LocalPhoneDeailAdapter extends BaseQuickAdapter<PhoneStruct, BaseViewHolder> {

    public LocalPhoneDeailAdapter(@Nullable List<PhoneStruct> data) {
        super(R.layout.adapter_local_phone_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneStruct item) {
        helper.setText(R.id.tv_phone_number, item.getPhoneNumber());
        helper.addOnClickListener(R.id.iv_call_phone);
        helper.addOnClickListener(R.id.iv_send_msg);
    }
}
