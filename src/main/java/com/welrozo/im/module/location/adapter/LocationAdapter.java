/*
 * Fills adapter_location_item rows from LocationMsgBodyBean items, marking only the row at
 * position 0 as selected and filling the title with a generic location label when the title is
 * empty.
 */
package com.welrozo.im.module.location.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.chat.bean.LocationMsgBodyBean;
import com.welrozo.im.utils.TextUtil;

public
class LocationAdapter extends BaseQuickAdapter<LocationMsgBodyBean,BaseViewHolder> {

    public LocationAdapter(Context context){
        super(R.layout.adapter_location_item);
    }

    /**
     * Left empty; each row is filled by the overload that also receives the position.
     */
    @Override
    protected void convert(BaseViewHolder holder, LocationMsgBodyBean item) {

    }

    @Override
    protected void convert(BaseViewHolder holder, LocationMsgBodyBean item, int position) {
        View selectedImageView = holder.getView(R.id.adapter_location_image_selected);

        // Skips the selection mark when the row layout has no such view.
        if(selectedImageView!=null)
            selectedImageView.setVisibility(position==0?View.VISIBLE:View.GONE);

        if(item!=null){
            holder.setText(R.id.adapter_location_text_address, TextUtil.getFliteStr(item.address));

            // An empty or null title falls back to the localized generic location string.
            if(!TextUtils.isEmpty(item.title)){
                holder.setText(R.id.adapter_location_text_title, TextUtil.getFliteStr(item.title));
            }else{
                holder.setText(R.id.adapter_location_text_title, UCSChatApplication.mContext.getString(R.string.msg_type_location));
            }
        }
    }
}
