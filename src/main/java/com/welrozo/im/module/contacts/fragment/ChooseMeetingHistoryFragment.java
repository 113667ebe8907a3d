/*
 * A contact-chooser page inside ChooseContactsActivity that shows a vertical meeting-history list
 * under a header bar. The back icon returns through the activity, and the confirm button asks the
 * activity to finish the selection. Each time the page is set up or shown again, it turns on the
 * activity's select-all layout. patchData marks a contact as selected only when its phone number
 * is a key in the activity's mSelectedPhone map. setData just passes its list on to patchData.
 * getPageList returns null.
 */
package com.welrozo.im.module.contacts.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.simba.base.utils.SDTextUtil;
import com.simba.base.widget.HeaderView;
import com.welrozo.im.module.contacts.choose.ChooseContactsActivity;
import com.welrozo.im.module.contacts.data.ChooseBaseBean;
import com.welrozo.im.module.contacts.data.ChoosePhoneContactBean;
import com.welrozo.im.module.contacts.presenter.JsPhoneContactsPresenter;

import java.util.List;

/**
 * Description: 会议记录
 */
public class ChooseMeetingHistoryFragment extends BaseContactChooseFragment {
  public static String TAG = "ChooseMeetingHistoryFragment";
  //头部View
  @BindView(R.id.mContactsHeaderView) HeaderView mContactsHeaderView;
  @BindView(R.id.rv_meeting_history) RecyclerView rvMeetingHistory;


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_choose_meeting_history;
  }

  @Override protected void initPresenter() {
    mPresenter = new JsPhoneContactsPresenter(this);
  }

  @Override protected void initData() {

  }

  @Override protected void initView() {
    // If the host is another activity, mActivity keeps its earlier value, and the call below needs
    // that value to be non-null.
    if (getActivity() instanceof ChooseContactsActivity) {
      mActivity = (ChooseContactsActivity) getActivity();
    }

    mActivity.setAllSelectLayoutVisibility(true);
    initHeadView();
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvMeetingHistory.setLayoutManager(layoutManager);

  }

  @Override public void initListener() {

  }

  /**
   * Nothing in this page calls setData, so the list never gets items from here.
   */
  private void setData(List<ChoosePhoneContactBean> datas) {
    patchData(datas);
  }

  private void patchData(List<ChoosePhoneContactBean> datas) {
    // A null or empty list leaves every flag as it is.
    if (!SDTextUtil.isEmptyList(datas)) {
      for (ChoosePhoneContactBean data : datas) {
        // Selection is keyed by phone number, so entries that share a number always show the same
        // state.
        if (mActivity.mSelectedPhone.containsKey(data.getPhoneNumber())) {
          data.setSelectedState(true);
        } else {
          data.setSelectedState(false);
        }
      }
    }
  }

  /**
   * 初始化标题栏的事件
   */
  private void initHeadView() {
    mContactsHeaderView.setHeaderLeftIcon(R.drawable.icon_back_bg)
        .setHeaderTitleText(R.string.select_user_activity_mobile_contact)
        .setHeaderRightText(R.string.ok)
        .initShowView(true, false, true, false)
        .setChildClickListener(new HeaderView.OnChildClickListener() {
          @Override public void onLeft() {
            onBackPressed();
          }

          //右侧按钮的监听
          @Override public void onRight1() {
            // The header can fire after mActivity is gone, so the confirm action is skipped when
            // it is null.
            if(mActivity != null) {
              mActivity.completeSelect();
            }
          }
          @Override public void onRight2() {
          }
        });
  }

  @Override public List<ChooseBaseBean> getPageList() {
    return null;
  }

  /**
   * Unlike initView, this dereferences mActivity without a null check.
   */
  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      mActivity.setAllSelectLayoutVisibility(true);
    }
  }


  @Override public void onBackPressed() {
    getActivity().onBackPressed();
  }
}
