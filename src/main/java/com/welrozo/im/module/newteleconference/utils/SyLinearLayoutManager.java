/*
 * A LinearLayoutManager with the default vertical orientation, built from a context only and
 * adding no behavior.
 */
package com.welrozo.im.module.newteleconference.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 弹框内列表的纵向布局
 */
public class SyLinearLayoutManager extends LinearLayoutManager {

    public SyLinearLayoutManager(Context context) {
        super(context);
    }
}
