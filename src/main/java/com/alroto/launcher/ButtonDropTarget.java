/*
 * Serves as a drop bar button that is both a drop target and a drag listener; on its own it
 * accepts no drop and does nothing on drop, fling, drag over, drag start or drag end. Drag enter
 * and exit swap the label between mHoverColor and the text colors captured at inflation, and
 * mActive alone decides whether drops are enabled. setLauncher must be called before the hit
 * rectangle is asked for, since that reads the launcher's drag layer.
 */
package com.alroto.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button of the drop bar at the top: active for the drags it can handle, it lights up while an
 * item is held over it.
 */
public class ButtonDropTarget extends TextView implements DropTarget, DragController.DragListener {
    protected final int mTransitionDuration;
    protected Launcher mLauncher;
    protected SearchDropTargetBar mSearchDropTargetBar;
    protected boolean mActive;
    protected int mHoverColor;
    private ColorStateList mNormalColor;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTransitionDuration = 150;
        mHoverColor = 0xFFFF5252;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Captured after inflation so onDragExit can restore the XML text colors; until then it is
        // null and both drag callbacks leave the color untouched.
        mNormalColor = getTextColors();
    }

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    public void setSearchDropTargetBar(SearchDropTargetBar searchDropTargetBar) {
        mSearchDropTargetBar = searchDropTargetBar;
    }

    /** The button's icon, a transition from its normal to its hover look, or null. */
    public TransitionDrawable getCurrentDrawable() {
        // Returns the first non-null of the left, top, right and bottom drawables; any drawable
        // there that is not a TransitionDrawable makes the cast throw ClassCastException.
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                return (TransitionDrawable) drawable;
            }
        }
        return null;
    }

    public boolean isDropEnabled() {
        return mActive;
    }

    public boolean acceptDrop(DragObject d) {
        return false;
    }

    public void onDrop(DragObject d) {
    }

    public void onFlingToDelete(DragObject d) {
    }

    public void onDragEnter(DragObject d) {
        if (mNormalColor != null) {
            setTextColor(mHoverColor);
        }
    }

    public void onDragOver(DragObject d) {
    }

    public void onDragExit(DragObject d) {
        if (mNormalColor != null) {
            setTextColor(mNormalColor);
        }
    }

    public void onDragStart(DragSource source, Object info) {
    }

    public void onDragEnd() {
    }

    public void getHitRectRelativeToDragLayer(Rect outRect) {
        // Gives the rectangle in drag layer coordinates, so hit tests compare against the same
        // space as the drag.
        mLauncher.mDragLayer.getDescendantRectRelativeToSelf(this, outRect);
    }
}
