package com.alroto.launcher;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.alroto.launcher.allapps.AllAppsRecyclerView;

/**
 * The drawer list's fast-scroll thumb at its right edge. Dragged, it scrolls the list to the
 * same share of its length and shows the letter of the section there.
 */
public class BaseRecyclerViewFastScrollBar {
    /** The thumb's top-left corner in the list. */
    public Point mThumbOffset = new Point(-1, -1);
    private final AllAppsRecyclerView mRv;
    private final int mThumbWidth;
    private final int mThumbHeight;
    private final int mTouchInset;
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mIsDragging;
    private String mPopupSection;

    public BaseRecyclerViewFastScrollBar(AllAppsRecyclerView rv) {
        mRv = rv;
        float density = rv.getResources().getDisplayMetrics().density;
        mThumbWidth = (int) (6 * density);
        mThumbHeight = (int) (48 * density);
        mTouchInset = (int) (-24 * density);
        mThumbPaint.setColor(0xFF4285F4);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextSize(40 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Puts the thumb at the share of the list that is scrolled past. */
    public void setThumbOffsetFor(float progress) {
        int range = Math.max(0, mRv.getHeight() - mThumbHeight);
        mThumbOffset.set(mRv.getWidth() - mThumbWidth, (int) (progress * range));
    }

    public boolean isNearPoint(int x, int y) {
        Rect r = new Rect(mThumbOffset.x, mThumbOffset.y, mThumbOffset.x + mThumbWidth, mThumbOffset.y + mThumbHeight);
        r.inset(mTouchInset, mTouchInset);
        return mThumbOffset.x >= 0 && r.contains(x, y);
    }

    /** Down near the thumb starts a drag; moves scroll; up ends it. True while it is dragging. */
    public boolean handleTouch(int action, int x, int y) {
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            mIsDragging = isNearPoint(x, y);
        } else if (mIsDragging && action == android.view.MotionEvent.ACTION_MOVE) {
            float progress = Math.max(0f, Math.min(1f, (y - mThumbHeight / 2f) / Math.max(1, mRv.getHeight() - mThumbHeight)));
            mPopupSection = mRv.scrollToPositionAtProgress(progress);
            setThumbOffsetFor(progress);
            mRv.invalidate();
        } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
            boolean was = mIsDragging;
            mIsDragging = false;
            mPopupSection = null;
            mRv.invalidate();
            return was;
        }
        return mIsDragging;
    }

    public void drawOn(Canvas canvas) {
        if (mThumbOffset.x < 0) {
            return;
        }
        canvas.drawRect(mThumbOffset.x, mThumbOffset.y, mThumbOffset.x + mThumbWidth, mThumbOffset.y + mThumbHeight, mThumbPaint);
        if (mPopupSection != null) {
            float size = mTextPaint.getTextSize() * 1.6f;
            float cx = mThumbOffset.x - size;
            float cy = mThumbOffset.y + mThumbHeight / 2f;
            canvas.drawCircle(cx, cy, size / 2, mThumbPaint);
            canvas.drawText(mPopupSection, cx, cy + mTextPaint.getTextSize() / 3, mTextPaint);
        }
    }
}
