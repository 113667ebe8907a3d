/*
 * Lets the user pick which number a conference member is called on, then reports that choice. The
 * constructor stores the member and its list position. onCreate fills a ListView with a grey
 * header row, then the member's SimbaID and bound mobile, or else its conference phone, and two
 * call-everyone rows when isMe is true. Tapping a non-header row posts a ChangeCallNum event over
 * EventBus, first saving a default number when the member is the current user. Every row tap and
 * the cancel button dismiss the dialog.
 */
package com.welrozo.im.module.newteleconference.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.sdlt.city.R;

import com.simba.base.dialog.SupportDialog;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.newteleconference.bean.websocketbeans.MemberStateBean;
import com.welrozo.im.module.newteleconference.event.SelectMemberEvent.ChangeCallNum;
import com.welrozo.im.utils.SharePrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择号码弹框
 */
public class NewTmChooseNumDialog extends SupportDialog implements View.OnClickListener {
    private static final String TAG = NewTmChooseNumDialog.class.getSimpleName();

    private ListView lv;
    private Button cancelBtn;

    private Context mContext;
    /**
     * Number currently used for the member; each row's number is compared with it to mark the
     * selected row.
     */
    private String phoneNum = "";
    private MemberStateBean memberStateBean;
    private boolean isMe = false;
    /**
     * Index of the member in the caller's list, passed back unchanged in ChangeCallNum.
     */
    private int dataPosition;
    /**
     * Sentinel num values for the two call-everyone rows; the click handler maps them to a real
     * number before saving.
     */
    public static final String ALL_MEMBER_TO_NET_WORK = "ALL_MEMBER_TO_NET_WORK";
    public static final String ALL_MEMBER_TO_PHONE = "ALL_MEMBER_TO_PHONE";

