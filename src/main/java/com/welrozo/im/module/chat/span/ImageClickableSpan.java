/*
 * An inline image span for chat text that reserves a fixed width and height. It shows a
 * placeholder drawable and loads the image from its URL with Glide. When the image arrives, the
 * span swaps it into ImageSpan's private drawable field by reflection and notifies a listener so
 * the host can redraw. URLs ending in .gif load as a GifDrawable and the rest load as plain
 * drawables. A click passes the URL to the click listener.
 */
package com.welrozo.im.module.chat.span;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sdlt.city.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrozo.im.utils.glide.RequestOAppUtils;

import java.lang.reflect.Field;

public class ImageClickableSpan extends ClickableImageSpan {

    private ImageClickListener mImageClickListener;
    private ImageLoadCompleteListener mImageLoadCompleteListener;
    private String url;
    private Context mContext;
    private int mWidth = 0;
    private int mHeight = 0;
    private boolean mLoadStarted;

    public ImageClickableSpan(Context context, String src, int width, int height, ImageClickListener listener, ImageLoadCompleteListener loadCompleteListener) {
        super(context.getResources().getDrawable(R.drawable.icon_chat_image_default), DynamicDrawableSpan.ALIGN_BASELINE);
        mContext = context;
        url = src;
        mWidth = width;
        mHeight = height;
        this.mImageClickListener = listener;
        this.mImageLoadCompleteListener = loadCompleteListener;
        // url, width and height are assigned first because this getDrawable call reads them. With
        // a non-empty url, it starts the Glide load during construction and sizes the placeholder
        // to width by height.
        getDrawable().setBounds(0, 0, mWidth, mHeight);
    }

    /**
     * The first call with a non-empty url starts the Glide load; later calls return the drawable
     * held, so the redraw after a load does not start another. An empty url returns the failure
     * drawable without loading.
     */
    @Override
    public Drawable getDrawable() {
        if (TextUtils.isEmpty(url)) {
            // A new failure drawable is created on each call, with no load and no bounds set here.
            return mContext.getResources().getDrawable(R.drawable.pic_fail_layer);
        }
        if (mLoadStarted) {
            return super.getDrawable();
        }
        // The flag is set before the request, so every later call, including redraws after the
        // load, returns the held drawable.
        mLoadStarted = true;

        // override makes Glide decode at exactly the span's width and height.
        RequestOptions options = RequestOAppUtils.getROChatImage().override(mWidth, mHeight);

        // The check ignores case, so "a.GIF" takes the GIF path, but a URL with a query after .gif
        // takes the plain path.
        if (url.toLowerCase().endsWith(".gif")) {
            Glide.with(mContext).asGif().load(url).apply(options).into(new SimpleTarget<GifDrawable>(){
                @Override
                public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                    setDrawable(resource);
                }
            });
        } else {
            Glide.with(mContext).asDrawable().load(url).apply(options).into(new SimpleTarget<Drawable>(){
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    setDrawable(resource);
                }
            });
        }
        return super.getDrawable();
    }

    public void setDrawable(Drawable drawable) {
        // Bounds are set first so that drawing uses the span's fixed size rather than the image's
        // own size.
        drawable.setBounds(0, 0, mWidth, mHeight);
        Field drawableField;
        try {
            drawableField = ImageSpan.class.getDeclaredField("mDrawable");
            drawableField.setAccessible(true);
            drawableField.set(this, null);
            drawableField.set(this, drawable);
            Field drawableRefField;
            // DynamicDrawableSpan caches its drawable in mDrawableRef. Clearing that cache makes
            // the next draw call getDrawable, which now returns the new image.
            drawableRefField = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
            drawableRefField.setAccessible(true);
            drawableRefField.set(this, null);

            if (mImageLoadCompleteListener != null) {
                mImageLoadCompleteListener.onComplete();
            }
            drawable.setCallback(null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // When no font metrics are passed in, only the width is returned.
        if(fm != null){
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // top 与 ascent 之间的距离
            float top = fontMetrics.top - fontMetrics.ascent;
            // With bottom alignment, the image's bottom sits on the descent: for height 200 and
            // descent 8, ascent is −192. Baseline alignment gives ascent −200. In both cases, top
            // keeps the font's own gap above ascent, and the casts truncate toward zero.
            if (mVerticalAlignment != ALIGN_BASELINE) {
                float ascent = fontMetrics.descent - mHeight;
                fm.ascent = (int)ascent;
                fm.top = (int)(ascent + top);
            } else {
                float ascent = -mHeight;
                fm.ascent = (int)ascent;
                fm.top = (int)(ascent + top);
            }
        }
        // The width always comes from the constructor, whatever drawable is loaded.
        return mWidth;
    }

    @Override
    public void onClick(View widget) {
        if (mImageClickListener != null) {
            // The listener receives the raw url, which may be empty.
            mImageClickListener.onClick(url);
        }
    }

    public interface ImageClickListener {
        public void onClick(String url);
    }

    public interface ImageLoadCompleteListener {
        public void onComplete();
    }
}
