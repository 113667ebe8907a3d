/*
 * Shows the user's personal page: a header with avatar, nickname and ID above a RecyclerView of
 * function groups, inside a pull-to-refresh layout whose top bar fades in as the page scrolls.
 * initData fills the adapter with the presenter's default XML items, then asks the presenter for
 * server items, which come back through setResultList and completeRefresh. Profile values first
 * come from the SharePrefs cache. getUserInfo then replaces them and writes them back to that
 * cache. getUserInfo runs on resume, when the fragment is shown again, on pull-to-refresh, and on
 * login events from an account observer that is registered in initData and removed in onDestroy.
 */
package com.welrozo.im.module.myself;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sdlt.city.R;

import com.ajguan.library.EasyRefreshLayout;
import com.simba.base.glide.GlideUtils;
import com.simba.base.utils.SDBarUtils;
import com.simba.base.utils.SDColorUtils;
import com.simba.base.utils.SDSizeUtils;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.UCSChat;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.account.entity.UserInfoEntity;
import com.welrozo.im.module.main.AMainTabFragment;
import com.welrozo.im.module.main.IMainFragmentView;
import com.welrozo.im.module.myself.adapter.FunctionNavGroupAdapter;
import com.welrozo.im.module.myself.bean.FunctionGroup;
import com.welrozo.im.module.qrcode.MyQRCodeActivity;
import com.welrozo.im.module.settings.SettingsActivity;
import com.welrozo.im.module.user.info.UserInfoActivity;
import com.welrozo.im.observer.IAccountObserver;
import com.welrozo.im.utils.SharePrefs;
import com.welrozo.im.widget.UCSEasyRefreshLayout;

import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;

public class MyselfFragment extends AMainTabFragment<MyselfPresenter> implements MyselfContract.MyselfView, IMainFragmentView {
    @BindView(R.id.mEasyRefreshLayout)
    UCSEasyRefreshLayout mEasyRefreshLayout;
    @BindView(R.id.mRVFunction)
    RecyclerView mRVFunction;
    /**
     * 适配器
     */
    private FunctionNavGroupAdapter mFunctionNavGroupAdapter;

