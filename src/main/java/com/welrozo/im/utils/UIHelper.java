/*
 * Shows text in a TextView with the first case-insensitive match of a filter coloured blue.
 */
package com.welrozo.im.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Locale;

/**
 * 界面工具
 */
public class UIHelper {

    /**
     * 显示 text, 其中与 filter 匹配(不分大小写)的部分高亮
     */
    public static void setFilterStr(TextView textView, String filter, String text) {
        if (text == null) {
            textView.setText("");
            return;
        }
        // A null or empty filter counts as no match, so the plain text is shown.
        int start = filter == null || filter.isEmpty() ? -1
                : text.toLowerCase(Locale.ROOT).indexOf(filter.toLowerCase(Locale.ROOT));
        if (start < 0) {
            textView.setText(text);
            return;
        }
        SpannableString span = new SpannableString(text);
        // Only the first match is coloured, from start to start plus the filter's length: "Ab" in
        // "xaby" colours indices 1 to 3.
        span.setSpan(new ForegroundColorSpan(Color.BLUE), start, start + filter.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
