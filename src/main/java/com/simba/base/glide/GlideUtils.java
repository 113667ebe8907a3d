/*
 * Loads images into ImageViews through Glide and draws round name avatars locally. Every entry
 * point returns early for a null view. Paths that set a drawable directly first clear the view's
 * Glide request, so an older load still running cannot overwrite it. loadCircleImage chooses
 * between a remote load and a name avatar by the shape of the text.
 */
package com.simba.base.glide;

import android.content.ContentUris;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.simba.base.utils.SDTextUtil;

import java.io.InputStream;

/**
 * Image loading for the app's views (Glide).
 */
public class GlideUtils {

    /**
     * Fixed ARGB background for the name avatars drawn by loadCircleImage. loadNickNameImage takes
     * its colours from resources instead.
     */
    private static final int NAME_AVATAR_BG = 0xFF4A90E2;
    /**
     * Side in pixels of the square avatar bitmap. The text size is a third of it: 96 / 3 = 32 px.
     */
    private static final int NAME_AVATAR_SIZE = 96;

    public static void loadImage(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadImage(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(resId).into(imageView);
    }

    /** Loads url with the given options; signature keys the cache entry beside the url. */
    public static void loadImage(ImageView imageView, String url, RequestOptions options, String signature) {
        if (imageView == null) {
            return;
        }
        // Null options load with defaults. A null signature leaves the cache keyed by the url
        // alone.
        RequestOptions requestOptions = options == null ? new RequestOptions() : options;
        if (signature != null) {
            // A changed signature string makes Glide treat the same url as a new cache entry and
            // fetch it again.
            requestOptions = requestOptions.signature(new ObjectKey(signature));
        }
        Glide.with(imageView).load(url).apply(requestOptions).into(imageView);
    }

    public static void loadCircleImage(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * A round image: an image address (URL, file path or URI) is loaded with the placeholder
     * meanwhile and on failure; any other text is a name, shown as a round name avatar; no text
     * shows the placeholder.
     */
    public static void loadCircleImage(ImageView imageView, String urlOrName, int placeholder) {
        if (imageView == null) {
            return;
        }
        // With no text there is nothing to load or spell out, so only the round placeholder
        // resource is shown.
        if (SDTextUtil.isEmpty(urlOrName)) {
            loadCircleImage(imageView, placeholder);
        } else if (isImageAddress(urlOrName)) {
            Glide.with(imageView).load(urlOrName)
                    .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                    .into(imageView);
        } else {
            // Clearing cancels any pending Glide load for this view, which would otherwise replace
            // the avatar when it completes.
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(nameAvatar(imageView.getResources(), urlOrName, NAME_AVATAR_BG, Color.WHITE));
        }
    }

    /** A round name avatar in the given colours; the default image when there is no name. */
    public static void loadNickNameImage(ImageView imageView, String nickName, int defaultResId, int bgColorRes, int textColorRes) {
        if (imageView == null) {
            return;
        }
        if (SDTextUtil.isEmpty(nickName)) {
            loadCircleImage(imageView, defaultResId);
            return;
        }
        // Cleared for the same reason as in loadCircleImage, before the drawable is set directly.
        Glide.with(imageView).clear(imageView);
        imageView.setImageDrawable(nameAvatar(imageView.getResources(), nickName,
                ContextCompat.getColor(imageView.getContext(), bgColorRes),
                ContextCompat.getColor(imageView.getContext(), textColorRes)));
    }

    /** The phone book photo of the contact, round; the default image when it has none. */
    public static void displayPhoneContactHeadImage(ImageView imageView, int defaultResId, long contactId) {
        if (imageView == null) {
            return;
        }
        Bitmap photo = null;
        // Ids of 0 or below skip the lookup and go straight to the default image.
        if (contactId > 0) {
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
            // A contact without a photo gives a null stream. Any failure to open or decode also
            // ends in the default image. The stream is read and decoded synchronously on the
            // calling thread, then closed by try-with-resources.
            try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(
                    imageView.getContext().getContentResolver(), uri)) {
                if (in != null) {
                    photo = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                photo = null;
            }
        }
        if (photo == null) {
            loadCircleImage(imageView, defaultResId);
            return;
        }
        // The photo is set directly rather than through Glide, so any earlier Glide request is
        // cancelled first.
        Glide.with(imageView).clear(imageView);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), photo);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }

    private static boolean isImageAddress(String text) {
        return text.contains("://") || text.startsWith("/");
    }

    /** The last two characters of the name (one when it is a single character) on a disc. */
    private static RoundedBitmapDrawable nameAvatar(Resources resources, String name, int bgColor, int textColor) {
        // Trimming keeps edge spaces out of the shown characters: "abcd " shows "cd" and "a" shows
        // "a". A name made only of spaces trims to nothing and draws a plain disc.
        String text = name.trim();
        if (text.length() > 2) {
            text = text.substring(text.length() - 2);
        }
        Bitmap bitmap = Bitmap.createBitmap(NAME_AVATAR_SIZE, NAME_AVATAR_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(NAME_AVATAR_SIZE / 3f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centre alignment fixes x at 48. For y, ascent is negative and descent positive, so
        // subtracting their mean from 48 centres the glyphs vertically instead of sitting them on
        // the midline.
        canvas.drawText(text, NAME_AVATAR_SIZE / 2f, NAME_AVATAR_SIZE / 2f - (fm.ascent + fm.descent) / 2, paint);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        // The circular flag clips the square bitmap to a disc when it is drawn.
        drawable.setCircular(true);
        return drawable;
    }
}
