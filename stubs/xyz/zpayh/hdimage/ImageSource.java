// Stand-in for the HDImageView library's image source (xyz.zpayh.hdimage): the loaded uri.
package xyz.zpayh.hdimage;

import android.net.Uri;

public class ImageSource {
    private final Uri mUri;

    public ImageSource(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }
}
