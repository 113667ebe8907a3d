/*
 * Shows one row per phone number from the cached call records, each row being the newest call for
 * that number, and a tap opens CallInfoActivity with that number's history. initView builds the
 * list and adapter, initData rebuilds the rows from CallRecordCacheManager, and initListener
 * registers for events and item clicks. The rows are rebuilt again when a ContactChangeEvent
 * arrives or when the fragment is shown after being hidden. Names come from the local contacts
 * cache and fall back to the formatted number.
 */
package com.welrozo.im.module.call.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.simba.base.BaseFragment;
import com.simba.base.BasePresenter;
import com.simba.base.eventbus.SDEventManager;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.module.call.CallInfoActivity;
import com.welrozo.im.module.call.bean.CallRecordBean;
import com.welrozo.im.module.call.event.ContactChangeEvent;
import com.welrozo.im.module.call.manager.CallRecordCacheManager;
import com.welrozo.im.module.newteleconference.manager.LocalAllContactsCache;
import com.welrozo.im.utils.CheckNumberUtils;
import com.welrozo.im.utils.TimeUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 最近通话: 每个号码一行(最近一次), 点击查看该号码的通话记录
 */
public class RecentlyCallFragment extends BaseFragment<BasePresenter> {
    private BaseQuickAdapter<CallRecordBean, BaseViewHolder> mAdapter;
    private View mTvEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recently_call;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        mTvEmpty = getView().findViewById(R.id.tv_empty);
        RecyclerView recyclerView = getView().findViewById(R.id.rv_recent_call);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data, and initData fills it. Each row shows the display name and the
        // call's system_time as formatted by TimeUtils.
        mAdapter = new BaseQuickAdapter<CallRecordBean, BaseViewHolder>(R.layout.item_recent_call, null) {
            @Override
            protected void convert(BaseViewHolder helper, CallRecordBean item) {
                helper.setText(R.id.tv_recent_name, getShowName(item.phone_number));
                helper.setText(R.id.tv_recent_time, TimeUtils.getMsgHourFormatStr(new Date(item.system_time), 4));
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Looked up on every bind and every click, so a renamed or newly saved contact shows as soon
     * as the list is redrawn.
     */
    private static String getShowName(String number) {
        String name = LocalAllContactsCache.searchByNumber(number);
        return SDTextUtil.isEmpty(name) ? CheckNumberUtils.checkNumber(number, false) : name;
    }

    @Override
    protected void initData() {
        List<CallRecordBean> latest = new ArrayList<>();
        Set<String> numbers = new HashSet<>();
        // The records come newest first, and HashSet.add returns false for a number already seen,
        // so only the first and latest call of each number is kept. For example, records A(10:05),
        // B(09:30), A(08:00) give rows A(10:05), B(09:30).
        for (CallRecordBean record : CallRecordCacheManager.getInstance().getAllList()) {
            if (numbers.add(record.phone_number)) {
                latest.add(record);
            }
        }
        mAdapter.setNewData(latest);
        // The empty hint shows only when there are no records at all.
        mTvEmpty.setVisibility(latest.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        SDEventManager.register(this);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CallRecordBean record = mAdapter.getItem(position);
            // getItem yields null for a position outside the data, so a stale click is ignored.
            if (record == null) {
                return;
            }
            Intent intent = new Intent(getContext(), CallInfoActivity.class);
            intent.putExtra("PhoneNum", record.phone_number);
            intent.putExtra("UserName", getShowName(record.phone_number));
            intent.putExtra("Face", "");
            startActivity(intent);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactChangeEvent event) {
        // Contact names may have changed, so the rows are rebuilt and rebound with fresh names.
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Records added while the fragment was hidden appear when it is shown again.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        SDEventManager.unregister(this);
        super.onDestroyView();
    }
}
