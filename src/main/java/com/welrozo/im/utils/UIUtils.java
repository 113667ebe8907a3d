/*
 * Puts one drawable beside a TextView's text and clears the other three sides.
 */
package com.welrozo.im.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * 界面工具
 */
public class UIUtils {

    /**
     * 设置文字旁的图片
     *
     * @param drawable  图片资源，0 时清除
     * @param direction 0-左，1-上，2-右，3-下
     */
    public static void setTvDirectionImg(Context context, TextView textView, int drawable, int direction) {
        // All four sides start null, so only the chosen side gets a picture; a drawable of 0
        // clears every side.
        Drawable[] drawables = new Drawable[4];
        if (drawable != 0) {
            // direction must be 0 to 3, or the array index throws.
            drawables[direction] = context.getResources().getDrawable(drawable);
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
