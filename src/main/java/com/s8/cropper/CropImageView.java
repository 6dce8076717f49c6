/*
 * A new bitmap or view size recomputes the fitted image rectangle and resets the crop window.
 * Drawing, touch handling and cropping all read the two rectangles in view coordinates.
 * getCroppedImage maps the crop window back into bitmap pixels with the fit scale. setAspectRatio
 * and showGuidelines reset any user adjustment of the crop window.
 */
package com.s8.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image fitted into the view with a crop window over it. Dragging inside the window
 * moves it, dragging a corner resizes it (keeping the aspect ratio when fixed), and getCroppedImage() crops
 * the window's part of the image at the image's own resolution.
 */
public class CropImageView extends View {
    /**
     * A single paint is reused for the dimming fill, the border and the guidelines, so each
     * drawing step sets its style and colour first.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    /**
     * The default 1:1 ratio shapes every reset window; free corner drags ignore it unless
     * fixAspectRatio was called.
     */
    private int mAspectX = 1;
    private int mAspectY = 1;
    private boolean mFixedAspect;
    private boolean mGuidelines;
    /** where the image is drawn, in view coordinates */
    private final RectF mImageRect = new RectF();
    /** the crop window, in view coordinates */
    private final RectF mCrop = new RectF();
    /**
     * The handle grabbed at ACTION_DOWN, kept for the whole gesture; -1 means nothing is being
     * dragged.
     */
    private int mCorner = -1;
    /**
     * The previous touch point, used to move the window by the delta between events.
     */
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image (null clears it) with the largest crop window that fits. */
    public void setImageBitmap(Bitmap bitmap) {
        // The bitmap is kept at full size and only scaled when drawn.
        mBitmap = bitmap;
        layoutImage();
        invalidate();
    }

    /** The crop window's aspect ratio, width to height. */
    public void setAspectRatio(int aspectX, int aspectY) {
        // Non-positive values are ignored and the previous ratio stays, which keeps the divisions
        // in resetCrop and resize valid.
        if (aspectX > 0 && aspectY > 0) {
            mAspectX = aspectX;
            mAspectY = aspectY;
            resetCrop();
            invalidate();
        }
    }

    /**
     * Does not reset the window; it only constrains later corner drags.
     */
    public void fixAspectRatio() {
        mFixedAspect = true;
    }

    public void showGuidelines() {
        mGuidelines = true;
        resetCrop();
        invalidate();
    }

