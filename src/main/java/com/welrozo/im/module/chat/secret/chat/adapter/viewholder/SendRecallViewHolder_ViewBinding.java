/*
 * Binds SendRecallViewHolder's content TextView from the item view after the base binding has run,
 * and clears it again on unbind. unbind works once; a second call throws IllegalStateException
 * because target is already null.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sdlt.city.R;

public class SendRecallViewHolder_ViewBinding extends BaseSecretChatViewHolder_ViewBinding {
  private SendRecallViewHolder target;

  @UiThread
  public SendRecallViewHolder_ViewBinding(SendRecallViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout has no mTVContent view.
    target.mTVContent = Utils.findRequiredViewAsType(source, R.id.mTVContent, "field 'mTVContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SendRecallViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVContent = null;

    super.unbind();
  }
}
