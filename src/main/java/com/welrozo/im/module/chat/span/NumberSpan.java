/*
 * A URL span whose URL text is a number. It draws in the highlight color without underline and
 * opens a NumberOperationDialog for that number on click. It remembers the last paint it drew
 * with, so setSpanColor can recolor at once.
 */
package com.welrozo.im.module.chat.span;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import cn.sdlt.city.R;

import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.chat.dailog.NumberOperationDialog;

public class NumberSpan extends URLSpan {

    private TextPaint mTextPaint;

    /**
     * The default color is resolved from the application context when the span is created.
     */
    private int spanColor = UCSChatApplication.getContext().getResources().getColor(R.color.chat_highlight_text_color);

    protected NumberSpan(Parcel src) {
        super(src);
    }

    public NumberSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View view) {
        String number = this.getURL();
        Context context = view.getContext();
        // The dialog opens only when both the view's context and the number are non-null.
        if (context != null && number != null) {
            new NumberOperationDialog(context, number).show();
        }
    }

    public void setSpanColor(int spanColor) {
        this.spanColor = spanColor;
        // Before the first draw there is no paint, so only the field changes and the next
        // updateDrawState applies it.
        if (this.mTextPaint != null) {
            this.mTextPaint.setColor(spanColor);
            this.mTextPaint.setUnderlineText(false);
            updateDrawState(this.mTextPaint);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        mTextPaint = ds;
        ds.setColor(spanColor);
        ds.setUnderlineText(false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<NumberSpan> CREATOR = new Parcelable.Creator<NumberSpan>() {
        @Override
        public NumberSpan createFromParcel(Parcel source) {
            return new NumberSpan(source);
        }

        @Override
        public NumberSpan[] newArray(int size) {
            return new NumberSpan[size];
        }
    };
}
