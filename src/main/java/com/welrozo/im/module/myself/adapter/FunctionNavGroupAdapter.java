/*
 * Binds each FunctionGroup to one of two row layouts, chosen by the group's view type. Type 1 is a
 * horizontal strip of up to four fixed slots; type 2 holds a nested vertical list backed by
 * FunctionNavItemAdapter. Both kinds render an item the same way: a logo from a bundled mipmap or
 * a remote URL, plus the name. Tapping an item opens its access URL through
 * InternalProtocolHelper.
 */
package com.welrozo.im.module.myself.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.simba.base.glide.GlideUtils;
import com.simba.base.utils.SDResourcesUtil;
import com.simba.base.utils.SDSizeUtils;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.myself.bean.FunctionGroup;
import com.welrozo.im.module.myself.bean.FunctionItem;
import com.welrozo.im.utils.helper.InternalProtocolHelper;

import java.util.List;

/**
 * Description:我的右边adapter
 */
public class FunctionNavGroupAdapter extends BaseMultiItemQuickAdapter<FunctionGroup, BaseViewHolder> {

    public FunctionNavGroupAdapter(List<FunctionGroup> data) {
        super(data);
        // The view type of each group selects the layout: 1 for the top strip and 2 for the listed
        // rows.
        addItemType(1, R.layout.item_function_nav_top);
        addItemType(2, R.layout.item_function_nav);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionGroup item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 1:
                // Only the first four items are shown and any extra items are ignored; an empty
                // list matches no branch and leaves the recycled slots as they were.
                List<FunctionItem> list = item.getFunctionItemList();

                LinearLayout layout = helper.getView(R.id.mLLFunctionContainer);
                // Each branch hides the slots beyond the item count and makes the used ones
                // visible again, since a recycled row may have hidden them for a shorter group;
                // the first slot is never hidden here.
                if (list.size() == 1) {
                    helper.setGone(R.id.mLLTwo, false);
                    helper.setGone(R.id.mLLThree, false);
                    helper.setGone(R.id.mLLFour, false);
                    // Fewer slots get wider side padding: with one to three items, template 0 uses
                    // 32dp per side and other templates use 16dp.
                    if (item.getTemplateType() == 0) {
                        layout.setPadding(SDSizeUtils.dp2px(32), 0, SDSizeUtils.dp2px(32), 0);
                    } else {
                        layout.setPadding(SDSizeUtils.dp2px(16), 0, SDSizeUtils.dp2px(16), 0);
                    }
                    fillData(helper, item.getFunctionItemList().get(0), R.id.mIVOne, R.id.mTVOne, R.id.mLLOne);
                } else if (list.size() == 2) {
                    helper.setVisible(R.id.mLLTwo, true);
                    helper.setGone(R.id.mLLThree, false);
                    helper.setGone(R.id.mLLFour, false);
                    if (item.getTemplateType() == 0) {
                        layout.setPadding(SDSizeUtils.dp2px(32), 0, SDSizeUtils.dp2px(32), 0);
                    } else {
                        layout.setPadding(SDSizeUtils.dp2px(16), 0, SDSizeUtils.dp2px(16), 0);
                    }
                    fillData(helper, item.getFunctionItemList().get(0), R.id.mIVOne, R.id.mTVOne, R.id.mLLOne);
                    fillData(helper, item.getFunctionItemList().get(1), R.id.mIVTwo, R.id.mTVTwo, R.id.mLLTwo);
                } else if (list.size() == 3) {
                    helper.setVisible(R.id.mLLTwo, true);
                    helper.setVisible(R.id.mLLThree, true);
                    helper.setGone(R.id.mLLFour, false);
                    if (item.getTemplateType() == 0) {
                        layout.setPadding(SDSizeUtils.dp2px(32), 0, SDSizeUtils.dp2px(32), 0);
                    } else {
                        layout.setPadding(SDSizeUtils.dp2px(16), 0, SDSizeUtils.dp2px(16), 0);
                    }
                    fillData(helper, item.getFunctionItemList().get(0), R.id.mIVOne, R.id.mTVOne, R.id.mLLOne);
                    fillData(helper, item.getFunctionItemList().get(1), R.id.mIVTwo, R.id.mTVTwo, R.id.mLLTwo);
                    fillData(helper, item.getFunctionItemList().get(2), R.id.mIVThree, R.id.mTVThree, R.id.mLLThree);
                } else if (list.size() >= 4) {
                    helper.setVisible(R.id.mLLTwo, true);
                    helper.setVisible(R.id.mLLThree, true);
                    helper.setVisible(R.id.mLLFour, true);
                    // Template 0 gets 16dp here. Other templates get the layout's own zero padding,
                    // set again because a recycled row may still have 32dp.
                    if (item.getTemplateType() == 0) {
                        layout.setPadding(SDSizeUtils.dp2px(16), 0, SDSizeUtils.dp2px(16), 0);
                    } else {
                        layout.setPadding(0, 0, 0, 0);
                    }
                    fillData(helper, item.getFunctionItemList().get(0), R.id.mIVOne, R.id.mTVOne, R.id.mLLOne);
                    fillData(helper, item.getFunctionItemList().get(1), R.id.mIVTwo, R.id.mTVTwo, R.id.mLLTwo);
                    fillData(helper, item.getFunctionItemList().get(2), R.id.mIVThree, R.id.mTVThree, R.id.mLLThree);
                    fillData(helper, item.getFunctionItemList().get(3), R.id.mIVFour, R.id.mTVFour, R.id.mLLFour);
                }
                break;
            case 2:
                List<FunctionItem> items = item.getFunctionItemList();
                RecyclerView recyclerView = helper.getView(R.id.mRVFunctionGroup);
                // A new layout manager and item adapter are created on every bind, so nothing from
                // a recycled row's previous group carries over.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                FunctionNavItemAdapter itemAdapter = new FunctionNavItemAdapter(R.layout.item_function_bar, items);
                recyclerView.setAdapter(itemAdapter);
                break;
        }
    }

    /**
     * 填充数据
     *
     * @param helper    helper
     * @param item      item
     * @param imgId     imgId
     * @param textId    textId
     * @param containId containId
     */
    private void fillData(BaseViewHolder helper, FunctionItem item, int imgId, int textId, int containId) {
        // A logo value not starting with http is taken as a mipmap resource name; any other value
        // is loaded from the network with Glide.
        if (!item.appLogoUrl.startsWith("http")) {
            helper.setImageResource(imgId, SDResourcesUtil.getMipmapResIdByName(UCSChatApplication.mContext,item.appLogoUrl));
        } else {
            GlideUtils.loadImage(helper.getView(imgId), item.appLogoUrl);
        }
        helper.setText(textId, item.appName);
        // 白色字体
        if (mContext.getResources().getBoolean(R.bool.isFontLightingColor)) {
            helper.setTextColor(textId, Color.WHITE);
        }
        // The slot's click listener is replaced on each bind; tapping a slot whose access URL is
        // empty does nothing.
        helper.getView(containId).setOnClickListener(view -> {
            if (!SDTextUtil.isEmpty(item.appAccessUrl)) {
                InternalProtocolHelper.executeProtocol(mContext, item.appAccessUrl);
            }
        });
    }
}
