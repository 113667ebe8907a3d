/*
 * Shows the contacts tab as a stack of pages kept in mPages: the start page with the user's
 * enterprises, a friend list, or one department of an enterprise. openPage pushes a page and
 * onBackPressed pops one. Both then call showPage, which swaps the header and the RecyclerView
 * adapter, and loadPage, which fetches the data for the top page. Every fetch ends in loadDone,
 * which stops pull-to-refresh and shows or hides the loading or failure note. A tap on that note
 * or a pull reloads the current page.
 */
package com.welrozo.im.module.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.ajguan.library.EasyRefreshLayout;
import com.simba.base.BaseFragment;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.widget.HeaderView;
import com.welrozo.contacts.UCSContacts;
import com.welrozo.contacts.result.enterprise.GetDepartmentTreeResponse;
import com.welrozo.contacts.result.enterprise.UserEntersResponse;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.contacts.adapter.ChooseContactsFirstListAdapter;
import com.welrozo.im.module.contacts.adapter.ChooseEnterTreeAdapter;
import com.welrozo.im.module.contacts.adapter.ChooseFriendContactAdapter;
import com.welrozo.im.module.contacts.data.ChooseContactsBean;
import com.welrozo.im.module.contacts.data.ChooseContactsFixedItemBean;
import com.welrozo.im.module.contacts.data.ChooseEnterEntity;
import com.welrozo.im.module.contacts.data.ChooseEnterTreeEntity;
import com.welrozo.im.module.contacts.friend.FriendUserInfoActivity;
import com.welrozo.im.module.contacts.presenter.ChooseContactPresenter;
import com.welrozo.im.module.main.IMainFragmentView;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSDepartmentInfo;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSDepartmentTreeResult;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSDeptMemberTreeInfo;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSUserEntersAndDeptsInfo;
import com.welrozo.im.widget.UCSEasyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人 tab: 首页为好友入口和所属企业, 企业下逐级浏览部门和成员, 好友列表; 成员和好友进入资料页
 */
public class EnterpriseFragment extends ContactsFragment<ChooseContactPresenter> implements IMainFragmentView {
    /**
     * Argument key. When true, the header shows a back button on the start page, and back on the
     * start page is passed on to the base class.
     */
    private static final String IS_SHOW_BACK = "is_show_back";

    @BindView(R.id.mContactsHeaderView)
    HeaderView mContactsHeaderView;
    @BindView(R.id.loadingIndicatorView)
    ImageView loadingIndicatorView;
    @BindView(R.id.contact_tv_loadnote)
    TextView contactTvLoadnote;
    @BindView(R.id.layout_newversion)
    LinearLayout layoutNewversion;
    @BindView(R.id.rv_contacts_list)
    RecyclerView rvContactsList;
    @BindView(R.id.mEasyRefreshLayout)
    UCSEasyRefreshLayout mEasyRefreshLayout;

    /**
     * The three adapters are created once in initView and swapped in by showPage, so each keeps
     * its last data while another page is shown. initListener registers on them, so it needs
     * initView to have run first.
     */
    private ChooseContactsFirstListAdapter mFirstAdapter;
    private ChooseEnterTreeAdapter mTreeAdapter;
    private ChooseFriendContactAdapter mFriendAdapter;
    /**
     * 浏览层级: null 为首页, "friend" 为好友列表, 否则为 "企业id/部门id"
     */
    private final ArrayList<String> mPages = new ArrayList<>();

