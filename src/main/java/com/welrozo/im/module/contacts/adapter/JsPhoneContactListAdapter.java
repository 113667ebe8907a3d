/*
 * Lists phone contacts with a letter header above the first contact of each initial. setNewData
 * records in index the first position of every letter, and convert shows the header only on that
 * row. The list must be grouped by letter, since a letter seen again further down gets no second
 * header.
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
import com.welrozo.im.module.contacts.data.ChoosePhoneContactBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 手机通讯录选择列表: 每个首字母的第一行显示字母头
 */
public class JsPhoneContactListAdapter extends BaseQuickAdapter<ChoosePhoneContactBean, BaseViewHolder> {
    /**
     * Maps each first letter to the position of its first row; only setNewData rebuilds it.
     */
    private final HashMap<String, Integer> index = new HashMap<>();

    public JsPhoneContactListAdapter(@Nullable List<ChoosePhoneContactBean> data) {
        super(R.layout.adapter_add_member_from_phone, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChoosePhoneContactBean item) {
    }

    @Override
    protected void convert(BaseViewHolder holder, ChoosePhoneContactBean item, int position) {
        super.convert(holder, item, position);
        TextView tvContactsLetter = holder.getView(R.id.tv_contacts_letter);
        Integer firstIndex = index.get(item.getFirstLetter());
        // For the letters A, A, B the index is {A: 0, B: 2}, so rows 0 and 2 show a header and row
        // 1 hides it.
        tvContactsLetter.setVisibility(firstIndex != null && firstIndex == position ? View.VISIBLE : View.GONE);
        tvContactsLetter.setText(item.getFirstLetter());
        holder.setText(R.id.tv_function_name, item.getContactName() + "  " + item.getPhoneNumber());
        GlideUtils.loadCircleImage((ImageView) holder.getView(R.id.iv_function_icon), item.getContactFace(), R.drawable.improve_info_default_avatar);
        CheckBox checkBox = holder.getView(io.dcloud.R.id.checkbox);
        checkBox.setChecked(item.getSelectedState());
        holder.addOnClickListener(R.id.ll_contact);
    }

    @Override
    public void setNewData(@Nullable List<ChoosePhoneContactBean> data) {
        index.clear();
        // Null data is replaced with an empty list, and the index stays empty.
        if (data == null) {
            super.setNewData(new ArrayList<ChoosePhoneContactBean>());
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (!index.containsKey(data.get(i).getFirstLetter())) {
                index.put(data.get(i).getFirstLetter(), i);
            }
        }
        super.setNewData(data);
    }

    /**
     * Returns the live map rather than a copy, so its contents change on the next setNewData.
     */
    public HashMap<String, Integer> getLetterIndex() {
        return index;
    }
}
