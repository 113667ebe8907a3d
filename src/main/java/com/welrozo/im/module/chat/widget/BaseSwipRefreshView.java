/*
 * SwipeRefreshLayout with the two constructors used from code and from XML inflation; it adds no
 * behaviour of its own.
 */
package com.welrozo.im.module.chat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container of a chat list.
 */
public class BaseSwipRefreshView extends SwipeRefreshLayout {

    public BaseSwipRefreshView(Context context) {
        super(context);
    }

    public BaseSwipRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
