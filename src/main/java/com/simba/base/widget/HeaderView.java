/*
 * Inflates base_view_header into itself and keeps its five text views. Setters return this so
 * set-up can be chained. Clicks reach mListener only when one is set, so a header without a
 * listener ignores taps. Right button 2 has no text or icon setter and shows what the layout gives
 * it.
 */
package com.simba.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sdlt.city.R;

/**
 * Page title bar: a left button (icon and/or text), a second left button, the title and two right
 * buttons (text or icon). initShowView chooses which buttons show; clicks go to the
 * OnChildClickListener.
 */
public class HeaderView extends FrameLayout {

    private final TextView mLeft;
    private final TextView mLeft2;
    private final TextView mTitle;
    private final TextView mRight1;
    private final TextView mRight2;
    /**
     * May be null or replaced at any time. The click lambdas read it when a click happens.
     */
    private OnChildClickListener mListener;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_view_header, this, true);
        mLeft = findViewById(R.id.base_header_left);
        mLeft2 = findViewById(R.id.base_header_left2);
        mTitle = findViewById(R.id.base_header_title);
        mRight1 = findViewById(R.id.base_header_right1);
        mRight2 = findViewById(R.id.base_header_right2);
        // The field is read at click time, not when the lambda is made, so setChildClickListener
        // still works after construction.
        mLeft.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLeft();
            }
        });
        // The second left button also calls onLeft, so a listener cannot tell the two left buttons
        // apart.
        mLeft2.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLeft();
            }
        });
        mRight1.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRight1();
            }
        });
        mRight2.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRight2();
            }
        });
    }

    /** Which of left, second left, right 1 and right 2 show. */
    public HeaderView initShowView(boolean showLeft, boolean showLeft2, boolean showRight1, boolean showRight2) {
        // All four are set on every call, and GONE frees the space too, so the layout closes up
        // around hidden buttons.
        mLeft.setVisibility(showLeft ? VISIBLE : GONE);
        mLeft2.setVisibility(showLeft2 ? VISIBLE : GONE);
        mRight1.setVisibility(showRight1 ? VISIBLE : GONE);
        mRight2.setVisibility(showRight2 ? VISIBLE : GONE);
        return this;
    }

    public HeaderView setChildClickListener(OnChildClickListener listener) {
        mListener = listener;
        return this;
    }

    public HeaderView setHeaderTitleText(CharSequence text) {
        mTitle.setText(text);
        return this;
    }

    public HeaderView setHeaderTitleText(int resId) {
        mTitle.setText(resId);
        return this;
    }

    public HeaderView setHeaderLeftText(CharSequence text) {
        mLeft.setText(text);
        return this;
    }

    public HeaderView setHeaderLeftText(int resId) {
        mLeft.setText(resId);
        return this;
    }

    public HeaderView setHeaderLeftIcon(int resId) {
        // The icon goes on the left side of the text. Zeros clear the other sides, and resId 0
        // removes the icon.
        mLeft.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    /** A null drawable takes the icon away. */
    public HeaderView setHeaderLeftIcon(Drawable drawable) {
        mLeft.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    /**
     * Only right button 1 has a text setter.
     */
    public HeaderView setHeaderRightText(int resId) {
        mRight1.setText(resId);
        return this;
    }

    public HeaderView setHeaderRight1Icon(int resId) {
        // The icon goes on the left side of the right-1 text, and 0 removes it.
        mRight1.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    /**
     * Both left buttons report through onLeft.
     */
    public interface OnChildClickListener {
        void onLeft();

        void onRight1();

        void onRight2();
    }
}
