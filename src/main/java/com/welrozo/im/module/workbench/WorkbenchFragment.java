/*
 * Shows the workbench page with an enterprise selector in its header: the title shows the selected
 * enterprise name, and when more than one enterprise is cached, tapping the title toggles a
 * dropdown list of them. The selected id is held in the currentEnterId field and mirrored into the
 * shared enterprise-list cache. The adapter's tap handler writes both; initTitleUI and reloadData
 * read it back from shared preferences. A LoadEntDoneEvent on the event bus, or an
 * enterprise-observer notification of type 0, leads to reloadData, which refreshes the list,
 * title, arrow and presenter. Registration in initListener is undone in onDestroy.
 */
package com.welrozo.im.module.workbench;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.simba.base.eventbus.SDEventManager;
import com.simba.base.utils.SDEmptyUtils;
import com.simba.base.utils.SDTextUtil;
import com.thinksns.sociax.SNSClient;
import com.welrozo.contacts.UCSContacts;
import com.welrozo.im.UCSChat;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.account.AccountInterface;
import com.welrozo.im.module.browser.bean.request.NavigateToRequest;
import com.welrozo.im.module.browser.fragment.MainBrowserFragment;
import com.welrozo.im.module.workbench.event.LoadEntDoneEvent;
import com.welrozo.im.module.workbench.presenter.WorkbenchPresenter;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSUserEntersAndDeptsInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkbenchFragment extends MainBrowserFragment<WorkbenchPresenter> {

    @BindView(R.id.mRVEnterprise)
    RecyclerView mRVEnterprise;
    /**
     * The adapter reads this to pick the highlighted row, and its tap handler writes it. It stays
     * 0 until initTitleUI or reloadData loads the saved id.
     */
    int currentEnterId = 0;

    public static WorkbenchFragment newInstance(NavigateToRequest navigateToRequest) {
        WorkbenchFragment workbenchFragment = new WorkbenchFragment();
        workbenchFragment.setArguments(workbenchFragment.getInitBundle(navigateToRequest, false, false));
        return workbenchFragment;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // This is assigned after super.initPresenter, so this workbench presenter is the one left
        // in mPresenter.
        mPresenter = new WorkbenchPresenter(this, null);
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        showHeaderTitleLeft(false);
        initTitleUI();
    }

    private void initTitleUI() {
        // With no cached result or an empty list, the title keeps its default text and this method
        // sets no arrow or click listener.
        if (UCSChat.getCurrentUserEnterListCache().getUCSUserEntersResult() == null || SDTextUtil.isEmptyList(UCSChat.getCurrentUserEnterListCache().getUCSUserEntersResult().getResult()))
            return;

        // The saved selection is copied into the cache so that code reading the cache sees the
        // same id as this fragment.
        currentEnterId = UCSChat.getUCSChatSharePrefManager().getCurrentUserSelectEnterId(getContext());
        UCSChat.getCurrentUserEnterListCache().setCurrentEnterId(currentEnterId);
        final String currentUserSelectEnterName = UCSChat.getUCSChatSharePrefManager().getCurrentUserSelectEnterName(getContext());
        if (!SDTextUtil.isEmpty(currentUserSelectEnterName)) {
            setHeaderTitleText(currentUserSelectEnterName);
        }

        // With exactly one enterprise there is nothing to switch to, so the arrow and click
        // listener are cleared.
        if (UCSChat.getCurrentUserEnterListCache().getUCSUserEntersResult().getResult().size() == 1) {
            setTvDirectionImg(0);
            setHeaderTitleOnClickListener(null);
            return;
        }
        setTvDirectionImg(R.drawable.i_icon_down);
        // The toggle is keyed on the list's visibility: from GONE it opens with an up arrow, and
        // from any other state it closes with a down arrow.
        setHeaderTitleOnClickListener(v -> {
            if (mRVEnterprise.getVisibility() == View.GONE) {
                //上翻 开
                setTvDirectionImg(R.drawable.i_icon_up);
                mRVEnterprise.setVisibility(View.VISIBLE);
            } else {
                //下翻 关
                setTvDirectionImg(R.drawable.i_icon_down);
                mRVEnterprise.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // A null cached result gives the adapter a null list; reloadData later swaps in the cached
        // list with setNewData.
        final List<UCSUserEntersAndDeptsInfo> list = UCSChat.getCurrentUserEnterListCache().getUCSUserEntersResult() != null ? UCSChat.getCurrentUserEnterListCache().getUCSUserEntersResult().getResult() : null;
        mRVEnterprise.setLayoutManager(new LinearLayoutManager(getContext()));
        WorkbenchEnterAdapter adapter = new WorkbenchEnterAdapter(this, R.layout.adapter_item_app_companys, list);
        mRVEnterprise.setAdapter(adapter);
    }

    /**
     * The event is delivered on the main thread, so reloadData can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoadEntDoneEvent event) {
        reloadData();
    }

    private void reloadData() {
        // Until initView has installed a BaseQuickAdapter, the whole refresh is skipped.
        if (mRVEnterprise.getAdapter() != null && mRVEnterprise.getAdapter() instanceof BaseQuickAdapter) {
            final List<UCSUserEntersAndDeptsInfo> list = UCSChat.getCurrentUserEnterListCache().getUCSUserEntersResult() != null ? UCSChat.getCurrentUserEnterListCache().getUCSUserEntersResult().getResult() : null;
            ((BaseQuickAdapter) mRVEnterprise.getAdapter()).setNewData(list);
            setTvDirectionImg(R.drawable.i_icon_down);
            mRVEnterprise.setVisibility(View.GONE);
            // The selection is re-read from preferences rather than kept from the field, so a
            // value written there, such as the reset in the observer's type 0 branch, takes effect
            // here.
            currentEnterId = UCSChat.getUCSChatSharePrefManager().getCurrentUserSelectEnterId(getContext());
            UCSChat.getCurrentUserEnterListCache().setCurrentEnterId(currentEnterId);
            setHeaderTitleText(UCSChat.getUCSChatSharePrefManager().getCurrentUserSelectEnterName(getContext()));
            // Must follow the title set just above: when the list is empty, the arrow and toggle
            // are cleared and the generic tab title replaces the saved enterprise name.
            if (SDEmptyUtils.isEmpty(((BaseQuickAdapter) mRVEnterprise.getAdapter()).getData())) {
                setTvDirectionImg(0);
                setHeaderTitleOnClickListener(null);
                setHeaderTitleText(getString(R.string.tab_menu_application));
            }
            mPresenter.load();
            // This runs after the empty-list fallback. With a missing or empty cached list it
            // returns early and the generic title stays; otherwise it re-applies the saved title
            // and sets the arrow and toggle by entry count.
            initTitleUI();
        }
    }

    public int getCurrentEnterId() {
        return currentEnterId;
    }

    @Override
    public void initListener() {
        super.initListener();
        // Paired with the unregisters in onDestroy.
        SDEventManager.register(this);
        // The observer is keyed by the simple class name, the same key onDestroy uses to remove
        // it.
        UCSContacts.getEnterObservable().registerObserver(getClass().getSimpleName(), (type, object) -> {
            if (type == 0) {
                // Type 0 resets the saved selection to 0 before the enterprise id list is
                // reloaded; any other type is ignored here.
                UCSChat.getUCSChatSharePrefManager().setCurrentUserSelectEnterId(UCSChatApplication.getContext(), 0);
                AccountInterface accountInterface = new AccountInterface();
                accountInterface.loadCurrentUserEnterIdList((errType, message, busiData) -> {
                    //刷新缓冲区的企业ID
                    SNSClient.getInstance().setSNSEnterIdList(UCSChatApplication.getInstance(), UCSChat.getCurrentUserEnterListCache().getUserEnterIdList());
                    // The callback runs this whatever errType it receives, so the view is
                    // refreshed even when the load reports an error.
                    reloadData();
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SDEventManager.unregister(this);
        UCSContacts.getEnterObservable().unRegisterObserver(getClass().getSimpleName());
    }
}
