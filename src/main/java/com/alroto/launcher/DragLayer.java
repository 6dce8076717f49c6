package com.alroto.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The launcher's top view: it holds the workspace, the dock and the bars above them, and draws
 * the circle that grows from an icon while its app opens.
 */
public class DragLayer extends FrameLayout {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCircleX;
    private int mCircleY;
    private int mCircleRadius;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(0xFFF5F5F5);
    }

    void setCircleCenter(int x, int y) {
        mCircleX = x;
        mCircleY = y;
    }

    /** Radius 0 hides the circle. */
    public void setCircleRadius(int radius) {
        mCircleRadius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCircleRadius > 0) {
            canvas.drawCircle(mCircleX, mCircleY, mCircleRadius, mCirclePaint);
        }
    }
}
