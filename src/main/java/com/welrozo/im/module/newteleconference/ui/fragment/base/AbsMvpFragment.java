/*
 * Fixes the order of setup for a fragment with a presenter: the presenter is built in onCreate,
 * which runs before onCreateView inflates the layout and calls initView, so initView can already
 * use mPresenter.
 */
package com.welrozo.im.module.newteleconference.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 带 presenter 的 fragment: presenter 在 onCreate 中创建
 */
public abstract class AbsMvpFragment<V, P> extends Fragment {
    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initLayoutId(), container, false);
        // initView runs before the view is returned, so getView() is still null inside it.
        // fetchData and initData are never called by this class; subclasses must call them.
        initView();
        return view;
    }

    protected abstract int initLayoutId();

    protected abstract void initView();

    protected abstract void fetchData();

    protected abstract void initData();

    protected abstract P initPresenter();
}
