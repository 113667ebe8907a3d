/*
 * Binds the unread marker to mIVUnRead on top of the audio row's base bindings, and clears it on
 * unbind, which throws if run twice.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sdlt.city.R;

public class ReceiveAudioViewHolder_ViewBinding extends BaseAudioViewHolder_ViewBinding {
    private ReceiveAudioViewHolder target;

    @UiThread
    public ReceiveAudioViewHolder_ViewBinding(ReceiveAudioViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.mIVUnRead = Utils.findRequiredViewAsType(source, R.id.mIVUnRead, "field 'mIVUnRead'", ImageView.class);
    }

    @Override
    public void unbind() {
        ReceiveAudioViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Only this class's field is cleared here. The base audio fields are cleared by the super
        // call that follows.
        target.mIVUnRead = null;

        super.unbind();
    }
}
