package com.renlara.sdk.overseas.social;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * File helpers for sharing.
 */
public class FileUtils {

    /**
     * Decodes the image file at the given path.
     *
     * @return the bitmap, or null when the path is empty or the file can't be read as an image
     */
    public static Bitmap getBitMapFromPath(String path) {
        // Covers both null and "".
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Returns null rather than throwing for a missing or undecodable file. The image is
        // decoded at full size, with no downsampling.
        return BitmapFactory.decodeFile(path);
    }
}
