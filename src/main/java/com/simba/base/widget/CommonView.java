/*
 * All three constructors chain to the last one, so inflation, binding and the three hooks run
 * exactly once per instance, whichever constructor the layout inflater or code uses.
 */
package com.simba.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * Compound view base: inflates getLayoutId into itself, binds the fields, then initView,
 * initData, initListener.
 */
public abstract class CommonView extends FrameLayout {

    public CommonView(Context context) {
        this(context, null);
    }

    public CommonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true adds the layout's views directly under this FrameLayout.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        // Binding must follow inflation so the views exist. It runs inside the superclass
        // constructor, so subclass field initialisers have not run yet when these hooks are
        // called.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void initListener();
}