    /** The part of the image under the crop window, at full resolution; called off the UI thread. */
    public Bitmap getCroppedImage() {
        Bitmap bitmap = mBitmap;
        // Before layout, or with no image, the whole bitmap (or null) is returned unchanged.
        if (bitmap == null || mImageRect.width() <= 0) {
            return bitmap;
        }
        // One scale serves both axes because the image is fitted uniformly; for example, 2000 px
        // shown 500 px wide gives 4, so a window 50 px in becomes left 200.
        float scale = bitmap.getWidth() / mImageRect.width();
        int left = Math.max(0, Math.round((mCrop.left - mImageRect.left) * scale));
        int top = Math.max(0, Math.round((mCrop.top - mImageRect.top) * scale));
        // Sizes are clipped to the bitmap's edges and kept at least 1, because createBitmap
        // rejects zero sizes.
        int width = Math.min(bitmap.getWidth() - left, Math.round(mCrop.width() * scale));
        int height = Math.min(bitmap.getHeight() - top, Math.round(mCrop.height() * scale));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /**
     * Without a bitmap or size, both rectangles are emptied, which disables touch and cropping.
     */
    private void layoutImage() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            mImageRect.setEmpty();
            mCrop.setEmpty();
            return;
        }
        // Fit-centre: in a 1000x800 view a 2000x1000 bitmap gets scale 0.5, so it is drawn
        // 1000x500 starting 150 px from the top.
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        float w = mBitmap.getWidth() * scale;
        float h = mBitmap.getHeight() * scale;
        mImageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        resetCrop();
    }

    /** The largest window of the aspect ratio inside the image, centred. */
    private void resetCrop() {
        if (mImageRect.isEmpty()) {
            return;
        }
        float w = mImageRect.width();
        // For 16:9 in a 1000x500 image, h is first 562.5, which is too tall, so h becomes 500 and
        // w 888.9.
        float h = w * mAspectY / mAspectX;
        if (h > mImageRect.height()) {
            h = mImageRect.height();
            w = h * mAspectX / mAspectY;
        }
        mCrop.set(mImageRect.centerX() - w / 2, mImageRect.centerY() - h / 2, mImageRect.centerX() + w / 2, mImageRect.centerY() + h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, mImageRect, null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        // The four rectangles tile the image outside the window: top and bottom strips span the
        // full width, and the sides only the window's height, so no area is darkened twice.
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mCrop.top, mPaint);
        canvas.drawRect(mImageRect.left, mCrop.bottom, mImageRect.right, mImageRect.bottom, mPaint);
        canvas.drawRect(mImageRect.left, mCrop.top, mCrop.left, mCrop.bottom, mPaint);
        canvas.drawRect(mCrop.right, mCrop.top, mImageRect.right, mCrop.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(3);
        canvas.drawRect(mCrop, mPaint);
        if (mGuidelines) {
            mPaint.setStrokeWidth(1);
            // The two passes draw lines at one third and two thirds of each side.
            for (int i = 1; i < 3; i++) {
                float x = mCrop.left + mCrop.width() * i / 3;
                float y = mCrop.top + mCrop.height() * i / 3;
                canvas.drawLine(x, mCrop.top, x, mCrop.bottom, mPaint);
                canvas.drawLine(mCrop.left, y, mCrop.right, y, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCorner = corner(x, y);
                mLastX = x;
                mLastY = y;
                // Returning false with no window lets the rest of the gesture go elsewhere.
                return !mCrop.isEmpty();
            case MotionEvent.ACTION_MOVE:
                if (mCorner == 4) {
                    // The delta is clamped so the window stops at the image edges; 10 px of room
                    // and a 30 px drag move it 10 px.
                    float dx = Math.max(mImageRect.left - mCrop.left, Math.min(mImageRect.right - mCrop.right, x - mLastX));
                    float dy = Math.max(mImageRect.top - mCrop.top, Math.min(mImageRect.bottom - mCrop.bottom, y - mLastY));
                    mCrop.offset(dx, dy);
                } else if (mCorner >= 0) {
                    resize(x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            // Up, cancel and any other action end the drag.
            default:
                mCorner = -1;
                return true;
        }
    }

    /** 0..3 = corner (left-top, right-top, left-bottom, right-bottom), 4 = inside, -1 = outside. */
    private int corner(float x, float y) {
        // Edges count as hit within 24dp of the touch.
        float slop = 24 * getResources().getDisplayMetrics().density;
        boolean left = Math.abs(x - mCrop.left) < slop;
        boolean right = Math.abs(x - mCrop.right) < slop;
        boolean top = Math.abs(y - mCrop.top) < slop;
        boolean bottom = Math.abs(y - mCrop.bottom) < slop;
        // A touch near a vertical and a horizontal edge picks a corner even when it is outside the
        // window; near right and bottom gives 1 + 2 = 3.
        if ((left || right) && (top || bottom)) {
            return (right ? 1 : 0) + (bottom ? 2 : 0);
        }
        return mCrop.contains(x, y) ? 4 : -1;
    }

    /** Moves the held corner to x (and y, or the height the aspect gives), opposite corner fixed. */
    private void resize(float x, float y) {
        boolean right = (mCorner & 1) != 0;
        boolean bottom = (mCorner & 2) != 0;
        // The corner opposite the dragged one stays fixed.
        float anchorX = right ? mCrop.left : mCrop.right;
        float anchorY = bottom ? mCrop.top : mCrop.bottom;
        // Without a fixed ratio, each side stays at least 48dp.
        float minSize = 48 * getResources().getDisplayMetrics().density;
        // The pointer is clamped to the image before the distance to the anchor is taken.
        float w = Math.max(minSize, Math.abs(Math.max(mImageRect.left, Math.min(mImageRect.right, x)) - anchorX));
        float h = Math.max(minSize, Math.abs(Math.max(mImageRect.top, Math.min(mImageRect.bottom, y)) - anchorY));
        if (mFixedAspect) {
            float maxW = right ? mImageRect.right - anchorX : anchorX - mImageRect.left;
            float maxH = bottom ? mImageRect.bottom - anchorY : anchorY - mImageRect.top;
            // Width is limited by the horizontal room and by the vertical room converted through
            // the ratio; at 4:3 with 300 px of vertical room it is at most 400.
            w = Math.min(Math.min(w, maxW), maxH * mAspectX / mAspectY);
            h = w * mAspectY / mAspectX;
        }
        // The window is rebuilt outward from the anchor toward the dragged corner's side.
        mCrop.set(right ? anchorX : anchorX - w, bottom ? anchorY : anchorY - h,
                right ? anchorX + w : anchorX, bottom ? anchorY + h : anchorY);
    }
}
