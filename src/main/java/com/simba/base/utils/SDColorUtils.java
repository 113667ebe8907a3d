/*
 * Colour helpers that judge a colour light or dark by weighted brightness and parse colour text,
 * falling back to a given value.
 */
package com.simba.base.utils;

import android.graphics.Color;

public class SDColorUtils {

    /** True when the colour is light enough to need dark text and icons on it. */
    public static boolean isLightColor(int color) {
        // Weighted luma (0 to 255) becomes darkness (0 to 1). Pure yellow 0xFFFF00 gives 1 - (76.2
        // + 149.7) / 255 ≈ 0.11, so it counts as light.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.5;
    }

    /** Parses "#RRGGBB"/"#AARRGGBB" (the '#' may be left out); an empty or unparsable text gives 0 ("not set"). */
    public static int getColorByString(String color) {
        return getColorByString(color, 0);
    }

    public static int getColorByString(String color, int defaultColor) {
        if (SDTextUtil.isEmpty(color)) {
            return defaultColor;
        }
        try {
            // Adds the '#' that Color.parseColor requires. Text such as "ZZZ", or a wrong digit
            // count, throws and so falls back to defaultColor.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
