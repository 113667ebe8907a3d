/*
 * Connects MyselfFragment's annotated fields to views found in the inflated layout, and routes
 * clicks on the QR and settings icons to its onClick. The constructor looks up each view by id and
 * fails with an error naming the field when one is missing or has the wrong type. unbind clears
 * every field and detaches the click listeners, using the two listener views kept for that
 * purpose; it may run only once, and a second call throws.
 */
package com.welrozo.im.module.myself;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.welrozo.im.widget.UCSEasyRefreshLayout;

public class MyselfFragment_ViewBinding implements Unbinder {
  private MyselfFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View mIVCodeView;

  private View mIVSettingsView;

  @UiThread
  public MyselfFragment_ViewBinding(final MyselfFragment target, View source) {
    this.target = target;

    // The string names the field in the exception thrown when the id is absent or the view has
    // another type.
    target.mEasyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mEasyRefreshLayout, "field 'mEasyRefreshLayout'", UCSEasyRefreshLayout.class);
    target.mRVFunction = Utils.findRequiredViewAsType(source, R.id.mRVFunction, "field 'mRVFunction'", RecyclerView.class);
    target.mBounceScrollView = Utils.findRequiredViewAsType(source, R.id.mBounceScrollView, "field 'mBounceScrollView'", NestedScrollView.class);
    target.mHeaderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mHeaderRelativeLayout, "field 'mHeaderRelativeLayout'", RelativeLayout.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.mStatusBar, "field 'mStatusBar'");
    target.mVLine = Utils.findRequiredView(source, R.id.mVLine, "field 'mVLine'");
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.mTVTitle, "field 'mTVTitle'", TextView.class);
    View view;
    // The message mentions both the field and onClick because this one view serves both bindings.
    view = Utils.findRequiredView(source, R.id.mIVCode, "field 'mIVCode' and method 'onClick'");
    target.mIVCode = Utils.castView(view, R.id.mIVCode, "field 'mIVCode'", ImageView.class);
    mIVCodeView = view;
    // DebouncingOnClickListener drops repeat clicks until the main thread has handled the first,
    // so a fast double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIVSettings, "field 'mIVSettings' and method 'onClick'");
    target.mIVSettings = Utils.castView(view, R.id.mIVSettings, "field 'mIVSettings'", ImageView.class);
    mIVSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyselfFragment target = this.target;
    // Clearing target first makes any later unbind call fail here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEasyRefreshLayout = null;
    target.mRVFunction = null;
    target.mBounceScrollView = null;
    target.mHeaderRelativeLayout = null;
    target.mStatusBar = null;
    target.mVLine = null;
    target.mTVTitle = null;
    target.mIVCode = null;
    target.mIVSettings = null;

    // Detaching the listeners stops them from holding the fragment once bindings are cleared.
    mIVCodeView.setOnClickListener(null);
    mIVCodeView = null;
    mIVSettingsView.setOnClickListener(null);
    mIVSettingsView = null;
  }
}
