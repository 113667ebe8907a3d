/*
 * A contact-chooser page that lists the phone's contacts with an alphabet fast-scroller and a
 * search box. It toggles each tapped contact in ChooseContactsActivity's selection. initData asks
 * the presenter for contacts, and setData puts each result on screen. Searches filter the
 * unfiltered list kept in mOriginalContacts. After every setData, and when the page is shown
 * again, patchData copies selection flags from the activity's mSelectedPhone map, keyed by phone
 * number, so the rows match the activity's state.
 */
package com.welrozo.im.module.contacts.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.simba.base.utils.SDKeyboardUtils;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.widget.HeaderView;
import com.welrozo.im.module.contacts.ReqCallback;
import com.welrozo.im.module.contacts.adapter.JsPhoneContactListAdapter;
import com.welrozo.im.module.contacts.data.ChooseBaseBean;
import com.welrozo.im.module.contacts.data.ChoosePhoneContactBean;
import com.welrozo.im.module.contacts.presenter.JsPhoneContactsPresenter;
import com.welrozo.im.widget.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 手机通信录列表
 */

public class ChooseMobileFragment extends BaseContactChooseFragment {
  public static String TAG = "ChooseMobileFragment";
  //头部View
  @BindView(R.id.mContactsHeaderView) HeaderView mContactsHeaderView;
  @BindView(R.id.rv_contacts_list) RecyclerView rvContactsList;
  @BindView(R.id.tv_no_contact_permission) TextView tvNoContactPermission;
  @BindView(R.id.fast_scroller) QuickAlphabeticBar fastScroller;
  @BindView(R.id.et_search) EditText etSearch;
  @BindView(R.id.mLayoutSessionListSearch) LinearLayout mLayoutSessionListSearch;

  /**
   * This class's own presenter field, set in initPresenter and used for both loading and
   * searching.
   */
  private JsPhoneContactsPresenter mPresenter;

  /**
   * The full, unfiltered list. Searches run against it, and an empty keyword shows it again. Only
   * a non-empty load result replaces it.
   */
  private List<ChoosePhoneContactBean> mOriginalContacts;
  //适配器
  private JsPhoneContactListAdapter mAdapter;

  @Override protected int getLayoutId() {
    return R.layout.fragment_choose_mobile_contacts;
  }

  @Override protected void initPresenter() {
    mPresenter = new JsPhoneContactsPresenter(this);
  }

  /**
   * setData runs even for an empty or null result, which shows the no-permission text.
   */
  @Override protected void initData() {
    mPresenter.getContacts(getActivity(), new ReqCallback<List<ChoosePhoneContactBean>>() {
      @Override
      public void onCallback(int code, String msg, List<ChoosePhoneContactBean> data) {
        if (!SDTextUtil.isEmptyList(data)) {
          mOriginalContacts = data;
        }
        setData(data);
      }
    });
  }

  @Override protected void initView() {
    if(mActivity != null) {
      mActivity.setAllSelectLayoutVisibility(true);
    }

    initHeadView();
    // While this list is empty, typing a keyword does nothing, and clearing the box shows the
    // empty state.
    mOriginalContacts = new ArrayList<>();
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvContactsList.setLayoutManager(layoutManager);

    // The adapter starts with no items; setData fills it and rebuilds the letter index.
    mAdapter = new JsPhoneContactListAdapter(null);
    rvContactsList.setAdapter(mAdapter);
    fastScroller.setListView(rvContactsList);
  }

  @Override public void initListener() {
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A position outside the data gives null, which the check below ignores.
        ChoosePhoneContactBean data = mAdapter.getItem(position);

        if (data == null) {
          return;
        }
        if (mActivity == null) {
          return;
        }

        // An already-selected contact is removed from the activity's selection, otherwise it is
        // added. The flag is then flipped, the whole list is redrawn and the activity recounts.
        if (data.getSelectedState()) {
          mActivity.removePhoneContactSelectId(data);
        } else {
          mActivity.addPhoneContactSelect(data);
        }

        data.setSelectedState(!data.getSelectedState());
        mAdapter.notifyDataSetChanged();
        mActivity.calculateSelected();
      }
    });

    mLayoutSessionListSearch.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        etSearch.requestFocus();
        SDKeyboardUtils.showSoftInput(etSearch);
      }
    });

    etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable editable) {
        // The keyword is trimmed, so input like "  " becomes "" and restores the full list.
        String keyword = editable.toString().trim();
        if (SDTextUtil.isEmpty(keyword)) {
          setData(mOriginalContacts);
        } else {
          // With nothing loaded, a keyword leaves the current list on screen unchanged.
          if (!SDTextUtil.isEmptyList(mOriginalContacts)) {
            mPresenter.searchContact(mOriginalContacts, keyword,
                new ReqCallback<List<ChoosePhoneContactBean>>() {
                  @Override
                  public void onCallback(int code, String msg, List<ChoosePhoneContactBean> data) {
                    setData(data);
                  }
                });
          }
        }
      }
    });
  }

  /**
   * A non-empty list hides the no-permission text and becomes the adapter's data. Otherwise the
   * text is shown and the adapter is cleared. Either way, the letter index is rebuilt from the
   * adapter's current data, and the selection flags are then synced.
   */
  private void setData(List<ChoosePhoneContactBean> datas) {
    if (!SDTextUtil.isEmptyList(datas)) {
      tvNoContactPermission.setVisibility(View.GONE);
      mAdapter.setNewData(datas);
      fastScroller.setAlphaIndexer(mAdapter.getLetterIndex());
    } else {
      tvNoContactPermission.setVisibility(View.VISIBLE);
      mAdapter.setNewData(null);
      fastScroller.setAlphaIndexer(mAdapter.getLetterIndex());
    }

    patchData(datas);
  }

  private void patchData(List<ChoosePhoneContactBean> datas) {
    // Without the host activity, there is no selection map to read, so flags stay as they are.
    if (mActivity == null) {
      return;
    }
    if (!SDTextUtil.isEmptyList(datas)) {
      for (ChoosePhoneContactBean data : datas) {
        if (mActivity.mSelectedPhone.containsKey(data.getPhoneNumber())) {
          data.setSelectedState(true);
        } else {
          data.setSelectedState(false);
        }
      }

      // The list is redrawn only when it is non-empty.
      mAdapter.notifyDataSetChanged();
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

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden && mActivity != null) {
      mActivity.setAllSelectLayoutVisibility(true);
      // Re-syncs the shown rows with any change made to mSelectedPhone while the page was hidden.
      patchData(mAdapter.getData());
    }
  }

  @Override public void onDestroyView() {
    // Hides the soft keyboard while etSearch still exists, before the view is torn down.
    KeyboardUtil.hideKeyboard(etSearch);
    super.onDestroyView();
  }

  @Override public void onBackPressed() {
    getActivity().onBackPressed();
  }
}
