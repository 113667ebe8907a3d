/*
 * Shows the call history for one phone number. initView reads the number, name and avatar URL from
 * the intent, fills the header and picks an avatar. initData then filters the cached call records
 * down to that number and groups them under date header rows for CallInfoAdapter. initData reads
 * phoneNum and rv_call_info, so it depends on initView having set them. The activity is registered
 * with SDEventManager in initListener and unregistered in onDestroy; while registered, each
 * ContactChangeEvent rebuilds the list.
 */
package com.welrozo.im.module.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.isimba.util.RegexUtils;
import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.simba.base.eventbus.SDEventManager;
import com.simba.base.glide.GlideUtils;
import com.welrozo.im.module.call.adapter.CallInfoAdapter;
import com.welrozo.im.module.call.bean.CallRecordBean;
import com.welrozo.im.module.call.bean.SectionCall;
import com.welrozo.im.module.call.event.ContactChangeEvent;
import com.welrozo.im.module.call.manager.CallRecordCacheManager;
import com.welrozo.im.utils.CheckNumberUtils;
import com.welrozo.im.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallInfoActivity extends BaseActivity {

    private RecyclerView rv_call_info;

    private TextView cat_title;
    private ImageView cat_avatar;
    private TextView tv_new_call_head_title;
    private ImageView call_fragment_back;
    private TextView tv_callinginfo_number;
    private ImageView iv_callinfo_call;
    private CallInfoAdapter mCallinfoAdapter;

    /**
     * Set from the "PhoneNum" extra; it is the exact key that records must equal to be listed.
     */
    String phoneNum;
    String userName;
    private String face;
    long contactId = 0L;
    /**
     * Derived from the number by initMapUserId; it stays 0 when the number is null.
     */
    long mapUserId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_callinfo_acitvity;
    }

    @Override
    protected void initPresenter() {
    }

    /**
     * Runs on the main thread, so rebuilding the list and touching the adapter here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactChangeEvent event) {
        initData();
    }

    /**
     * Records keep the order getAllList returns. A header row is inserted whenever a matching
     * record's parsed date differs from the previous matching record's date. For example, dates
     * D1, D1, D2 give header D1, record, record, header D2, record. A date appears only once if
     * its records are adjacent in the cache.
     */
    @Override
    protected void initData() {
        List<SectionCall> sectionCallInfoList = new ArrayList<>();
        // Starts empty, so the first matching record gets a header unless its parsed date is
        // itself empty.
        String strLastTime = "";
        List<CallRecordBean> allCall = CallRecordCacheManager.getInstance().getAllList();
        for (CallRecordBean callRecordBean : allCall) {
            // Matching is plain string equality, so the same number written differently is not
            // listed.
            if (callRecordBean.phone_number.equals(phoneNum)) {
                if (!CommonUtil.parseDate(callRecordBean.system_time).equals(strLastTime)) {
                    sectionCallInfoList.add(new SectionCall(true, CommonUtil.parseDate(callRecordBean.system_time)));
                    sectionCallInfoList.add(new SectionCall(callRecordBean));
                    strLastTime = CommonUtil.parseDate(callRecordBean.system_time);
                } else {
                    sectionCallInfoList.add(new SectionCall(callRecordBean));
                }
            }
        }

        // The first call creates and attaches the adapter; later calls, such as from a contact
        // change, swap the rows into the same adapter.
        if (mCallinfoAdapter == null) {
            mCallinfoAdapter = new CallInfoAdapter(R.layout.item_call_info, R.layout.item_call_info_head, sectionCallInfoList);
            rv_call_info.setAdapter(mCallinfoAdapter);
        } else {
            mCallinfoAdapter.setNewData(sectionCallInfoList);
        }
    }

    @Override
    public void initListener() {
        SDEventManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDEventManager.unregister(this);
    }

    /**
     * A null number returns early and leaves mapUserId unchanged.
     */
    private void initMapUserId(String phoneNum) {
        if (phoneNum == null) {
            return;
        }
        mapUserId = RegexUtils.getInt(phoneNum);
    }

    @Override
    protected void initView() {
        // These keys must match what the launching code puts in the intent; getStringExtra gives
        // null for a missing key.
        phoneNum = getIntent().getStringExtra("PhoneNum");
        userName = getIntent().getStringExtra("UserName");
        face = getIntent().getStringExtra("Face");
        rv_call_info = findViewById(R.id.rv_call_info);
        cat_title = findViewById(R.id.cat_title);
        cat_avatar = findViewById(R.id.cat_avatar);
        tv_new_call_head_title = findViewById(R.id.tv_new_call_head_title);
        call_fragment_back = findViewById(R.id.header_text_back);
        tv_callinginfo_number = findViewById(R.id.tv_callinfo_number);
        iv_callinfo_call = findViewById(R.id.iv_callinfo_call);
        rv_call_info.setLayoutManager(new LinearLayoutManager(this));

        tv_callinginfo_number.setText(CheckNumberUtils.checkNumber(phoneNum, false));
        cat_title.setText(userName);

        tv_new_call_head_title.setText("通话记录");

        call_fragment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_callinfo_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallManager.getInstance().makeCall(phoneNum);
            }
        });

        // When the name is just the number, the title shows the formatted number and the separate
        // number line is hidden so it is not shown twice.
        if (userName.equals(phoneNum)) {
            cat_title.setText(CheckNumberUtils.checkNumber(phoneNum, false));
            tv_callinginfo_number.setVisibility(View.GONE);
        }

        initMapUserId(phoneNum);

        // Avatar choice: teleconference numbers get the meeting drawable. Numbers of exactly 8
        // characters load the face URL, with default_meeting passed alongside. All others get the
        // default call head. For example, "12345678" loads face, while "123456789" does not.
        if (CommonUtil.isTeleconferenceNumber(phoneNum)) {
            GlideUtils.loadCircleImage(cat_avatar, R.drawable.default_meeting);
        } else {
            if (phoneNum.length() == 8) {
                GlideUtils.loadCircleImage(cat_avatar, face, R.drawable.default_meeting);
            } else {
                GlideUtils.loadCircleImage(cat_avatar, R.drawable.calling_default_head);
            }
        }
    }
}
