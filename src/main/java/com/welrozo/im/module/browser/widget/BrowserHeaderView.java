/*
 * A title bar for the browser screen with two left slots, a title, two right slots, a bottom
 * divider line and a spacer that sits under the status bar. CommonView inflates the layout named
 * by getLayoutId(), and ButterKnife fills the fields through BrowserHeaderView_ViewBinding.
 * initView() then sizes the spacer. Setters return this, so text, icons, colors and visibility can
 * be chained. Hidden slots keep their space and stop taking clicks.
 */
package com.welrozo.im.module.browser.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.simba.base.utils.SDScreenUtils;
import com.simba.base.widget.CommonView;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.utils.UIUtils;

public class BrowserHeaderView extends CommonView {
    /**
     * These fields are assigned and cleared only by BrowserHeaderView_ViewBinding; they stay null
     * before binding and after unbind.
     */
    @BindView(cn.sdlt.city.R.id.header_left1)
    TextView headerLeft1;
    @BindView(cn.sdlt.city.R.id.header_left2)
    TextView headerLeft2;
    @BindView(cn.sdlt.city.R.id.header_title)
    TextView headerTitle;
    @BindView(cn.sdlt.city.R.id.header_right1)
    TextView headerRight1;
    @BindView(cn.sdlt.city.R.id.header_right2)
    TextView headerRight2;
    @BindView(R.id.mVLine)
    View mVLine;
    @BindView(R.id.header_status_bar)
    View headerStatusBar;

    /**
     * Stored so getBackgroundColor() can return the color last set; it stays 0 until
     * setBackgroundColor is called.
     */
    private int mBackgroundColor;
    private int mTitleTextColor;

    public BrowserHeaderView(Context context) {
        super(context);
    }

