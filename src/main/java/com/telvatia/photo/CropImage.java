package com.telvatia.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop logic of the avatar screen: puts the picture and its crop frame in the CropImageView,
 * rotates the picture, cuts out the framed part and saves it. Longer work is announced to the
 * screen's handler with SHOW_PROGRESS and REMOVE_PROGRESS.
 */
public class CropImage {

    private final Activity mContext;
    private final CropImageView mImageView;
    private final Handler mHandler;
    private Bitmap mBitmap;

    public CropImage(Activity context, CropImageView imageView, Handler handler) {
        mContext = context;
        mImageView = imageView;
        mHandler = handler;
    }

    /** Shows the bitmap with a square frame as large as its shorter side, centred. */
    public void crop(Bitmap bm) {
        mBitmap = bm;
        int w = bm.getWidth();
        int h = bm.getHeight();
        // Example: 400x300 gives side 300, left 50, top 0, so the frame is (50, 0, 350, 300).
        int side = Math.min(w, h);
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        mImageView.setImageBitmap(bm);
        mImageView.setCropRect(new Rect(left, top, left + side, top + side), w, h);
    }

    /** The frame, in pixels of the current bitmap. */
    public Rect getCropRect() {
        return mImageView.getCropRect();
    }

    /** The framed part of the bitmap, at full size. */
    public Bitmap cropAndSave() {
        // The removal is in finally, so the progress goes away even when createBitmap throws.
        mHandler.sendEmptyMessage(CropImageActivity.SHOW_PROGRESS);
        try {
            Rect r = getCropRect();
            // crop must have run first: the frame is in pixels of mBitmap, and both are set there
            // together.
            return Bitmap.createBitmap(mBitmap, r.left, r.top, r.width(), r.height());
        } finally {
            mHandler.sendEmptyMessage(CropImageActivity.REMOVE_PROGRESS);
        }
    }

    /** Writes the bitmap to path (JPEG for .jpg/.jpeg, PNG otherwise) and returns the file's path. */
    public String saveToLocal(Bitmap bm, String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        // The mkdirs result isn't checked. If the folder can't be made, FileOutputStream throws.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String lower = path.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality of 100. A failed compress becomes an IOException, so no path
            // is returned for a file that wasn't written.
            if (!bm.compress(format, 100, out)) {
                throw new IOException("could not write " + path);
            }
        }
        return file.getAbsolutePath();
    }

    /** Rotates the picture clockwise by degrees off the UI thread, then shows it with a new frame. */
    public void startRotate(final float degrees) {
        // Nothing runs before a bitmap is shown or while the screen is finishing.
        if (mBitmap == null || mContext.isFinishing()) {
            return;
        }
        // Captured so a crop() that changes mBitmap meanwhile doesn't change what this thread
        // rotates.
        final Bitmap source = mBitmap;
        mHandler.sendEmptyMessage(CropImageActivity.SHOW_PROGRESS);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Matrix m = new Matrix();
                m.postRotate(degrees);
                // For 90 degrees, width and height swap: 400x300 becomes 300x400, and crop() then
                // centres a new frame on it.
                final Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
                // The view and the new frame are set only on mHandler's thread, never on this
                // worker.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        crop(rotated);
                        mHandler.sendEmptyMessage(CropImageActivity.REMOVE_PROGRESS);
                    }
                });
            }
        }).start();
    }
}
