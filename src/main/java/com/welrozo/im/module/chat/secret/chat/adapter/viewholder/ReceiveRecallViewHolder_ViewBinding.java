/*
 * Binds the notice text view to mTVContent after the base bindings, and clears it on unbind.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sdlt.city.R;

public class ReceiveRecallViewHolder_ViewBinding extends BaseSecretChatViewHolder_ViewBinding {
    private ReceiveRecallViewHolder target;

    @UiThread
    public ReceiveRecallViewHolder_ViewBinding(ReceiveRecallViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.mTVContent = Utils.findRequiredViewAsType(source, R.id.mTVContent, "field 'mTVContent'", TextView.class);
    }

    @Override
    public void unbind() {
        ReceiveRecallViewHolder target = this.target;
        // A second unbind throws, because the first call clears the target. This field is cleared
        // before the base class clears its own.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mTVContent = null;

        super.unbind();
    }
}
