/*
 * Shows a list of strings as stacked rows and picks each row's background from its place in the
 * list, so the rows read as one rounded block: the first row gets the top background, the last
 * gets the bottom one and the rest get the middle one.
 */
package com.welrozo.im.module.newteleconference.adapter;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MemberControlAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public MemberControlAdapter(List<String> data) {
        super(R.layout.tm_item_choosenum, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,String item) {
        // The row's own position, so a repeated string still gets its row's rounded background.
        int position = helper.getLayoutPosition();
        int size = getItemCount();
        // A lone row takes the bottom background rather than the top one. With three rows,
        // positions 0, 1 and 2 get top, middle and bottom.
        if (size == 1) {
            helper.setBackgroundRes(R.id.tm_itemchoosenum_ll_bg, R.drawable.x_itembottom_bg);
        } else {
            if (position == 0) {
                helper.setBackgroundRes(R.id.tm_itemchoosenum_ll_bg, R.drawable.x_itemtop_bg);
            } else if (position == size - 1) {
                helper.setBackgroundRes(R.id.tm_itemchoosenum_ll_bg, R.drawable.x_itembottom_bg);
            } else {
                helper.setBackgroundRes(R.id.tm_itemchoosenum_ll_bg, R.drawable.x_itemmiddle_bg);
            }
        }
        helper.setText(R.id.tm_itemchoosenum_tv_num,item);
    }
}
