/*
 * Subclasses supply only onClick. The drawable and alignment go straight to ImageSpan, and a tap
 * does nothing unless the hosting text view calls onClick.
 */
package com.welrozo.im.module.chat.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * An image span that can be tapped. ImageSpan is no ClickableSpan, so the text view showing it
 * (RichMessageTextview) finds it under the touch and calls onClick.
 */
public abstract class ClickableImageSpan extends ImageSpan {

    public ClickableImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public abstract void onClick(View view);
}
