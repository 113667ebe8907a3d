/*
 * Gives main-screen tab fragments a title. getDefaultBundle stores it under one argument key, and
 * getTitleName reads it back, falling back to the subclass's default when the arguments are
 * missing or the value is empty.
 */
package com.welrozo.im.module.main;

import android.os.Bundle;

import com.simba.base.BaseFragment;
import com.simba.base.utils.SDTextUtil;

/**
 * 主页 tab 的 fragment: 标题从参数中取, 没有时用 tab 的默认标题
 */
public abstract class AMainTabFragment<T> extends BaseFragment<T> {
    private static final String TAB_TITLE = "tab_title";

    public static Bundle getDefaultBundle(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(TAB_TITLE, title);
        return bundle;
    }

    public String getTitleName() {
        String title = getArguments() == null ? null : getArguments().getString(TAB_TITLE);
        if (SDTextUtil.isEmpty(title)) {
            return getTabDefaultTitleName();
        }
        return title;
    }

    public abstract String getTabDefaultTitleName();

    /**
     * Left empty, so fragments built on this class set up no presenter here.
     */
    @Override
    protected void initPresenter() {
    }
}
