/*
 * Binds icon-and-title cells for a list of icon beans and hides the coming-soon badge on each one.
 * When slide is on, each cell's width is set so that four cells share the width left after taking
 * away two image widths.
 */
package com.welrozo.im.module.newteleconference.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.im.module.newteleconference.bean.showData.IconStateBean;

import java.util.List;

public class SlideIconAdapter extends BaseQuickAdapter<IconStateBean,BaseViewHolder> {

    private boolean slide;
    /**
     * Both widths stay 0 with the two-argument constructor. They are read only when slide is true.
     */
    private int mWidth = 0;
    private int ivWidth = 0;
    public SlideIconAdapter(boolean slide,@Nullable List<IconStateBean> data) {
        super(R.layout.item_slide_icon, data);
        this.slide = slide;
    }

    public SlideIconAdapter(boolean slide,@Nullable List<IconStateBean> data,int mWidth,int ivWidth) {
        super(R.layout.item_slide_icon, data);
        this.slide = slide;
        this.mWidth = mWidth;
        this.ivWidth = ivWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, IconStateBean item) {
        LinearLayout llItem = helper.getView(R.id.ll_item);
        if (slide){
            ViewGroup.LayoutParams params = llItem.getLayoutParams();
            // For example, mWidth 1080 and ivWidth 60 give (1080 - 120) / 4 = 240. Integer
            // division drops any remainder.
            params.width = (mWidth - 2*ivWidth)/4;
            llItem.setLayoutParams(params);
        }
        helper.setText(R.id.tv_item_slide_title,item.getText());
        helper.setImageResource(R.id.iv_item_icon,item.getBgId());
        ImageView comingSoon = helper.getView(R.id.iv_item_coming_soon);
        comingSoon.setVisibility(View.INVISIBLE);
    }
}
