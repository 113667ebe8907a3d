/*
 * Forwards the index bar's position jumps to the ListView given through setListView; until a
 * ListView is set, jumps do nothing.
 */
package com.welrozo.im.module.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 通讯录 ListView 的字母索引条
 */
public class QuickAlphabeticBar extends com.welrozo.im.widget.QuickAlphabeticBar {
    private ListView mListView;

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    @Override
    protected void scrollToPosition(int position) {
        if (mListView != null) {
            mListView.setSelection(position);
        }
    }
}
