/*
 * Finds the header view in the introduction activity's layout and stores it in the activity's
 * mHeaderView field. unbind clears that field again.
 */
package com.welrozo.im.module.chat.secret.introduce;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.simba.base.widget.HeaderView;

public class SecretChatIntroduceActivity_ViewBinding implements Unbinder {
  private SecretChatIntroduceActivity target;

  @UiThread
  public SecretChatIntroduceActivity_ViewBinding(SecretChatIntroduceActivity target) {
    // With no root view passed in, the search starts from the window's decor view, so it covers
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretChatIntroduceActivity_ViewBinding(SecretChatIntroduceActivity target,
      View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.mHeaderView, "field 'mHeaderView'", HeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretChatIntroduceActivity target = this.target;
    // target is cleared before the field, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
  }
}