    public NewTmChooseNumDialog(Context context, MemberStateBean memberStateBean, boolean isMe, int position) {
        super(context);
        mContext = context;
        // memberStateBean must not be null, and its conference phone becomes the value to
        // highlight.
        this.phoneNum = memberStateBean.getConfPhoneNum();
        this.isMe = isMe;
        dataPosition = position;
        this.memberStateBean = memberStateBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_dialog_choose_number);
        initComponent();
        // initEvent and initData use the views found by initComponent, so initComponent must run
        // first.
        initEvent();
        initData();
    }


    private void initComponent() {
        cancelBtn = findViewById(R.id.tm_dialogChooseNum_btn_cancel);
        lv = findViewById(R.id.tm_dialogChooseNum_lv_numbers);
    }

    /**
     * A null current never matches; for example, current "123" and number "123" give true.
     */
    private boolean isSelect(String current, String number) {
        if (current != null && current.equals(number))
            return true;
        return false;
    }

    private void initData() {
        List<NumBean> listNum = new ArrayList<NumBean>();

        // Row 0 is a grey description row (isDes true) with no number; tapping it only dismisses
        // the dialog.
        listNum.add(new NumBean(null, mContext.getString(R.string.current_meeting_way), true, false));
        // A SimbaID of 0 is treated as absent; for example, SimbaID 1001 with bindMobile 0 gives
        // two rows, the header and the net client row.
        if (memberStateBean.getSimbaID() != 0) {//先判断simbainum，存在条目1“网络客户端”/2“绑定手机”，否则3“手机号”
            listNum.add(new NumBean(memberStateBean.getSimbaID() + "",
                    mContext.getString(R.string.net_client), false,
                    isSelect(phoneNum, memberStateBean.getSimbaID() + "")));

            //如果存在绑定手机号，则显示绑定手机号
            if (memberStateBean.getBindMobile() != 0) {
                listNum.add(new NumBean(memberStateBean.getBindMobile() + "",
                        mContext.getString(R.string.phone_num), false,
                        isSelect(phoneNum, memberStateBean.getBindMobile() + "")));
            }
        } else {
            // Without a SimbaID, the conference phone serves as both number and label; if it is
            // empty, only the header row remains.
            if (!SDTextUtil.isEmpty(memberStateBean.getConfPhoneNum())) {
                listNum.add(new NumBean(memberStateBean.getConfPhoneNum() + "",
                        memberStateBean.getConfPhoneNum() + "", false,
                        isSelect(phoneNum, memberStateBean.getConfPhoneNum() + "")));
            }
        }

        // 默认框中最后两条 就是全员外呼网络客户端、全员外呼电话
        if (isMe) {
            // These rows carry the sentinel in num, not a phone number.
            listNum.add(new NumBean(ALL_MEMBER_TO_NET_WORK,mContext.getString(R.string.tel_meeting_all_member_call_net_work),false,false));
            listNum.add(new NumBean(ALL_MEMBER_TO_PHONE,mContext.getString(R.string.tel_meeting_all_member_call_phone),false,false));
        }
        // The adapter copies the list, so later changes to listNum would not show.
        lv.setAdapter(new NumAdapter(listNum, mContext));
    }

    private void initEvent() {
        cancelBtn.setOnClickListener(this);
    }

    /**
     * Renders each NumBean as a row, reusing convertView, and attaches the selection handler to
     * every row.
     */
    private class NumAdapter extends BaseAdapter {

        //数据
        List<NumBean> lst_data = new ArrayList<NumBean>();
        //填充布局
        LayoutInflater inflater = null;
        Context context;
        int color_gray;
        int color_blue;

        public NumAdapter(List<NumBean> list, Context context) {
            // A null list leaves the adapter empty.
            if (list != null) this.lst_data.addAll(list);

            this.context = context;
            inflater = LayoutInflater.from(context);
            // The colors are resolved once here instead of in every getView call.
            color_gray = context.getResources().getColor(R.color.tm_wordcolor_gray_mainadapter_unstart);
            color_blue = context.getResources().getColor(R.color.common_tv_blue);
        }

        @Override
        public int getCount() {
            return lst_data.size();
        }

        @Override
        public Object getItem(int position) {
            return lst_data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //拿到数据的对象
            final NumBean itemData = lst_data.get(position);

            // 一些返回值和变量
            View tmpView = null;
            // All rows share one layout, so any recycled view can be reused and then restyled
            // below.
            if (convertView == null) {
                tmpView = inflater.inflate(R.layout.tm_item_choosenum, parent, false);
            } else {
                tmpView = convertView;
            }
            View lvBg = tmpView.findViewById(R.id.tm_itemchoosenum_ll_bg);
            TextView numTv = tmpView.findViewById(R.id.tm_itemchoosenum_tv_num);
            TextView iconTv = tmpView.findViewById(R.id.tm_itemchoosenum_tv_icon);

            // Header rows hide the icon and use grey; other rows show the icon and use blue.
            if (itemData.isDes) {
                numTv.setTextColor(color_gray);
                iconTv.setVisibility(View.GONE);
                numTv.setTextSize(13f);
            } else {
                iconTv.setVisibility(View.VISIBLE);
                numTv.setTextColor(color_blue);
                iconTv.setTextColor(color_blue);
            }

            numTv.setText(itemData.showText);
            // Selection overrides the colors just set and turns the row red.
            if (itemData.isSelect) {
                numTv.setTextColor(context.getResources().getColor(R.color.red));
                iconTv.setTextColor(context.getResources().getColor(R.color.red));
            }

            // The background depends on the row's position: a single row gets the one-item shape,
            // otherwise the first row is top, the last is bottom and the rest are middle. For
            // example, with 4 rows, positions 1 and 2 get x_itemmiddle_bg.
            if (lst_data.size() == 1) {
                lvBg.setBackgroundResource(R.drawable.x_itemone_bg);
            } else if (lst_data.size() == 2) {
                if (position == 0) {
                    lvBg.setBackgroundResource(R.drawable.x_itemtop_bg);
                } else {
                    lvBg.setBackgroundResource(R.drawable.x_itembottom_bg);
                }
            } else if (lst_data.size() > 2) {
                if (position == 0) {
                    lvBg.setBackgroundResource(R.drawable.x_itemtop_bg);
                } else if (position == lst_data.size() - 1) {
                    lvBg.setBackgroundResource(R.drawable.x_itembottom_bg);
                } else {
                    lvBg.setBackgroundResource(R.drawable.x_itemmiddle_bg);
                }
            }

            // A new listener is set on each bind so that it captures this row's itemData.
            tmpView.setOnClickListener(v -> {
                //要放的返回数据
                String phone = "";
                if (!itemData.isDes) {
                    //如果是本人，记录默认参会号码
                    if (isMe) {
                        // The sentinels are swapped for the member's SimbaID or mobile before
                        // storage; other rows store their own num.
                        if (ALL_MEMBER_TO_NET_WORK.equals(itemData.num)) {
                            //网络客户端
                            phone = memberStateBean.getSimbaID() + "";
                        } else if (ALL_MEMBER_TO_PHONE.equals(itemData.num)) {
                            //手机
                            phone = memberStateBean.getMobile();
                        } else {
                            //所选号码
                            phone = itemData.num;
                        }
                        // The default number is stored under the current user's uid.
                        SharePrefs.setTmAttendNumber(UCSChat.getUid() + "", phone);
                    }

                    // The event carries itemData.num, so for the call-everyone rows receivers get
                    // the sentinel string, not the number saved above.
                    EventBus.getDefault().post(new ChangeCallNum(dataPosition, itemData.num));
                }
                // Runs for header rows too, so any tap closes the dialog.
                NewTmChooseNumDialog.this.dismiss();
            });
            return tmpView;
        }

    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered to this listener, and the id check keeps any other
        // click from dismissing.
        if (v.getId() == R.id.tm_dialogChooseNum_btn_cancel) {
            NewTmChooseNumDialog.this.dismiss();
        }
    }


    /**
     * One list row: num is the value sent on click and showText is the label, while isDes marks
     * the header and isSelect marks the current number.
     */
    private class NumBean {
        String num = "";
        String showText;
        boolean isSimbaNum = false;
        boolean isDes = false;
        boolean isSelect = false;

        NumBean(String num, String showText, boolean isDes, boolean isSelect) {
            this.num = num;
            this.showText = showText;
            this.isDes = isDes;
            this.isSelect = isSelect;
        }

        NumBean(String num, boolean isSimbaNum, boolean isDes, boolean isSelect) {
            this.num = num;
            this.isSimbaNum = isSimbaNum;
            this.isDes = isDes;
            this.isSelect = isSelect;
        }
    }

}
