/*
 * Converts dp to pixels using the system display density.
 */
package com.simba.base.utils;

import android.content.res.Resources;

public class SDSizeUtils {

    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
