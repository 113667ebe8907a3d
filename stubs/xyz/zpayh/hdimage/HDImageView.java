// Stand-in for the HDImageView library view (xyz.zpayh.hdimage), which is not on Maven Central:
// an ImageView that loads a local file ("file://" or a path) or an http(s) URL and reports the
// source image size once loaded. An http(s) image is downloaded to the cache, and its source is then
// that file.
package xyz.zpayh.hdimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class HDImageView extends ImageView {

    private ImageSource mImageSource;
    private Bitmap mBitmap;

    public HDImageView(Context context) {
        super(context);
    }

    public HDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uri) {
        mBitmap = null;
        mImageSource = new ImageSource(Uri.parse(uri));
        final Uri source = mImageSource.getUri();
        if ("http".equals(source.getScheme()) || "https".equals(source.getScheme())) {
            new Thread(() -> {
                try (InputStream in = new URL(uri).openStream()) {
                    File file = File.createTempFile("hdimage", null, getContext().getCacheDir());
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    try (InputStream copy = new FileInputStream(file)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(copy);
                        post(() -> show(source, bitmap, Uri.fromFile(file)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            try (InputStream in = new FileInputStream(source.getPath())) {
                show(source, BitmapFactory.decodeStream(in), source);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void show(Uri source, Bitmap bitmap, Uri loaded) {
        if (mImageSource == null || mImageSource.getUri() != source || bitmap == null) {
            return;
        }
        mImageSource = new ImageSource(loaded);
        mBitmap = bitmap;
        setImageBitmap(bitmap);
    }

    public boolean isImageLoaded() {
        return mBitmap != null;
    }

    public int getSourceWidth() {
        return mBitmap == null ? 0 : mBitmap.getWidth();
    }

    public int getSourceHeight() {
        return mBitmap == null ? 0 : mBitmap.getHeight();
    }

    public ImageSource getImageSource() {
        return mImageSource;
    }
}
