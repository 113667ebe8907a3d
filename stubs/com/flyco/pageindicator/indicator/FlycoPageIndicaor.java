// Stands in for FlycoPageIndicator (com.flyco.pageindicator), not on Maven Central: a row of dots
// under a ViewPager, one per page, the current one filled.
package com.flyco.pageindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FlycoPageIndicaor extends View {

    private final Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnselectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrent;

    public FlycoPageIndicaor(Context context) {
        this(context, null);
    }

    /**
     * Colours and dot sizes are fixed here and the layout's attributes are not read; the library
     * takes both from its own XML attributes.
     */
    public FlycoPageIndicaor(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectPaint.setColor(Color.DKGRAY);
        mUnselectPaint.setColor(Color.LTGRAY);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mCurrent = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                invalidate();
            }
        });
        invalidate();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dot = dp(6);
        setMeasuredDimension(resolveSize(getCount() * dot * 2, widthMeasureSpec), resolveSize(dot * 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count <= 1) {
            return;
        }
        float radius = dp(3);
        float gap = dp(8);
        float start = (getWidth() - (count - 1) * (2 * radius + gap)) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * (2 * radius + gap), getHeight() / 2f, radius, i == mCurrent ? mSelectPaint : mUnselectPaint);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
