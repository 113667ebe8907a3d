/*
 * Draws a ring with a gray full circle and a white arc over it. The white arc starts at the top
 * and grows clockwise in proportion to a progress value from 0 to 100. setProgress clamps the
 * value, stores whether the percent text should be shown, and asks for a redraw; onDraw sizes the
 * stroke, ring and text from the view's current size.
 */
package com.welrozo.im.module.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download progress: an arc of progress/100 of the circle, with the percent written in it
 * when asked for.
 */
public class CircularProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    private boolean mShowPercent;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress, boolean showPercent) {
        // Clamped to the range 0 to 100, so 130 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        mShowPercent = showPercent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the width; for a width of 100 that is 10, and the ring's
        // rectangle runs from 10 to 90 on each axis.
        float stroke = getWidth() / 10f;
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.GRAY);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(Color.WHITE);
        // -90 degrees is twelve o'clock; progress 25 gives a sweep of 360 * 25 / 100 = 90 degrees,
        // ending at three o'clock.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mPaint);
        if (mShowPercent) {
            // The style is switched to FILL for the text, and onDraw sets STROKE again at the
            // start of each draw.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(getHeight() / 4f);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // The text is centered horizontally; adding a third of the text size moves the
            // baseline down so the digits sit roughly in the vertical middle.
            canvas.drawText(mProgress + "%", getWidth() / 2f, getHeight() / 2f + mPaint.getTextSize() / 3, mPaint);
        }
    }
}
