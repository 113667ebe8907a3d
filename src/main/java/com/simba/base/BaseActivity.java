/*
 * Base for the app's screens. Subclasses supply the layout and fill in the init steps. Those steps
 * run after view binding and window setup, so bound fields are ready when they start.
 */
package com.simba.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Activity base. onCreate: doBeforeSetContentView, the layout of getLayoutId, view binding,
 * fitsSystemWindows, setStatusBarColor, then initPresenter, initView, initData, initListener.
 */
public abstract class BaseActivity<P> extends AppCompatActivity {

    /**
     * Expected to be set by initPresenter. It is null before that step, so initView and the later
     * steps may use it but doBeforeSetContentView may not.
     */
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so subclasses can request window features, which must be set
        // before content is added.
        doBeforeSetContentView(savedInstanceState);
        setContentView(getLayoutId());
        // Binding needs the inflated layout, so it has to follow setContentView. initView and the
        // later steps rely on the bound fields.
        ButterKnife.bind(this);
        fitsSystemWindows();
        setStatusBarColor();
        initPresenter();
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void initListener();

    /** Runs before the content view is set (window flags, registrations). */
    public void doBeforeSetContentView(Bundle savedInstanceState) {
    }

    /** Lets the page content keep clear of the system bars. */
    protected void fitsSystemWindows() {
        ViewGroup content = findViewById(android.R.id.content);
        // The first child of android.R.id.content is the root of the layout set in onCreate. With
        // no child, nothing is changed.
        View root = content == null ? null : content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(true);
        }
    }

    /** The status bar keeps the theme's colour unless a page sets its own. */
    protected void setStatusBarColor() {
    }

    /** Pages that must not close by an edge swipe turn it off; this build has no swipe-back gesture. */
    public void setSwipeBackEnable(boolean enable) {
    }

    public Activity getActivity() {
        return this;
    }

    /** The name this page is recorded under; null records nothing. */
    public String getPageRecordTag() {
        return null;
    }
}
