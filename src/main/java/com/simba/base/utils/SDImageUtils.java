/*
 * Decodes a bitmap from any URI the content resolver can open, and rejects a null URI with
 * FileNotFoundException before opening anything.
 */
package com.simba.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SDImageUtils {

    /** Decodes the image behind a file or content URI; null when the data is no image. */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new FileNotFoundException("no image uri");
        }
        // try-with-resources closes the stream after decoding. BitmapFactory returns null, not an
        // exception, for data it cannot decode.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
