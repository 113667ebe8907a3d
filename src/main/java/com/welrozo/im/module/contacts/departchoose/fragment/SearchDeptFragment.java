/*
 * Searches the host activity's enterprise for departments by keyword. At any moment it shows one
 * of three panes (results, no result, progress) or none of them. The keyboard is opened shortly
 * after the page loads and is closed on touch, on stop and when the page is hidden. The confirm
 * button finishes the selection through the activity.
 */
package com.welrozo.im.module.contacts.departchoose.fragment;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.simba.base.utils.SDKeyboardUtils;
import com.simba.base.utils.SDScreenUtils;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.module.contacts.ReqCallback;
import com.welrozo.im.module.contacts.data.ChooseBaseBean;
import com.welrozo.im.module.contacts.departchoose.adapter.SearchEnterContactAdapter;
import com.welrozo.im.module.contacts.departchoose.bean.SearchEnterDeptBean;
import com.welrozo.im.module.contacts.departchoose.presenter.SearchEnterContactPresenter;
import com.welrozo.im.widget.SearchEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchDeptFragment extends BaseChooseDepartFragment {

    public static final String TAG = SearchDeptFragment.class.getSimpleName();
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.msg_back_iv)
    ImageView msgBackIv;
    @BindView(R.id.et_search)
    SearchEditText etSearch;
    @BindView(R.id.iv_clean_search)
    ImageView ivCleanSearch;
    @BindView(R.id.tv_confirm_search)
    TextView tvConfirmSearch;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;

    /**
     * The order is the pane index: 0 is the results list, 1 is the no-result text and 2 is the
     * progress layout. Any other index hides all three.
     */
    private List<View> showSwitchList = new ArrayList<>();
    private SearchEnterContactAdapter mAdapter;
    private SearchEnterContactPresenter mPresenter;
    /**
     * Any message it receives opens the keyboard on the search field. It is used with a 100 ms
     * delay, and that pending message is removed wherever the keyboard is hidden.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            KeyboardUtil.showKeyboard(etSearch);
            return false;
        }
    });

    @Override
    protected void initPresenter() {
        mPresenter = new SearchEnterContactPresenter(this);
    }

    @Override
    protected void initView() {
        initStatusBar();
        // Cleared before filling so that a rebuilt view does not leave stale views behind the
        // indexes.
        showSwitchList.clear();
        showSwitchList.add(rvSearchResult);
        showSwitchList.add(tvNoResult);
        showSwitchList.add(llProgress);

        LinearLayoutManager listLayoutManager = new LinearLayoutManager(getActivity());
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearchResult.setLayoutManager(listLayoutManager);
        mAdapter = new SearchEnterContactAdapter(null);
        // Passes true to the select-all visibility call, as patchPageDataList also does when no
        // row can be selected.
        if(mActivity != null) {
            mActivity.setAllSelectLayoutVisibility(true);
            mAdapter.setMulti(mActivity.isMultiChoose);
        }
        rvSearchResult.setAdapter(mAdapter);
        // Index 3 is past the end of the list, so all three panes are hidden. This is the idle
        // state before any search.
        showView(3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_contact;
    }

    @Override
    protected void initData() {
        // The field takes focus now, and the keyboard request is posted 100 ms later through the
        // handler.
        etSearch.requestFocus();
        handler.sendEmptyMessageDelayed(0, 100);
    }


    @Override
    public void initListener() {
        // Clears focus, cancels any pending keyboard message and hides the keyboard. Returning
        // false lets scrolling and clicks carry on as usual.
        rvSearchResult.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etSearch.clearFocus();
                handler.removeCallbacksAndMessages(null);
                SDKeyboardUtils.hideSoftInput(getActivity());
                return false;
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(SearchDeptFragment.this.mActivity == null){
                    return;
                }
                SearchEnterDeptBean infoBean = mAdapter.getItem(position);
                if(infoBean == null){
                    return;
                }
                if(!infoBean.isRequired() && !infoBean.isDisabled()){
                    return;
                }
            }
        });

        etSearch.setSearchListenerInterface(new SearchEditText.SearchListenerInterface() {
            @Override
            public void searchKey(String key) {
                // Keys that are empty or only whitespace start no search. Any other key is passed
                // on untrimmed.
                if (key.trim().length() > 0) {
                    getData(key);
                }
            }

            @Override
            public void cancelSearch() {
                mPresenter.stopSearch();
            }

            @Override
            public void textChange(String key) {
                if (key == null) {
                    return;
                }
                // Emptying the field stops any running search and goes back to the idle state with
                // every pane hidden.
                if (key.length() > 0) {
                        ivCleanSearch.setVisibility(View.VISIBLE);
                }else{
                    ivCleanSearch.setVisibility(View.GONE);
                    mPresenter.stopSearch();
                    showView(3);
                }
            }
        });
    }

    private void initStatusBar() {
        // On SDK 19 and above, the placeholder view is made exactly as tall as the system status
        // bar; on older versions it is hidden.
        if (Build.VERSION.SDK_INT >= 19) {
            statusBar.setVisibility(View.VISIBLE);
            //获取状态栏高度
            int statusHeight = SDScreenUtils.getStatusHeight(getActivity());
            //修改view的高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
            layoutParams.height = statusHeight;
            statusBar.setLayoutParams(layoutParams);
        } else {
            statusBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the progress pane first. It reads enterId from mActivity, so it needs the
     * ChooseDepartActivity host. The callback ignores state and hands the data to setResult.
     */
    private void getData(String key) {
        showProgress();
        mPresenter.searchEnterContact(key, mActivity.enterId,
                new ReqCallback<ArrayList<SearchEnterDeptBean>>(){
                    @Override
                    public void onCallback(int state, String msg, ArrayList<SearchEnterDeptBean> data) {
                        setResult(data);
                    }
                });
    }

    /**
     * Does nothing without a host activity.
     */
    private void patchData(List<SearchEnterDeptBean> data) {
        if (mActivity == null) {
            return;
        }
        mAdapter.setNewData(data);
    }

    /**
     * A null or empty result clears the adapter and shows the no-result pane. Otherwise the
     * results pane is shown and the data is loaded into it.
     */
    private void setResult(List<SearchEnterDeptBean> data){
        if(SDTextUtil.isEmptyList(data)){
            mAdapter.setNewData(null);
            showView(1);
        }else{
            showView(0);
            patchData(data);
        }
    }
    /**
     * 清除搜索记录
     */
    private void cleanSearch() {
        etSearch.setText("");
        mAdapter.setNewData(null);
        mPresenter.stopSearch();
        showView(3);
    }

    private void showProgress(){
        showView(2);
    }

    /**
     * For example, showView(2) makes the progress layout visible and hides both the list and the
     * no-result text.
     */
    private void showView(int index){
        for(int i = 0; i< showSwitchList.size(); i++){
            if(index == i){
                showSwitchList.get(i).setVisibility(View.VISIBLE);
            } else {
                showSwitchList.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        etSearch.onStop();
        // The pending keyboard message is removed so the keyboard cannot open after the page has
        // stopped. requireNonNull throws if the fragment is no longer attached.
        handler.removeCallbacksAndMessages(null);
        SDKeyboardUtils.hideSoftInput(Objects.requireNonNull(getActivity()));
    }

    @Override
    public void onStart() {
        super.onStart();
        etSearch.setCancel(false);

    }


    /**
     * The clean, back and confirm buttons are handled here. Back goes to the activity, and confirm
     * only acts when a ChooseDepartActivity host exists.
     */
    @OnClick({R.id.iv_clean_search, R.id.msg_back_iv, R.id.tv_confirm_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean_search:
                cleanSearch();
                break;
            case R.id.msg_back_iv:
                Objects.requireNonNull(getActivity()).onBackPressed();
                break;
            case R.id.tv_confirm_search:
                if(mActivity != null) {
                    mActivity.completeSelect();
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown, it requests the select-all layout state again and sets the adapter's current
        // data back into it. When hidden, it cancels the pending keyboard message and hides the
        // keyboard.
        if(!hidden) {
            if (mActivity != null) {
                mActivity.setAllSelectLayoutVisibility(true);
            }
            patchData(mAdapter.getData());
        }else{
            handler.removeCallbacksAndMessages(null);
            SDKeyboardUtils.hideSoftInput(Objects.requireNonNull(getActivity()));
        }
    }

    @Override
    public void onBackPressed() {
        // Calls getActivity() directly instead of mActivity, so back still works when the host is
        // not a ChooseDepartActivity.
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @Override
    public List<ChooseBaseBean> getPageList() {
        return null;
    }
}
