package com.welrozo.im.module.location.adapter;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Each item packs the title and address into one comma-separated string.
 */
public
class SearchTipsAdapter extends BaseQuickAdapter<String,BaseViewHolder> {


    public SearchTipsAdapter(List<String> data) {
        super(R.layout.adapter_location_item,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String tip) {
        // For "A,B,C" the title is "A" and the address is "B"; anything after the second piece is
        // dropped. Without a comma the address is empty.
        String[] parts = tip.split(",");

            holder.setText(R.id.adapter_location_text_title,parts[0]);
            holder.setText(R.id.adapter_location_text_address,parts.length>1 ? parts[1] : "");

        holder.setVisible(R.id.adapter_location_image_selected,false);
        // The click is reported for the whole row container, not for its child views.
        holder.addOnClickListener(R.id.mRLContent);
    }


}
