/*
 * Connects the views of a LocationSearchActivity layout to the activity's fields. Clicks on the
 * back icon, the clear icon and the cancel text all go to the activity's onClickViews through
 * debouncing listeners. The binding keeps its own references to those three clickable views. This
 * lets unbind detach their listeners after it has nulled every field on the activity.
 */
package com.welrozo.im.module.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.welrozo.im.widget.SearchEditText;

public class LocationSearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private LocationSearchActivity target;

  /**
   * Kept separately from the activity's field so unbind can still reach the view to remove its
   * listener.
   */
  private View busiBackView;

  private View searchBusiCleanView;

  private View busiCancelView;

  @UiThread
  public LocationSearchActivity_ViewBinding(LocationSearchActivity target) {
    // Uses the window's decor view as the search root, so every required id must be somewhere in
    // the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationSearchActivity_ViewBinding(final LocationSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string only feeds that error
    // message.
    view = Utils.findRequiredView(source, R.id.busi_back_iv, "field 'busiBackIv' and method 'onClickViews'");
    target.busiBackIv = Utils.castView(view, R.id.busi_back_iv, "field 'busiBackIv'", ImageView.class);
    busiBackView = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so one tap
    // triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three clickable views share this handler, so onClickViews must branch on the clicked
        // view's id.
        target.onClickViews(clickedView);
      }
    });
    target.searchBusiEt = Utils.findRequiredViewAsType(source, R.id.search_busi_et, "field 'searchBusiEt'", SearchEditText.class);
    view = Utils.findRequiredView(source, R.id.search_busi_clean, "field 'searchBusiClean' and method 'onClickViews'");
    target.searchBusiClean = Utils.castView(view, R.id.search_busi_clean, "field 'searchBusiClean'", ImageView.class);
    searchBusiCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViews(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.busi_cancel_tv, "field 'busiCancelTv' and method 'onClickViews'");
    target.busiCancelTv = Utils.castView(view, R.id.busi_cancel_tv, "field 'busiCancelTv'", TextView.class);
    busiCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViews(clickedView);
      }
    });
    target.busiListview = Utils.findRequiredViewAsType(source, R.id.busi_listview, "field 'busiListview'", RecyclerView.class);
    target.busiNoResultTv = Utils.findRequiredViewAsType(source, R.id.busi_no_result_tv, "field 'busiNoResultTv'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationSearchActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.busiBackIv = null;
    target.searchBusiEt = null;
    target.searchBusiClean = null;
    target.busiCancelTv = null;
    target.busiListview = null;
    target.busiNoResultTv = null;
    target.progress = null;
    target.layoutProgress = null;

    // Removing listeners drops the anonymous classes that capture the activity, so the views no
    // longer reference it.
    busiBackView.setOnClickListener(null);
    busiBackView = null;
    searchBusiCleanView.setOnClickListener(null);
    searchBusiCleanView = null;
    busiCancelView.setOnClickListener(null);
    busiCancelView = null;
  }
}
