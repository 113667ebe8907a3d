/*
 * Binds each enterprise entry to a row in the fragment's dropdown list and colours the row whose
 * id matches the fragment's current id in the theme colour, with the others in gray. Tapping a row
 * makes that entry current: it closes the list, writes the id to the fragment and the shared
 * cache, sets the title, reloads the presenter and redraws every row so the highlight moves.
 */
package com.welrozo.im.module.workbench;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.im.UCSChat;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSUserEntersAndDeptsInfo;

import java.util.List;

class WorkbenchEnterAdapter extends BaseQuickAdapter<UCSUserEntersAndDeptsInfo, BaseViewHolder> {

    final WorkbenchFragment fragment;

    WorkbenchEnterAdapter(WorkbenchFragment fragment, @LayoutRes int layoutResId, @Nullable List<UCSUserEntersAndDeptsInfo> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, UCSUserEntersAndDeptsInfo item) {
        helper.setText(R.id.item_appCompany_tv, item.getEnterName());
        // The comparison reads the fragment's field on each bind, so the highlight only moves when
        // the rows are redrawn after the id changes, as the click handler does with
        // notifyDataSetChanged.
        if (item.getEnterId() == fragment.currentEnterId) {
            helper.setTextColor(R.id.item_appCompany_tv, mContext.getResources().getColor(R.color.theme_text_color));
        } else {
            helper.setTextColor(R.id.item_appCompany_tv, mContext.getResources().getColor(R.color.gray));
        }
        helper.itemView.setOnClickListener(v -> {
            fragment.setTvDirectionImg(R.drawable.i_icon_down);
            fragment.mRVEnterprise.setVisibility(View.GONE);
            fragment.currentEnterId = item.getEnterId();
            UCSChat.getCurrentUserEnterListCache().setCurrentEnterId(item.getEnterId());
            fragment.setHeaderTitleText(item.getEnterName());
            fragment.mPresenter.load();
            this.notifyDataSetChanged();
        });
    }
}
