/*
 * Binds the browser fragment's views from its layout and wires the error panel's click to the
 * fragment. The constructor looks up each view by id, assigns it to the fragment's field, and
 * attaches a debounced click listener to the error layout. unbind reverses this by nulling every
 * field and removing that listener. The constructor must run before the fragment touches these
 * fields, and unbind may run only once per binding.
 */
package com.welrozo.im.module.browser.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.welrozo.im.module.browser.widget.BrowserBridgeWebView;
import com.welrozo.im.module.browser.widget.BrowserHeaderView;

public class BrowserFragment_ViewBinding implements Unbinder {
  private BrowserFragment target;

  /**
   * Kept apart from the fragment's typed field so that unbind can still detach the click listener
   * after the fragment's fields are cleared.
   */
  private View mLLWebErrorView;

  @UiThread
  public BrowserFragment_ViewBinding(final BrowserFragment target, View source) {
    this.target = target;

    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.mBridgeWebView, "field 'mBridgeWebView'", BrowserBridgeWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.mHeaderView, "field 'mHeaderView'", BrowserHeaderView.class);
    View view;
    // findRequiredView throws if the id is absent from the layout, so a missing view fails here
    // rather than as a later null.
    view = Utils.findRequiredView(source, R.id.mLLWebError, "field 'mLLWebError' and method 'onClickLLWebError'");
    target.mLLWebError = Utils.castView(view, R.id.mLLWebError, "field 'mLLWebError'", LinearLayout.class);
    mLLWebErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLLWebError();
      }
    });
    target.mRLWebView = Utils.findRequiredViewAsType(source, R.id.mRLWebView, "field 'mRLWebView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserFragment target = this.target;
    // A second call finds target already null and throws, so a binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBridgeWebView = null;
    target.mProgressBar = null;
    target.mHeaderView = null;
    target.mLLWebError = null;
    target.mRLWebView = null;

    mLLWebErrorView.setOnClickListener(null);
    mLLWebErrorView = null;
  }
}
