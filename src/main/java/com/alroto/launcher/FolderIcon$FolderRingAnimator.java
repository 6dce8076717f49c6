/*
 * Each call to animateTo cancels any running animator and starts a 100 ms animation of mScale
 * toward the target, invalidating the cell layout on every frame so that it calls draw with the
 * new scale. Growing stops at 1.3, and shrinking back to 1 also removes the ring from the layout
 * when it ends. setCell and setCellLayout give the ring its position and the layout that draws it;
 * while no layout is set, frames only update mScale.
 */
package com.alroto.launcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The ring that grows around a cell while a dragged item is held over it, to show that dropping
 * there makes a folder (or adds to one).
 */
public class FolderIcon$FolderRingAnimator {
    /**
     * The radius grows to 1.3 times half the icon size, so a 96 px icon gives a ring of radius
     * 62.4.
     */
    private static final float ACCEPT_SCALE = 1.3f;
    private static final int DURATION = 100;
    private final Launcher mLauncher;
    private final FolderIcon mFolderIcon;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CellLayout mCellLayout;
    int mCellX;
    int mCellY;
    private float mScale = 1f;
    private ValueAnimator mAnimator;

    public FolderIcon$FolderRingAnimator(Launcher launcher, FolderIcon folderIcon) {
        mLauncher = launcher;
        mFolderIcon = folderIcon;
        mPaint.setColor(0x66FFFFFF);
    }

    public void setCell(int x, int y) {
        mCellX = x;
        mCellY = y;
    }

    public void setCellLayout(CellLayout layout) {
        mCellLayout = layout;
    }

    public void animateToAcceptState() {
        animateTo(ACCEPT_SCALE, false);
    }

    /** Shrinks the ring back; it leaves the cell layout when done. */
    public void animateToNaturalState() {
        animateTo(1f, true);
    }

    private void animateTo(float scale, final boolean hideWhenDone) {
        // Cancelling also fires the old animator's end listeners, so a shrink cut off midway still
        // removes the ring from the layout.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starting from the current mScale, not from 1, lets a reversal midway carry on smoothly
        // from where the ring is.
        mAnimator = ValueAnimator.ofFloat(mScale, scale);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                mScale = (Float) animation.getAnimatedValue();
                if (mCellLayout != null) {
                    mCellLayout.invalidate();
                }
            }
        });
        if (hideWhenDone) {
            mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
                public void onAnimationEnd(android.animation.Animator animation) {
                    if (mCellLayout != null) {
                        mCellLayout.hideFolderAccept(FolderIcon$FolderRingAnimator.this);
                    }
                }
            });
        }
        mAnimator.start();
    }

    void draw(Canvas canvas, float centerX, float centerY) {
        // With a 96 px icon at scale 1.15, the radius is 48 times 1.15, which is 55.2.
        float radius = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().iconSizePx / 2f * mScale;
        canvas.drawCircle(centerX, centerY, radius, mPaint);
    }
}
