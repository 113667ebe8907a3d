/*
 * Binds the welcome screen's image view into the activity's mIvWelcome field and clears it again
 * on unbind. The one-argument constructor uses the window's decor view as the search root, and
 * unbind must run only once for each binding.
 */
package com.welrozo.im;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // The decor view is the root of the whole window, so any view the activity has set as content
    // is found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not an ImageView, so a
    // layout change surfaces here rather than as a later null.
    target.mIvWelcome = Utils.findRequiredViewAsType(source, R.id.mIvWelcome, "field 'mIvWelcome'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws, because the target is cleared to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvWelcome = null;
  }
}