    public static MyselfFragment newInstance(String title) {
        MyselfFragment fragment = new MyselfFragment();
        Bundle args = getDefaultBundle(title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Created here because initData and the refresh and login callbacks all call mPresenter,
        // and would fail with a null presenter if this had not run first.
        mPresenter = new MyselfPresenter(this, this);
    }

    @Override
    public void setResultList(List<FunctionGroup> functionGroupList) {
        // A null or empty result leaves the adapter showing the default XML items set in initData
        // rather than clearing the list.
        if (functionGroupList != null && functionGroupList.size() > 0) {
            mFunctionNavGroupAdapter.setNewData(functionGroupList);
        }
        // The time is stored even when the list was empty; initData reads it back to give the
        // refresh layout its last-updated time.
        UCSChat.getUCSChatSharePrefManager().setCurrentUserMyselfFragmentUpdateTime(getContext(), System.currentTimeMillis());
    }

    @Override
    public void completeRefresh() {
        // Stops the pull-to-refresh indicator that onRefreshing started.
        mEasyRefreshLayout.refreshComplete();
    }

    @BindView(R.id.mBounceScrollView)
    NestedScrollView mBounceScrollView;
    @BindView(R.id.mHeaderRelativeLayout)
    RelativeLayout mHeaderRelativeLayout;
    @BindView(R.id.mStatusBar)
    View mStatusBar;
    @BindView(R.id.mVLine)
    View mVLine;
    @BindView(R.id.mTVTitle)
    TextView mTVTitle;
    @BindView(R.id.mIVCode)
    ImageView mIVCode;
    @BindView(R.id.mIVSettings)
    ImageView mIVSettings;

    @Override
    protected void initView() {
        mTVTitle.setText(getTitleName());
        // Initial icons for the transparent top bar; the scroll listener later switches between
        // these same two sets.
        if (getResources().getBoolean(R.bool.isIconLightingColor)) {
            mIVSettings.setImageResource(R.mipmap.ic_setting_white);
            mIVCode.setImageResource(R.mipmap.ic_qr_white);
        } else {
            mIVSettings.setImageResource(R.mipmap.ic_setting_black);
            mIVCode.setImageResource(R.mipmap.ic_qr_black);
        }
        // Sizes the placeholder view to the status bar height so the bar content sits below it;
        // requireNonNull throws if the fragment has no context.
        mStatusBar.getLayoutParams().height = SDBarUtils.getStatusBarHeight(Objects.requireNonNull(getContext()));
        // An empty listener still makes the bar clickable, so taps on it are consumed instead of
        // reaching the scrolling content beneath.
        mHeaderRelativeLayout.setOnClickListener((v) -> {

        });
        // mutate() gives this view its own copy of the background drawable, so the alpha set here
        // and in the scroll listener does not change other views sharing that resource; the bar
        // starts fully transparent.
        mHeaderRelativeLayout.getBackground().mutate().setAlpha(0);
        mBounceScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Computed alpha values at or below this count as fully transparent.
            private int mSlop = 10;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                float opaqueScrollY = SDSizeUtils.dp2px(20);
                // Alpha rises linearly over the first 20dp of scroll; for example, if 20dp is
                // 60px, scrollY 30 gives 30 / 60 * 255 = 127.
                alpha = ((int) (scrollY / opaqueScrollY * 255));
                // Once fully opaque, the title and divider appear, and the icons switch to black
                // only if the bar colour is light.
                if (alpha >= 255) {
                    alpha = 255;
                    mTVTitle.setVisibility(View.VISIBLE);
                    mVLine.setVisibility(View.VISIBLE);
                    if (SDColorUtils.isLightColor(getResources().getColor((R.color.header_view_bg)))) {
                        mIVSettings.setImageResource(R.mipmap.ic_setting_black);
                        mIVCode.setImageResource(R.mipmap.ic_qr_black);
                    }
                }
                // Near the top (alpha 10 or less) the bar snaps to transparent and the white icons
                // return when the theme asks for them; values from 11 to 254 change only the alpha
                // and keep the last icons and visibility.
                if (alpha <= mSlop) {
                    alpha = 0;
                    mTVTitle.setVisibility(View.INVISIBLE);
                    mVLine.setVisibility(View.INVISIBLE);
                    if (getResources().getBoolean(R.bool.isIconLightingColor)) {
                        mIVSettings.setImageResource(R.mipmap.ic_setting_white);
                        mIVCode.setImageResource(R.mipmap.ic_qr_white);
                    }
                }
                mHeaderRelativeLayout.getBackground().mutate().setAlpha(alpha);
            }
        });
    }

    /**
     * 用户头像
     */
    private ImageView mIVUserAvatar;
    /**
     * 用户昵称
     */
    private TextView mTVNikeName;
    /**
     * 编辑用户信息Linearlayout
     */
    private LinearLayout mLLNikeName;
    /**
     * 二维码图标
     */
    private ImageView mIVQrCode;
    /**
     * 扩展图标
     */
    private ImageView mIVMore;
    /**
     * 用户ID
     */
    private TextView mTVUserId;
    /**
     * Latest top-bar alpha, written only by the scroll listener set in initView.
     */
    private int alpha;

    @Override
    protected void initData() {
        // Fills the list with the presenter's default XML items so it has content before the
        // server answers.
        mFunctionNavGroupAdapter = new FunctionNavGroupAdapter(mPresenter.parseItemsDefaultXml());
        View headerView = View.inflate(getContext(), R.layout.header_myself, null);
        mIVUserAvatar = headerView.findViewById(R.id.mIVUserAvatar);
        mTVNikeName = headerView.findViewById(R.id.mTVNikeName);
        mLLNikeName = headerView.findViewById(R.id.mLLNikeName);
        mIVQrCode = headerView.findViewById(R.id.mIVQrCode);
        mIVMore = headerView.findViewById(R.id.mIVMore);
        mTVUserId = headerView.findViewById(R.id.mTVUserId);
        int qrIcon;
        int moreIcon;
        // The light-font setting makes the name and ID white; otherwise they keep the layout's own
        // text colours.
        if (getResources().getBoolean(R.bool.isFontLightingColor)) {
            mTVNikeName.setTextColor(Color.WHITE);
            mTVUserId.setTextColor(Color.WHITE);
            qrIcon = R.mipmap.ic_qr_white;
            moreIcon = R.drawable.icon_me_more_white;
        } else {
            qrIcon = R.mipmap.ic_qr_black;
            moreIcon = R.drawable.icon_me_more_back;
        }
        mIVQrCode.setImageResource(qrIcon);
        mIVMore.setImageResource(moreIcon);

        // Must come after the findViewById calls above, since it attaches listeners to those
        // header views.
        initStartUserInfoActivityEvent();
        // The header becomes adapter position 0, which the item decoration below relies on.
        mFunctionNavGroupAdapter.addHeaderView(headerView);
        mRVFunction.setLayoutManager(new LinearLayoutManager(getContext()));
        mRVFunction.addItemDecoration(new RecyclerView.ItemDecoration() {
            /**
             * 周围间距
             */
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildLayoutPosition(view);
                // Position 0 is the header, so it gets no spacing; every function group gets 15dp
                // below or above it, depending on is_show_in_top_horizontal.
                if (itemPosition != 0) {
                    if (getResources().getBoolean(R.bool.is_show_in_top_horizontal)) {
                        outRect.set(0, 0, 0, SDSizeUtils.dp2px(15));
                    } else {
                        outRect.set(0, SDSizeUtils.dp2px(15), 0, 0);
                    }
                }
            }
        });
        mRVFunction.setAdapter(mFunctionNavGroupAdapter);
        //请求联网，获取数据
        mPresenter.getItemsFromServer();
        // Time of the last server result, stored by setResultList.
        long currentUserMyselfFragmentUpdateTime = UCSChat.getUCSChatSharePrefManager().getCurrentUserMyselfFragmentUpdateTime(getContext());
        mEasyRefreshLayout.setBeforeUpdateTime(currentUserMyselfFragmentUpdateTime);
        // Shows the values cached by getUserInfo so the header is filled before account info is
        // available; any exception while reading is printed and then ignored.
        try {
            //从本地保存的用户信息获取
            String nickName = SharePrefs.get(Objects.requireNonNull(getContext()), "nickName", "");
            mTVNikeName.setText(nickName);
            // A stored userId of 0, the default when nothing is cached, leaves the ID text unset.
            if (SharePrefs.get(Objects.requireNonNull(getContext()), "userId", 0) != 0) {
                mTVUserId.setText(MessageFormat.format(getString(R.string.user) + "ID：{0}", String.valueOf(SharePrefs.get(getContext(), "userId", 0))));
            }

            String avatar = SharePrefs.get(Objects.requireNonNull(getContext()), "avatar", "");
            String downloadUrl;
            // With no avatar stored, the nickname is passed to Glide in its place, and face_male
            // is given as the fallback image.
            if (!SDTextUtil.isEmpty(avatar)) {
                downloadUrl = avatar;
            } else {
                downloadUrl = nickName;
            }
            GlideUtils.loadCircleImage(mIVUserAvatar, downloadUrl, R.drawable.face_male);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered under the class name, which is the key onDestroy uses to remove it.
        UCSChat.getUCSChatObserver().registerAccountObserver(MyselfFragment.class.getName(), new IAccountObserver() {
            @Override
            public void loginState(boolean isLogin) {
                // On login, and when login progress reports 0, both the profile and the function
                // list are reloaded.
                if (isLogin) {
                    getUserInfo();
                    mPresenter.getItemsFromServer();
                }
            }

            @Override
            public void loginProgress(int loginProgress) {
                if (loginProgress == 0) {
                    getUserInfo();
                    mPresenter.getItemsFromServer();
                }
            }

            @Override
            public void loginInfoChange() {

            }

            @Override
            public void userInfoChange() {

            }
        });
    }


    /**
     * 头像点击事件
     */
    private void initStartUserInfoActivityEvent() {
        // All three header views open the same user info screen.
        mIVUserAvatar.setOnClickListener((v) -> startUserInfoActivity());
        mTVUserId.setOnClickListener((v) -> startUserInfoActivity());
        mLLNikeName.setOnClickListener((v) -> startUserInfoActivity());
    }

    private void startUserInfoActivity() {
        UserInfoActivity.startThisActivity(Objects.requireNonNull(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header every time the fragment resumes, including after returning from the
        // screens it starts.
        getUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show/hide do not get onResume, so becoming visible again also
        // refreshes the header.
        if (!hidden) {
            getUserInfo();
        }
    }

    /**
     * 获取账号信息
     */
    private void getUserInfo() {
        // Does nothing while no account info is loaded, leaving the cached values that initData
        // showed.
        UserInfoEntity userInfo = UCSChat.getUserInfoEntity();
        if (Objects.nonNull(userInfo)) {
            mTVNikeName.setText(userInfo.getNickName());
            mTVUserId.setText(MessageFormat.format(getString(R.string.user) + "ID：{0}", String.valueOf(userInfo.getUserNumber())));

            String downloadUrl;
            if (!SDTextUtil.isEmpty(userInfo.getAvatar())) {
                downloadUrl = userInfo.getAvatar();
            } else {
                downloadUrl = userInfo.getNickName();
            }
            GlideUtils.loadCircleImage(mIVUserAvatar, downloadUrl, R.drawable.face_male);
            // Caches the values so initData can show them on the next start; a failure to save is
            // printed and otherwise ignored.
            try {
                SharePrefs.set(Objects.requireNonNull(getContext()), "userId", (int) userInfo.getUserNumber());
                SharePrefs.set(Objects.requireNonNull(getContext()), "nickName", userInfo.getNickName());
                SharePrefs.set(Objects.requireNonNull(getContext()), "avatar", userInfo.getAvatar());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads both the function list and the profile; completeRefresh is the
        // view method that ends the indicator.
        mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                mPresenter.getItemsFromServer();
                getUserInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }


    @Override
    public String getTabDefaultTitleName() {
        // Uses the application context, so the title can be read before the fragment is attached.
        return UCSChatApplication.getContext().getString(R.string.main_tab_title_myself);
    }

    @Override
    public void onClickTab() {

    }

    @Override
    public void onDoubleClickTab() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void cleanCornerMark() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myself;
    }

    /**
     * Wired up by MyselfFragment_ViewBinding, which forwards clicks on both icons here.
     */
    @OnClick({R.id.mIVCode, R.id.mIVSettings})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIVCode:
                MyQRCodeActivity.startThisActivity(Objects.requireNonNull(getContext()));
                break;
            case R.id.mIVSettings:
                SettingsActivity.startThisActivity(Objects.requireNonNull(getContext()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer is removed with the same key it was registered under, so login events stop
        // reaching this fragment after it is destroyed.
        mIVUserAvatar = null;
        //释放登录信息监听回调接口
        UCSChat.getUCSChatObserver().unregisterAccountObserver(MyselfFragment.class.getName());
    }
}
