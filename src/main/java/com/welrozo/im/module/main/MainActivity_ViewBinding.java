/*
 * Connects MainActivity's tab group field to R.id.mMainTabGroupView, and clears that field again
 * on unbind.
 */
package com.welrozo.im.module.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.welrozo.im.module.main.widget.MainTabGroupView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the id must be inside the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a MainTabGroupView.
    target.mMainTabGroupView = Utils.findRequiredViewAsType(source, R.id.mMainTabGroupView, "field 'mMainTabGroupView'", MainTabGroupView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainTabGroupView = null;
  }
}
