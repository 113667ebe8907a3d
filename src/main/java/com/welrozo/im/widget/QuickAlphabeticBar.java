/*
 * Side index view: it draws A to Z plus # in equal vertical cells. On touch down or move it maps
 * the touch's y to a letter, looks that letter up in a caller-supplied letter-to-position map and
 * scrolls the attached RecyclerView to put that row at the top. Touches only scroll once
 * setListView and setAlphaIndexer have both been called.
 */
package com.welrozo.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * 字母索引条: 按下或滑到一个字母时, 列表滚到该字母的第一行
 */
public class QuickAlphabeticBar extends View {
    protected static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private HashMap<String, Integer> mAlphaIndexer = new HashMap<>();
    private RecyclerView mListView;

    public QuickAlphabeticBar(Context context) {
        this(context, null);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(RecyclerView listView) {
        mListView = listView;
    }

    public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
        mAlphaIndexer = alphaIndexer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slice of the height, e.g. a 540 px bar gives 20 px cells; the
        // text size is 80% of the smaller of cell height and view width.
        float itemHeight = getHeight() / (float) LETTERS.length;
        mPaint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 0.8f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Example: y = 250 on a 540 px bar gives 250/540*27 = 12.5, truncated to 12, which is
            // M; y at or past the bottom gives 27 and is rejected below.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            if (index >= 0 && index < LETTERS.length) {
                Integer position = mAlphaIndexer.get(LETTERS[index]);
                if (position != null) {
                    scrollToPosition(position);
                }
            }
            // Down and move are consumed even when the letter has no entry, so the bar keeps
            // receiving the drag.
            return true;
        }
        return super.onTouchEvent(event);
    }

    protected void scrollToPosition(int position) {
        // Only a LinearLayoutManager is scrolled; any other layout manager, or no list, makes the
        // touch a no-op.
        if (mListView != null && mListView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mListView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }
}
