// Stand-in for the Facebook SDK SharePhoto: one photo (bitmap and/or image URL) to share.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Holds only a bitmap and an image URL, where the SDK photo also has a caption and a
 * user-generated flag.
 */
public final class SharePhoto {
    private final Bitmap bitmap;
    private final Uri imageUrl;

    private SharePhoto(Bitmap bitmap, Uri imageUrl) {
        this.bitmap = bitmap;
        this.imageUrl = imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public static final class Builder {
        private Bitmap bitmap;
        private Uri imageUrl;

        public Builder setBitmap(Bitmap b) {
            bitmap = b;
            return this;
        }

        public Builder setImageUrl(Uri url) {
            imageUrl = url;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(bitmap, imageUrl);
        }
    }
}
