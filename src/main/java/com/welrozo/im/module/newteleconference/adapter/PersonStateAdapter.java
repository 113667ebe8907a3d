/*
 * Turns each member-state event into one line of text, colouring the line by state: the event
 * time, then who the member is and what happened. Role 3 rows show only the name, with no state
 * text, in black. Other rows show the name and mobile, followed by the phrase for the subscriber
 * state.
 */
package com.welrozo.im.module.newteleconference.adapter;

import android.widget.TextView;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.im.module.newteleconference.bean.websocketbeans.MemberStateBean;

import java.util.List;

public class PersonStateAdapter extends BaseQuickAdapter<MemberStateBean,BaseViewHolder> {

    public PersonStateAdapter(List<MemberStateBean> data) {
        super(R.layout.item_new_tm_state, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberStateBean item) {
        String time = item.getTime();
        String content = "";
        TextView tvState = helper.getView(R.id.tv_person_state);
        // Each bind resets the colour to black first, because a reused row view would otherwise
        // keep the blue or red of the row it showed before.
        tvState.setTextColor(mContext.getResources().getColor(R.color.black));

        if (item.getMemberRole()==3){
            content += item.getMemberName();
        }else {
            // With no name the mobile stands in for it, so a member with mobile 100 reads
            // 100[100].
            if (null==item.getMemberName()){
                content += item.getMobile() + "[" + item.getMobile() + "]";
            }else {
                content += item.getMemberName() + "[" + item.getMobile() + "]";
            }

            int subscriberState = item.getSubscriberState();
            // States not listed here, such as 0 and 6, add no text. Only states 1 to 3 set a
            // colour, and other states show in black.
            switch (subscriberState){
                case 1:      //通话中
                    content += mContext.getString(R.string.join_meeting);
                    tvState.setTextColor(mContext.getResources().getColor(R.color.tm_blue));
                    break;
                case 2:      //振铃
                    // State 2 replaces the text built above instead of appending to it. Without a
                    // name the mobile fills the name slot, as above.
                    content = mContext.getString(R.string.invating)
                            + (null == item.getMemberName() ? item.getMobile() : item.getMemberName()) + "["
                            + item.getMobile() + "]" + mContext.getString(R.string.join_meeting)+ "...";
                    tvState.setTextColor(mContext.getResources().getColor(R.color.tm_blue));
                    break;
                case 3:      //已挂断
                    content += mContext.getString(R.string.leaved) ;
                    tvState.setTextColor(mContext.getResources().getColor(R.color.red));
                    break;
                case 4:      //禁言
                    content += mContext.getString(R.string.baned_speak);
                    break;
                case 5:      //闭麦
                    content += mContext.getString(R.string.no_voice);
                    break;
                case 7:     //缺席
                    content += mContext.getString(R.string.absent_from_the_meeting);
                    break;
                case 8:     //无效号码
                    content += mContext.getString(R.string.invalid_phone_please_confirm);
                    break;
            }
        }

        // Time and text are joined by four spaces. For example, time T, name Ann, mobile 100 and
        // state 1 give T, the spaces, then Ann[100] followed by the join-meeting string.
        tvState.setText(time + "    " + content);
    }
}
