/*
 * A list row holder that creates at most one unread badge, on first request, and keeps it for as
 * long as the holder is reused.
 */
package com.welrozo.im.module.session.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.simba.base.widget.bubbleview.QBadgeView;

/**
 * List row holder with an unread badge.
 */
public class BaseViewHolderWithBadge extends BaseViewHolder {

    private QBadgeView mBadgeView;

    public BaseViewHolderWithBadge(View view) {
        super(view);
    }

    /**
     * The badge over the row's view with this id, made on first use and kept with the row; null
     * when the row has no such view.
     */
    public QBadgeView bindTarget(int viewId) {
        // Only the first successful call binds the badge; later calls return the same badge even
        // with a different viewId.
        if (mBadgeView == null) {
            View target = getView(viewId);
            // A missing view returns null without keeping anything, so a later call tries again.
            if (target == null) {
                return null;
            }
            mBadgeView = new QBadgeView(itemView.getContext()).bindTarget(target);
        }
        return mBadgeView;
    }
}
