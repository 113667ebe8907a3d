/*
 * Connects BrowserHeaderView's fields to views in its inflated layout and clears them again. The
 * constructor looks up each id inside the source view and assigns it to the target's field;
 * unbind() sets them all back to null. Binding must come before initView() uses headerStatusBar.
 */
package com.welrozo.im.module.browser.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BrowserHeaderView_ViewBinding implements Unbinder {
    private BrowserHeaderView target;

    @UiThread
    public BrowserHeaderView_ViewBinding(BrowserHeaderView target) {
        // The header is itself the root of its inflated layout, so it serves as both the target
        // and the view that is searched.
        this(target, target);
    }

    @UiThread
    public BrowserHeaderView_ViewBinding(BrowserHeaderView target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from the layout, so a renamed id fails at
        // bind time instead of causing a later null access.
        target.headerStatusBar = Utils.findRequiredView(source, cn.sdlt.city.R.id.header_status_bar, "field 'headerStatusBar'");
        target.headerLeft1 = Utils.findRequiredViewAsType(source, cn.sdlt.city.R.id.header_left1, "field 'headerLeft1'", TextView.class);
        target.headerLeft2 = Utils.findRequiredViewAsType(source, cn.sdlt.city.R.id.header_left2, "field 'headerLeft2'", TextView.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, cn.sdlt.city.R.id.header_title, "field 'headerTitle'", TextView.class);
        target.headerRight1 = Utils.findRequiredViewAsType(source, cn.sdlt.city.R.id.header_right1, "field 'headerRight1'", TextView.class);
        target.headerRight2 = Utils.findRequiredViewAsType(source, cn.sdlt.city.R.id.header_right2, "field 'headerRight2'", TextView.class);
        target.mVLine = Utils.findRequiredView(source, cn.sdlt.city.R.id.mVLine, "field 'mVLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowserHeaderView target = this.target;
        // The target is dropped first, so a second unbind() throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerStatusBar = null;
        target.headerLeft1 = null;
        target.headerLeft2 = null;
        target.headerTitle = null;
        target.headerRight1 = null;
        target.headerRight2 = null;
        target.mVLine = null;
    }
}
