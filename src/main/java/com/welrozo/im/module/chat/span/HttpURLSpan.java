/*
 * A URL span for chat text that draws links in the highlight color without underline and opens the
 * URL in an in-app web view on click. It keeps the last TextPaint it drew with, so setSpanColor
 * can recolor text already drawn.
 */
package com.welrozo.im.module.chat.span;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;
import android.view.View;

import cn.sdlt.city.R;

import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.utils.ActivityUtil;

public class HttpURLSpan extends URLSpan {

    private TextPaint mTextPaint;
    /**
     * The default color is read from the application context when the span is created, so that
     * context must already be set up.
     */
    private int spanColor = UCSChatApplication.getContext().getResources().getColor(R.color.chat_highlight_text_color);

    protected HttpURLSpan(Parcel src) {
        super(src);
    }

    public HttpURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View view) {
        ActivityUtil.toWebViewActivity(view.getContext(), this.getURL());
    }

    @Override
    public int getSpanTypeId() {
       return super.getSpanTypeId();
    }

    @Override
    public String getURL() {
        return super.getURL();
    }

    @Override
    public CharacterStyle getUnderlying() {
        return super.getUnderlying();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The paint is remembered only so that setSpanColor can reapply a new color to it.
        mTextPaint = ds;
        ds.setColor(spanColor);
        ds.setUnderlineText(false);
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
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, so a span rebuilt through CREATOR gets only what the Parcel constructor
     * reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<HttpURLSpan> CREATOR = new Parcelable.Creator<HttpURLSpan>() {
        @Override
        public HttpURLSpan createFromParcel(Parcel source) {
            return new HttpURLSpan(source);
        }

        @Override
        public HttpURLSpan[] newArray(int size) {
            return new HttpURLSpan[size];
        }
    };
}
