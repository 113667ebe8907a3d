/*
 * Binds one FunctionItem per row in the nested list shown by FunctionNavGroupAdapter's type 2
 * rows, with the same logo, title and tap handling as the top strip's slots.
 */
package com.welrozo.im.module.myself.adapter;

import androidx.annotation.Nullable;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.simba.base.glide.GlideUtils;
import com.simba.base.utils.SDResourcesUtil;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.UCSLogUtils;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.myself.bean.FunctionItem;
import com.welrozo.im.utils.helper.InternalProtocolHelper;

import java.util.List;

public class FunctionNavItemAdapter extends BaseQuickAdapter<FunctionItem, BaseViewHolder> {

    FunctionNavItemAdapter(int layoutResId, @Nullable List<FunctionItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionItem item) {
        // Non-http logo values are resolved as mipmap names by resource lookup; http values go
        // through Glide.
        if (!item.appLogoUrl.startsWith("http")) {
            helper.setImageResource(R.id.menu_img, SDResourcesUtil.getMipmapResIdByName(UCSChatApplication.mContext,item.appLogoUrl));
        } else {
            GlideUtils.loadImage(helper.getView(R.id.menu_img), item.appLogoUrl);
        }
        UCSLogUtils.d(item.appAccessUrl);
        helper.setText(R.id.menu_text_title, item.appName);
        // A tap opens the access URL through InternalProtocolHelper and is ignored when the URL is
        // empty.
        helper.itemView.setOnClickListener(view -> {
            if (!SDTextUtil.isEmpty(item.appAccessUrl)) {
                InternalProtocolHelper.executeProtocol(mContext, item.appAccessUrl);
            }
        });
    }
}
