/*
 * Draws a crop frame over the picture and lets the user drag it. The frame is stored in bitmap
 * pixels. bitmapToView maps it to view coordinates for drawing and hit tests, and moveFrame
 * inverts that mapping to turn drag distances back into bitmap pixels. Until setCropRect is
 * called, drawing and touch behave like a plain ImageView.
 */
package com.telvatia.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the picture with the crop frame over it; the area outside the frame is dimmed. The frame is
 * kept in bitmap pixels and can be dragged inside the picture.
 */
public class CropImageView extends ImageView {

    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDimPaint = new Paint();
    private Rect mCropRect;
    private int mBitmapWidth;
    private int mBitmapHeight;
    private boolean mDragging;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        // The stroke is 3 dp, so the frame looks the same thickness on every screen density.
        mFramePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        // An alpha of 0x99 is 153 of 255, roughly a 60 percent black veil outside the frame.
        mDimPaint.setColor(0x99000000);
    }

    /** Sets the frame, in pixels of a bitmap of the given size (the one shown). */
    void setCropRect(Rect cropRect, int bitmapWidth, int bitmapHeight) {
        // A copy is kept, and getCropRect also returns a copy, so no caller's Rect can move the
        // frame.
        mCropRect = new Rect(cropRect);
        mBitmapWidth = bitmapWidth;
        mBitmapHeight = bitmapHeight;
        invalidate();
    }

    Rect getCropRect() {
        return mCropRect == null ? null : new Rect(mCropRect);
    }

    /** Bitmap pixels to view coordinates: the drawable's density scale, then the image matrix. */
    private Matrix bitmapToView() {
        Matrix m = new Matrix();
        Drawable d = getDrawable();
        if (d != null && mBitmapWidth > 0 && mBitmapHeight > 0) {
            // A bitmap 1000 px wide whose drawable reports an intrinsic width of 500 gets a scale
            // of 0.5. With a zero bitmap size the scale stays at identity.
            m.setScale(d.getIntrinsicWidth() / (float) mBitmapWidth, d.getIntrinsicHeight() / (float) mBitmapHeight);
        }
        m.postConcat(getImageMatrix());
        // The image matrix is relative to the content area, so padding is added last.
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    private RectF frameOnView() {
        RectF r = new RectF(mCropRect);
        bitmapToView().mapRect(r);
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropRect == null || getDrawable() == null) {
            return;
        }
        RectF r = frameOnView();
        int w = getWidth();
        int h = getHeight();
        // The top and bottom strips span the full width, while the side strips span only the
        // frame's height, so no area is darkened twice.
        canvas.drawRect(0, 0, w, r.top, mDimPaint);
        canvas.drawRect(0, r.bottom, w, h, mDimPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, mDimPaint);
        canvas.drawRect(r.right, r.top, w, r.bottom, mDimPaint);
        canvas.drawRect(r, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCropRect == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only from inside the frame. Returning false elsewhere means the
                // view gets no further events from that gesture.
                mDragging = frameOnView().contains(event.getX(), event.getY());
                mLastX = event.getX();
                mLastY = event.getY();
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    moveFrame(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // The touch is consumed here, which clears the drag for the next gesture.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the frame by a view distance, keeping it inside the bitmap. */
    private void moveFrame(float dxView, float dyView) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one with zero scale, leaves the frame where it
        // is.
        if (!bitmapToView().invert(inverse)) {
            return;
        }
        float[] d = {dxView, dyView};
        inverse.mapVectors(d);
        int dx = Math.round(d[0]);
        int dy = Math.round(d[1]);
        // For a bitmap 800 px wide and a frame from 100 to 700, dx is limited to the range -100 to
        // 100. A drag of 150 becomes 100, which puts the right edge at 800.
        dx = Math.max(-mCropRect.left, Math.min(dx, mBitmapWidth - mCropRect.right));
        dy = Math.max(-mCropRect.top, Math.min(dy, mBitmapHeight - mCropRect.bottom));
        mCropRect.offset(dx, dy);
        invalidate();
    }
}
