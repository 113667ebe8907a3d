/*
 * Declares the badge type and the drag callback with its state codes.
 */
package com.simba.base.widget.bubbleview;

import android.view.View;

/**
 * A number badge drawn over a target view.
 */
public interface Badge {

    interface OnDragStateChangedListener {
        int STATE_START = 1;
        int STATE_DRAGGING = 2;
        int STATE_DRAGGING_OUT_OF_RANGE = 3;
        int STATE_CANCELED = 4;
        int STATE_SUCCEED = 5;

        /**
         * Receives one of the STATE_ codes above, together with the badge and the view it is bound
         * to.
         */
        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
