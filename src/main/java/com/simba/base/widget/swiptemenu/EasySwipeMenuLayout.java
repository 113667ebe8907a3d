/*
 * Reveals the menu by scrolling the whole group, not by moving children: measure and layout place
 * the menu just past the right edge, so a positive scrollX slides it in. onInterceptTouchEvent
 * watches each gesture until it passes the touch slop, then onTouchEvent follows the finger with
 * scrollTo and snaps open or shut on release. Both touch methods share the down x, last x and
 * swiping fields within one gesture.
 */
package com.simba.base.widget.swiptemenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Row with a swipe menu: the first child is the content, filling the row; the second child is the
 * menu, laid out to the right of it. Swiping left opens the menu (more than half its width stays
 * open), swiping right closes it.
 */
public class EasySwipeMenuLayout extends ViewGroup {

    private final int mTouchSlop;
    /**
     * When false, only moves that close the menu are followed, and release always closes.
     */
    private boolean mCanLeftSwipe = true;
    private float mDownX;
    private float mLastX;
    private boolean mSwiping;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        mCanLeftSwipe = canLeftSwipe;
        if (!canLeftSwipe) {
            scrollTo(0, 0);
        }
    }

    private int getMenuWidth() {
        // Zero when there is no menu child, so clamping and snapping then stay at scroll 0.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // An unspecified width lets the menu take its own width; the exact height matches the
            // content row.
            measureChild(menu, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, getChildAt(0).getMeasuredHeight());
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // A 300 px row with a 120 px menu puts the menu at x 300 to 420, out of view until the
            // group is scrolled.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getRawX();
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A row with swiping off is still taken when it is already open, so it can be
                // closed. The parent is then barred from stealing the gesture.
                if (Math.abs(ev.getRawX() - mDownX) > mTouchSlop && (mCanLeftSwipe || getScrollX() > 0)) {
                    mSwiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mSwiping;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A leftward move gives a positive dx. With a 200 px menu at scroll 150, moving 80
                // px left asks for 230, which is clamped to 200.
                float dx = mLastX - ev.getRawX();
                mLastX = ev.getRawX();
                int x = (int) Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx));
                if (!mCanLeftSwipe && x > getScrollX()) {
                    return true;
                }
                scrollTo(x, 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSwiping = false;
                // With a 200 px menu, release at scroll 101 opens fully and at 100 closes.
                boolean open = mCanLeftSwipe && getScrollX() > getMenuWidth() / 2;
                scrollTo(open ? getMenuWidth() : 0, 0);
                return true;
            default:
                return true;
        }
    }
}
