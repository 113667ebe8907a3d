/*
 * Pull-to-refresh layout that forwards both constructors to EasyRefreshLayout and adds one
 * settable timestamp field, beforeUpdateTime, for the last update time.
 */
package com.welrozo.im.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ajguan.library.EasyRefreshLayout;

/**
 * 下拉刷新布局, 记录上次更新时间
 */
public class UCSEasyRefreshLayout extends EasyRefreshLayout {
    private long beforeUpdateTime;

    public UCSEasyRefreshLayout(Context context) {
        super(context);
    }

    public UCSEasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBeforeUpdateTime(long beforeUpdateTime) {
        this.beforeUpdateTime = beforeUpdateTime;
    }
}