    public BrowserHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        initStatusBar();
    }

    /**
     * 初始化 状态栏
     */
    private void initStatusBar() {
        // From KitKat on, the spacer is set to the status bar height so the header content starts
        // below the bar; on older versions it is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            headerStatusBar.setVisibility(VISIBLE);
            int statusHeight = SDScreenUtils.getDefaultStatusHeight(UCSChatApplication.getContext());
            // The cast assumes the spacer's parent in view_browser_header is a LinearLayout; any
            // other parent would throw ClassCastException here.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerStatusBar.getLayoutParams();
            lp.height = statusHeight;
            headerStatusBar.setLayoutParams(lp);
        } else {
            headerStatusBar.setVisibility(GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return cn.sdlt.city.R.layout.view_browser_header;
    }

    /**
     * The title icon goes on the right of the title text.
     */
    public BrowserHeaderView setHeaderTitleIcon(@DrawableRes int drawableRight) {
        setViewCompoundDrawablesResIdWithIntrinsicBounds(0, 0, drawableRight, 0, headerTitle);
        return this;
    }

    private void setViewCompoundDrawablesResIdWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom, TextView view) {
        if (view == null) {
            return;
        }
        // An id of 0 or less means no drawable for that side. Every call sets all four sides, so
        // drawables set earlier on the other sides are cleared.
        view.setCompoundDrawablesWithIntrinsicBounds(left > 0 ? getResources().getDrawable(left) : null, top > 0 ? getResources().getDrawable(top) : null, right > 0 ? getResources().getDrawable(right) : null, bottom > 0 ? getResources().getDrawable(bottom) : null);
    }

    /**
     * Left slots put their icon after their text, while the right slots (setHeaderRight1Icon,
     * setHeaderRight2Icon) put it before.
     */
    public BrowserHeaderView setHeaderLeft1Icon(@DrawableRes int iconRes) {
        setViewCompoundDrawablesResIdWithIntrinsicBounds(0, 0, iconRes, 0, headerLeft1);
        return this;
    }

    public BrowserHeaderView setHeaderLeft1Text(String text) {
        headerLeft1.setText(text);
        return this;
    }

    /**
     * 设置头部 左边 文本
     */
    public BrowserHeaderView setHeaderLeft1Text(@StringRes int resId) {
        headerLeft1.setText(getResources().getText(resId));
        return this;
    }

    public BrowserHeaderView setHeaderLeft2Icon(@DrawableRes int iconRes) {
        setViewCompoundDrawablesResIdWithIntrinsicBounds(0, 0, iconRes, 0, headerLeft2);
        return this;
    }

    public BrowserHeaderView setHeaderLeft2Text(String text) {
        headerLeft2.setText(text);
        return this;
    }

    public BrowserHeaderView setHeaderLeft2Text(@StringRes int resId) {
        headerLeft2.setText(getResources().getText(resId));
        return this;
    }

    public BrowserHeaderView setHeaderRight1Icon(@DrawableRes int iconRes) {
        setViewCompoundDrawablesResIdWithIntrinsicBounds(iconRes, 0, 0, 0, headerRight1);
        return this;
    }

    public BrowserHeaderView setHeaderRight1Text(@StringRes int resId) {
        headerRight1.setText(getResources().getText(resId));
        return this;
    }

    public BrowserHeaderView setHeaderRight1Text(String text) {
        headerRight1.setText(text);
        return this;
    }

    public BrowserHeaderView setHeaderRight2Icon(@DrawableRes int iconRes) {
        setViewCompoundDrawablesResIdWithIntrinsicBounds(iconRes, 0, 0, 0, headerRight2);
        return this;
    }

    public BrowserHeaderView setHeaderRight2Text(@StringRes int resId) {
        headerRight2.setText(getResources().getText(resId));
        return this;
    }

    public BrowserHeaderView setHeaderRight2Text(String text) {
        headerRight2.setText(text);
        return this;
    }

    public BrowserHeaderView setHeaderTitleText(@StringRes int resId) {
        headerTitle.setText(getResources().getText(resId));
        return this;
    }

    public BrowserHeaderView setHeaderTitleText(String text) {
        headerTitle.setText(text);
        return this;
    }

    /**
     * One color is applied to the title and all four side slots, not just the title.
     */
    public BrowserHeaderView setHeaderTitleTextColor(int color) {
        headerTitle.setTextColor(color);
        headerRight1.setTextColor(color);
        headerRight2.setTextColor(color);
        headerLeft1.setTextColor(color);
        headerLeft2.setTextColor(color);
        return this;
    }

    public BrowserHeaderView showViewLeft1Text(boolean isShow) {
        return showView(headerLeft1, isShow);
    }

    public BrowserHeaderView showViewLeft2Text(boolean isShow) {
        return showView(headerLeft2, isShow);
    }

    public BrowserHeaderView showViewRight1Text(boolean isShow) {
        return showView(headerRight1, isShow);
    }

    public BrowserHeaderView showViewRight2Text(boolean isShow) {
        return showView(headerRight2, isShow);
    }

    private BrowserHeaderView showView(View view, boolean isShow) {
        if (view == null) {
            return this;
        }
        // INVISIBLE keeps the slot's space, so the title does not shift. Disabling it as well
        // means a hidden slot ignores clicks.
        view.setVisibility(isShow ? VISIBLE : INVISIBLE);
        view.setEnabled(isShow);
        return this;
    }

    public boolean isShowViewLeft1Text() {
        return isShowView(headerLeft1);
    }

    /**
     * A missing view counts as hidden; INVISIBLE and GONE both count as not shown.
     */
    private boolean isShowView(View view) {
        if (view == null) {
            return false;
        }
        return view.getVisibility() == VISIBLE;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        mBackgroundColor = color;
        // The divider under the header shows only when the background differs from the transparent
        // color resource. Any other color, even a partly transparent one, shows it.
        if (color == UCSChatApplication.getContext().getResources().getColor(cn.sdlt.city.R.color.transparent)) {
            mVLine.setVisibility(INVISIBLE);
        } else {
            mVLine.setVisibility(VISIBLE);
        }
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setHeaderRight1OnClickListener(OnClickListener onClickListener) {
        headerRight1.setOnClickListener(onClickListener);
    }

    public void setHeaderRight2OnClickListener(OnClickListener onClickListener) {
        headerRight2.setOnClickListener(onClickListener);
    }

    public void setHeaderLeft1OnClickListener(OnClickListener onClickListener) {
        headerLeft1.setOnClickListener(onClickListener);
    }

    /**
     * Runs the listener set by setHeaderLeft1OnClickListener, for example to act as if the back
     * slot had been tapped; nothing happens if no listener is set.
     */
    public void doOnClickLeft1() {
        if (headerLeft1 != null) {
            headerLeft1.performClick();
        }
    }

    public void setHeaderLeft2OnClickListener(OnClickListener onClickListener) {
        headerLeft2.setOnClickListener(onClickListener);
    }

    public void setHeaderTitleOnClickListener(OnClickListener onClickListener) {
        headerTitle.setOnClickListener(onClickListener);
    }

    /**
     * 方向
     * {@link com.welrozo.im.utils.UIUtils}
     */
    public void setTvDirectionImg(int drawable) {
        // Sets the title's direction icon through UIUtils, passing the fixed argument 2.
        UIUtils.setTvDirectionImg(getContext(), headerTitle, drawable, 2);
    }

    /**
     * 隐藏分享按钮
     */
    public void hideShareButton(boolean hide) {
        // The share button is the right1 slot; hiding it also disables it through showView.
        showView(headerRight1, !hide);
    }

    /**
     * 隐藏图片
     */
    public void hideTextDrawable() {
        // Clears every drawable on right1, including an icon set by setHeaderRight1Icon.
        setViewCompoundDrawablesResIdWithIntrinsicBounds(0, 0, 0, 0, headerRight1);
    }
}
