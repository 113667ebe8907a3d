/*
 * Binds the rows that CallInfoActivity builds for one number. Header rows show their date text.
 * Call rows show a type label and colour, a duration and the time of day.
 */
package com.welrozo.im.module.call.adapter;

import android.widget.TextView;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.im.module.call.bean.CallRecordBean;
import com.welrozo.im.module.call.bean.SectionCall;
import com.welrozo.im.utils.CommonUtil;
import com.welrozo.im.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class CallInfoAdapter extends BaseSectionQuickAdapter<SectionCall, BaseViewHolder> {


    public CallInfoAdapter(int layoutResId, int sectionHeadResId, List<SectionCall> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionCall item) {
        // Appending an empty string turns the header into text, and a null header shows as "null".
        helper.setText(R.id.item_call_info_header, item.header + "");
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionCall item) {

        CallRecordBean callRecordBean = item.t;

        // A call_type other than in, out or miss leaves the label empty.
        String typeText = "";
        if (callRecordBean.call_type.equals("in")) {
            typeText = mContext.getString(R.string.call_in);
        } else if (callRecordBean.call_type.equals("out")) {
            typeText = mContext.getString(R.string.call_out);
        } else if (callRecordBean.call_type.equals("miss")) {
            typeText = mContext.getString(R.string.missed_calls);
        }

        // Checked after the type chain on purpose: an outgoing call with zero duration replaces
        // the "out" label with the cancelled label.
        if (callRecordBean.call_time == 0 && callRecordBean.call_type.equals("out")) {
            typeText = mContext.getString(R.string.has_cancel_connection);
        }
        helper.setText(R.id.item_call_info_type, typeText);
        TextView item_call_info_type = helper.getView(R.id.item_call_info_type);
        // Missed calls are red and all others gray; both branches are needed because row views are
        // recycled.
        if (callRecordBean.call_type.equals("miss")) {
            item_call_info_type.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            item_call_info_type.setTextColor(mContext.getResources().getColor(R.color.gray));
        }

        // call_time is divided by 1000 before formatting, so 65000 becomes 65. Missed calls show
        // no duration, so a recycled row's duration is cleared.
        if (!callRecordBean.call_type.equals("miss")) {
            String timeStr = CommonUtil.formatLongToTimeStr(callRecordBean.call_time / 1000);
            helper.setText(R.id.item_call_info_duration, timeStr);
        } else {
            helper.setText(R.id.item_call_info_duration, "");
        }

        // system_time is used as epoch milliseconds for the Date.
        helper.setText(R.id.item_call_info_time, TimeUtils.getMsgHourFormatStr(new Date(callRecordBean.system_time), 4));
    }
}
