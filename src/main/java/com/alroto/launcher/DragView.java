package com.alroto.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The picture of the dragged item that follows the finger, slightly enlarged, in the drag layer.
 */
public class DragView extends View {
    private static final float DRAG_SCALE = 1.1f;
    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final DragLayer mDragLayer;
    private final int mRegistrationX;
    private final int mRegistrationY;

    /** The registration point is where the touch sits in the bitmap. */
    public DragView(Launcher launcher, Bitmap bitmap, int registrationX, int registrationY) {
        super(launcher);
        mDragLayer = launcher.mDragLayer;
        mBitmap = bitmap;
        mRegistrationX = registrationX;
        mRegistrationY = registrationY;
        setScaleX(DRAG_SCALE);
        setScaleY(DRAG_SCALE);
        setPivotX(registrationX);
        setPivotY(registrationY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
    }

    void show(int touchX, int touchY) {
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(mBitmap.getWidth(), mBitmap.getHeight());
        lp.customPosition = true;
        mDragLayer.addView(this, lp);
        move(touchX, touchY);
    }

    /** Puts the registration point under the touch. */
    void move(int touchX, int touchY) {
        setTranslationX(touchX - mRegistrationX);
        setTranslationY(touchY - mRegistrationY);
    }

    void remove() {
        mDragLayer.removeView(this);
    }
}
