// Stand-in for the HDImageView library view (xyz.zpayh.hdimage), which is not on Maven Central:
// an ImageView that loads a local file ("file://" or a path) or an http(s) URL and reports the
// source image size once loaded.
package xyz.zpayh.hdimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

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
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    post(() -> show(source, bitmap));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            try (InputStream in = new FileInputStream(source.getPath())) {
                show(source, BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void show(Uri source, Bitmap bitmap) {
        if (mImageSource == null || mImageSource.getUri() != source || bitmap == null) {
            return;
        }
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
