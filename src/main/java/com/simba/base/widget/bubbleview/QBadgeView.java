/*
 * Draws a rounded number badge as a full-size overlay above its target and handles dragging it
 * off. bindTarget wraps the target and this view in a shared FrameLayout. The setters only store a
 * value and invalidate. onDraw computes mBadgeRect, which onTouchEvent later uses for hit tests.
 * Between touch events, the drag state lives in mDragging, mDownX and mDownY, and every drag step
 * is reported to mDragListener along with mTarget.
 */
package com.simba.base.widget.bubbleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Number badge over a target view (bindTarget puts the target and the badge in one frame). A
 * number of 0 or less hides it; above 99 it shows "99+". With a drag listener set, dragging the
 * badge away far enough clears it (STATE_SUCCEED), a short drag is cancelled.
 */
public class QBadgeView extends View implements Badge {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Where the badge was last drawn. Touch hit tests read it, so it stays empty and catches no
     * press until the first draw with a positive number.
     */
    private final RectF mBadgeRect = new RectF();
    private View mTarget;
    private int mBadgeNumber;
    private int mGravity = Gravity.END | Gravity.TOP;
    /**
     * Distance in pixels from the chosen edge. It is ignored on an axis with centre gravity.
     */
    private float mOffsetX;
    private float mOffsetY;
    private OnDragStateChangedListener mDragListener;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    public QBadgeView(Context context) {
        super(context);
        mBgPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(11));
    }

    public QBadgeView bindTarget(View target) {
        ViewParent parent = target.getParent();
        mTarget = target;
        if (parent instanceof BadgeContainer) {
            // bound before: this badge takes the place of the earlier one
            BadgeContainer container = (BadgeContainer) parent;
            // Child 0 is the target, added first when the container is made below. Every later
            // child is an earlier badge.
            container.removeViews(1, container.getChildCount() - 1);
            container.addView(this, matchParent());
            return this;
        }
        // A target with no parent view group cannot be wrapped. The badge is returned unattached
        // and draws nowhere.
        if (!(parent instanceof ViewGroup)) {
            return this;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // Index and layout params are read before removal, so the container takes the target's
        // exact slot and size in the parent.
        group.removeView(target);
        BadgeContainer container = new BadgeContainer(getContext());
        if (group instanceof RelativeLayout) {
            // siblings placed relative to the target keep their anchor
            container.setId(target.getId());
        }
        // The target goes in first and the badge second so the badge draws on top. Both fill the
        // container.
        container.addView(target, matchParent());
        container.addView(this, matchParent());
        group.addView(container, index, params);
        return this;
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Holds a bound target and its badge. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        if (showShadow) {
            // Adds a 1dp blur shifted 1dp downward, drawn under the badge shape.
            mBgPaint.setShadowLayer(dp(1), 0, dp(1), 0x55000000);
        } else {
            mBgPaint.clearShadowLayer();
        }
        invalidate();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        // With isDpValue true, the values are scaled by density, so 4dp at density 3 becomes 12
        // pixels.
        mOffsetX = isDpValue ? dp(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        mBgPaint.setColor(color);
        invalidate();
        return this;
    }

    /**
     * Any value is stored. 0 or less hides the badge at the next draw and turns dragging off.
     */
    public QBadgeView setBadgeNumber(int number) {
        mBadgeNumber = number;
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    public QBadgeView setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        mDragListener = listener;
        return this;
    }

    private String getBadgeText() {
        // 100 and above show as "99+". Lower values print as they are.
        return mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeNumber <= 0) {
            return;
        }
        String text = getBadgeText();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Height is the font's line height plus 2dp, and width never drops below it, so one digit
        // gives a circle and longer text a pill.
        float height = fm.descent - fm.ascent + dp(2);
        float width = Math.max(height, mTextPaint.measureText(text) + dp(8));
        // START and END are resolved against the layout direction first so right-to-left layouts
        // mirror. Vertical gravity needs no resolving.
        int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        // Any horizontal gravity except LEFT or CENTER_HORIZONTAL, including none, places the
        // badge from the right edge. In a 100px-wide view, a 20px badge with a 4px offset gets
        // left = 100 - 20 - 4 = 76.
        float left = horizontal == Gravity.LEFT ? mOffsetX
                : horizontal == Gravity.CENTER_HORIZONTAL ? (getWidth() - width) / 2 : getWidth() - width - mOffsetX;
        // Likewise, anything except TOP or CENTER_VERTICAL is placed from the bottom edge.
        float top = vertical == Gravity.TOP ? mOffsetY
                : vertical == Gravity.CENTER_VERTICAL ? (getHeight() - height) / 2 : getHeight() - height - mOffsetY;
        mBadgeRect.set(left, top, left + width, top + height);
        // A corner radius of half the height rounds both ends fully.
        canvas.drawRoundRect(mBadgeRect, height / 2, height / 2, mBgPaint);
        // drawText takes a baseline. Subtracting the mean of ascent and descent puts the glyphs'
        // middle on the rectangle's centre.
        canvas.drawText(text, mBadgeRect.centerX(), mBadgeRect.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener or a shown number the event is refused, so touches pass through to
        // the target below.
        if (mDragListener == null || mBadgeNumber <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press inside the drawn badge starts a drag. Presses elsewhere on this
                // full-size overlay pass through.
                if (!mBadgeRect.contains(event.getX(), event.getY())) {
                    return false;
                }
                mDragging = true;
                mDownX = event.getX();
                mDownY = event.getY();
                // Stops the ancestors from intercepting the gesture, e.g. a scrolling list, while
                // the badge is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                mDragListener.onDragStateChanged(OnDragStateChangedListener.STATE_START, this, mTarget);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    mDragListener.onDragStateChanged(isOutOfRange(event) ? OnDragStateChangedListener.STATE_DRAGGING_OUT_OF_RANGE
                            : OnDragStateChangedListener.STATE_DRAGGING, this, mTarget);
                }
                // A move with no drag in progress returns false, so other views can handle it.
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                // Success needs a real lift beyond the range. ACTION_CANCEL always counts as
                // cancelled, however far the finger went.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && isOutOfRange(event)) {
                    // The number is cleared before the callback, so the listener already sees 0
                    // from getBadgeNumber.
                    setBadgeNumber(0);
                    mDragListener.onDragStateChanged(OnDragStateChangedListener.STATE_SUCCEED, this, mTarget);
                } else {
                    mDragListener.onDragStateChanged(OnDragStateChangedListener.STATE_CANCELED, this, mTarget);
                }
                return true;
            default:
                return mDragging;
        }
    }

    private boolean isOutOfRange(MotionEvent event) {
        // Straight-line distance from the press point. Beyond 40dp (120px at density 3) counts as
        // out of range.
        return Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > dp(40);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