    public static BaseFragment newInstance(boolean isShowBack, String title) {
        EnterpriseFragment fragment = new EnterpriseFragment();
        Bundle args = getDefaultBundle(title);
        args.putBoolean(IS_SHOW_BACK, isShowBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enterprise;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ChooseContactPresenter(this);
    }

    @Override
    protected void initView() {
        rvContactsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mFirstAdapter = new ChooseContactsFirstListAdapter(new ArrayList<ChooseEnterEntity>());
        mTreeAdapter = new ChooseEnterTreeAdapter(new ArrayList<ChooseEnterTreeEntity>());
        mFriendAdapter = new ChooseFriendContactAdapter(new ArrayList<ChooseContactsBean>());
        mContactsHeaderView.setChildClickListener(new HeaderView.OnChildClickListener() {
            @Override
            public void onLeft() {
                onBackPressed();
            }

            @Override
            public void onRight1() {
            }

            @Override
            public void onRight2() {
            }
        });
        // showPage runs here, before any data arrives, so the header and the start-page adapter
        // are in place when the first load begins.
        showPage();
    }

    @Override
    protected void initData() {
        loadPage();
    }

    @Override
    public void initListener() {
        mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                loadPage();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // After a failed load the note stays visible, and tapping it retries the current page.
        layoutNewversion.setOnClickListener(v -> loadPage());
        mFirstAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ChooseEnterEntity entity = mFirstAdapter.getItem(position);
            if (entity == null) {
                return;
            }
            // The friend row and the enterprise rows share one list, so the id of the clicked
            // child view tells which was tapped. An enterprise row without info is ignored.
            if (view.getId() == R.id.ll_my_friend) {
                openPage("friend");
            } else if (view.getId() == R.id.ll_item_view && entity.getEnterInfo() != null) {
                // An enterprise opens at department id 0, so enterprise 12 becomes the page
                // "12/0".
                openPage(entity.getEnterInfo().getEnterId() + "/0");
            }
        });
        mTreeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ChooseEnterTreeEntity entity = mTreeAdapter.getItem(position);
            if (entity == null) {
                return;
            }
            // Item type 0 holds department info and opens as a deeper page. Any other item is a
            // member, whose profile opens only when enterprise user info is present.
            if (entity.getItemType() == 0) {
                UCSDepartmentInfo info = entity.getDepartmentInfo();
                openPage(info.getEnterpriseId() + "/" + info.getDeptId());
            } else if (entity.getUserInfo().getEnterUserInfo() != null) {
                FriendUserInfoActivity.startThisActivity(getContext(), entity.getUserInfo().getEnterUserInfo().getUserId());
            }
        });
        mFriendAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChooseContactsBean bean = mFriendAdapter.getItem(position);
            if (bean != null) {
                FriendUserInfoActivity.startThisActivity(getContext(), bean.getUserIdInt());
            }
        });
    }

    private String currentPage() {
        // Returns null for an empty stack, which every caller reads as the start page.
        return mPages.isEmpty() ? null : mPages.get(mPages.size() - 1);
    }

    private void openPage(String page) {
        // The page is pushed first so that showPage and loadPage both read it as current.
        mPages.add(page);
        showPage();
        loadPage();
    }

    /**
     * 切换当前层级的列表和标题
     */
    private void showPage() {
        String page = currentPage();
        // The back button shows on every nested page, and on the start page only when the fragment
        // was created with the flag. Department pages get no title here: showTree sets it from the
        // response, so the previous title stays until then.
        boolean showBack = page != null || (getArguments() != null && getArguments().getBoolean(IS_SHOW_BACK));
        mContactsHeaderView.initShowView(showBack, false, false, false);
        if (page == null) {
            mContactsHeaderView.setHeaderTitleText(getTitleName());
            rvContactsList.setAdapter(mFirstAdapter);
        } else if ("friend".equals(page)) {
            mContactsHeaderView.setHeaderTitleText(getString(R.string.select_friend));
            rvContactsList.setAdapter(mFriendAdapter);
        } else {
            rvContactsList.setAdapter(mTreeAdapter);
        }
    }

    /**
     * 加载当前层级的数据
     */
    private void loadPage() {
        // page is captured now so the department callback can tell whether the user has moved to
        // another page by the time the answer arrives.
        final String page = currentPage();
        showLoading(true, R.string.contact_loading);
        if (page == null) {
            UCSContacts.getUserEnters(this, new IResultReceiver<UserEntersResponse>() {
                @Override
                public void complete(UserEntersResponse response) {
                    List<ChooseEnterEntity> data = new ArrayList<>();
                    if (response.isSuccess() && response.getResult() != null) {
                        for (UCSUserEntersAndDeptsInfo info : response.getResult()) {
                            data.add(new ChooseEnterEntity(info));
                        }
                    }
                    // The fixed entry is appended even when the request fails or returns nothing,
                    // so that row is always on the start page.
                    data.add(new ChooseEnterEntity(new ChooseContactsFixedItemBean(true, false, false)));
                    mFirstAdapter.setNewData(data);
                    loadDone(response.isSuccess());
                }

                @Override
                public void onException(Throwable e) {
                    loadDone(false);
                }
            });
        } else if ("friend".equals(page)) {
            mPresenter.getMyFriendList((code, reason, data) -> {
                if (code == ModuleResultCode.OK) {
                    mFriendAdapter.setNewData(data);
                }
                // On failure the friend list keeps its previous rows.
                loadDone(code == ModuleResultCode.OK);
            });
        } else {
            // The page string is split back into its two ids: "12/0" gives enterprise 12 as an int
            // and department "0", which is passed on as text.
            String[] ids = page.split("/");
            int enterId = Integer.parseInt(ids[0]);
            UCSContacts.getDepartmentTree(this, enterId, ids[1], new IResultReceiver<GetDepartmentTreeResponse>() {
                @Override
                public void complete(GetDepartmentTreeResponse response) {
                    // A response for a page the user has already left is dropped, so it cannot
                    // overwrite the list now shown. loadDone still runs either way.
                    if (response.isSuccess() && page.equals(currentPage())) {
                        showTree(response.getResult());
                    }
                    loadDone(response.isSuccess());
                }

                @Override
                public void onException(Throwable e) {
                    loadDone(false);
                }
            });
        }
    }

    /**
     * Departments are listed before members, and a null list from either part is skipped. The
     * title changes only when the response names the department.
     */
    private void showTree(UCSDepartmentTreeResult result) {
        List<ChooseEnterTreeEntity> data = new ArrayList<>();
        if (result.getDepts() != null) {
            for (UCSDepartmentInfo info : result.getDepts()) {
                data.add(new ChooseEnterTreeEntity(info));
            }
        }
        if (result.getUsers() != null) {
            for (UCSDeptMemberTreeInfo info : result.getUsers()) {
                data.add(new ChooseEnterTreeEntity(info));
            }
        }
        mTreeAdapter.setNewData(data);
        if (!SDTextUtil.isEmpty(result.getDeptName())) {
            mContactsHeaderView.setHeaderTitleText(result.getDeptName());
        }
    }

    private void loadDone(boolean success) {
        // Nothing is touched once isDestroy reports true, since requests can finish after the
        // views are gone.
        if (isDestroy()) {
            return;
        }
        // refreshComplete is called for every load, not only for loads started by a pull.
        mEasyRefreshLayout.refreshComplete();
        if (success) {
            showLoading(false, 0);
        } else {
            showLoading(true, R.string.contact_load_fail);
        }
    }

    /**
     * 加载中或失败时显示提示, 失败时点击提示重试
     */
    private void showLoading(boolean show, int noteRes) {
        layoutNewversion.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // The indicator shows only with the loading note, so the failure note appears without
            // it.
            loadingIndicatorView.setVisibility(noteRes == R.string.contact_loading ? View.VISIBLE : View.GONE);
            contactTvLoadnote.setText(UCSChatApplication.getContext().getString(noteRes));
        }
    }

    @Override
    public void onBackPressed() {
        // Inside a nested page, back pops one level and reloads the page below, so its data is
        // fetched again rather than restored. On the start page, back is passed on only when the
        // back flag was set; otherwise it does nothing.
        if (!mPages.isEmpty()) {
            mPages.remove(mPages.size() - 1);
            showPage();
            loadPage();
        } else if (getArguments() != null && getArguments().getBoolean(IS_SHOW_BACK)) {
            super.onBackPressed();
        }
    }

    @Override
    public String getTabDefaultTitleName() {
        return UCSChatApplication.getContext().getString(R.string.main_tab_title_contacts);
    }

    @Override
    public void onClickTab() {
    }

    @Override
    public void onDoubleClickTab() {
        // A double tap on the tab jumps the list back to its first row.
        rvContactsList.scrollToPosition(0);
    }

    @Override
    public void cleanCornerMark() {
    }
}
