/*
 * Looks up the video row's cover image, play button, duration text and progress bar by id after
 * the base bindings. It fails if any view is missing or of the wrong type, and clears all of them
 * on unbind.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.welrozo.im.module.video.widget.CircularProgressBar;

public class BaseVideoViewHolder_ViewBinding extends BaseSecretChatViewHolder_ViewBinding {
    private BaseVideoViewHolder target;

    @UiThread
    public BaseVideoViewHolder_ViewBinding(BaseVideoViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.mIVVideoBg = Utils.findRequiredViewAsType(source, R.id.mIVVideoBg, "field 'mIVVideoBg'", ImageView.class);
        target.mIVPlay = Utils.findRequiredViewAsType(source, R.id.mIVPlay, "field 'mIVPlay'", ImageView.class);
        target.mTVVideoTime = Utils.findRequiredViewAsType(source, R.id.mTVVideoTime, "field 'mTVVideoTime'", TextView.class);
        target.mCircularProgressBar = Utils.findRequiredViewAsType(source, R.id.mCircularProgressBar, "field 'mCircularProgressBar'", CircularProgressBar.class);
    }

    @Override
    public void unbind() {
        BaseVideoViewHolder target = this.target;
        // Unbinding twice throws, because the first call clears the target. These four fields are
        // cleared before the base class clears its own.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mIVVideoBg = null;
        target.mIVPlay = null;
        target.mTVVideoTime = null;
        target.mCircularProgressBar = null;

        super.unbind();
    }
}
