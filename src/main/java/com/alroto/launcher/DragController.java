/*
 * Runs one drag at a time through shared fields. startDrag builds the DragObject and DragView.
 * Touches from the drag layer then move the view and feed the velocity tracker. An up event ends
 * in either a normal drop or a fling to the delete target, and endDrag clears the drag after
 * either one. mLastDropTarget remembers which target is under the finger, so enter and exit calls
 * arrive in pairs. startDrag uses the touch position that the touch methods recorded earlier.
 */
package com.alroto.launcher;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * Runs a drag: the drag view follows the finger, the drop target under it is told of the drag,
 * and on release the item is dropped there (or flung at the delete target) and its source is told
 * how it went. Touches reach it from the drag layer.
 */
public class DragController {
    /** Hears when drags start and end. */
    interface DragListener {
        /**
         * Called before the drag object exists, with the same source and info that startDrag gets.
         */
        void onDragStart(DragSource source, Object info);

        void onDragEnd();
    }

    private final Launcher mLauncher;
    /**
     * findDropTarget scans from the end, so a target added later wins where two targets overlap.
     */
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<DropTarget>();
    private final ArrayList<DragListener> mListeners = new ArrayList<DragListener>();
    private DropTarget mFlingToDeleteDropTarget;
    /**
     * A quarter of the device's maximum fling speed, in pixels per second. For example, a maximum
     * of 8000 gives 2000.
     */
    private final int mFlingToDeleteThreshold;
    private final Rect mRectTemp = new Rect();
    /**
     * Built anew by each startDrag.
     */
    private DropTarget.DragObject mDragObject;
    private DropTarget mLastDropTarget;
    private VelocityTracker mVelocityTracker;
    private boolean mDragging;
    /**
     * The last touch position in drag layer coordinates. Both touch methods set it.
     */
    private int mMotionX;
    private int mMotionY;

    public DragController(Launcher launcher) {
        mLauncher = launcher;
        mFlingToDeleteThreshold = ViewConfiguration.get(launcher).getScaledMaximumFlingVelocity() / 4;
    }

    public boolean isDragging() {
        return mDragging;
    }

    public void addDragListener(DragListener l) {
        mListeners.add(l);
    }

    public void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }

    public void setFlingToDeleteDropTarget(DropTarget target) {
        mFlingToDeleteDropTarget = target;
    }

    /**
     * Starts dragging an item whose picture is bitmap, drawn with its top left at (dragLayerX,
     * dragLayerY); the last touch decides where the finger holds it.
     */
    void startDrag(Bitmap bitmap, int dragLayerX, int dragLayerY, DragSource source, Object dragInfo) {
        // The loop runs over a copy, so a listener can add or remove listeners during the callback
        // without a ConcurrentModificationException.
        for (DragListener listener : new ArrayList<DragListener>(mListeners)) {
            listener.onDragStart(source, dragInfo);
        }
        mDragging = true;
        mDragObject = new DropTarget.DragObject();
        mDragObject.dragSource = source;
        mDragObject.dragInfo = dragInfo;
        // These offsets keep the finger on the same spot of the picture. A touch at (120, 300)
        // with the picture's corner at (100, 260) gives offsets (20, 40).
        mDragObject.xOffset = mMotionX - dragLayerX;
        mDragObject.yOffset = mMotionY - dragLayerY;
        mDragObject.dragView = new DragView(mLauncher, bitmap, mDragObject.xOffset, mDragObject.yOffset);
        mDragObject.dragView.show(mMotionX, mMotionY);
        // The first move runs at once, so the target under the finger gets enter and over calls
        // before any movement.
        handleMoveEvent(mMotionX, mMotionY);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Tracking starts here, before any drag, so the fling speed includes movement from earlier
        // in the gesture.
        acquireVelocityTrackerAndAddMovement(ev);
        mMotionX = (int) ev.getX();
        mMotionY = (int) ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A new gesture forgets the target from the last one.
            mLastDropTarget = null;
        }
        // Once a drag runs, this returns true, so the rest of the gesture goes to onTouchEvent.
        return mDragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return false;
        }
        acquireVelocityTrackerAndAddMovement(ev);
        mMotionX = (int) ev.getX();
        mMotionY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(mMotionX, mMotionY);
                break;
            case MotionEvent.ACTION_UP:
                handleMoveEvent(mMotionX, mMotionY);
                // 1000 puts the speed in pixels per second, the same unit as the threshold.
                mVelocityTracker.computeCurrentVelocity(1000);
                // The Y speed is negated, so only a fast upward fling counts. With a threshold of
                // 2000, a Y speed of -2500 flings the item, while +2500 drops it normally.
                if (mFlingToDeleteDropTarget != null && mDragObject.dragSource.supportsFlingToDelete()
                        && -mVelocityTracker.getYVelocity() > mFlingToDeleteThreshold) {
                    dropOnFlingToDeleteTarget();
                } else {
                    drop(mMotionX, mMotionY);
                }
                // Both paths end here, which removes the drag view and tells the listeners.
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return true;
    }

    private void cancelDrag() {
        if (mDragging) {
            // On cancel the source hears of a null target and no success.
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            mDragObject.deferDragViewCleanupPostAnimation = false;
            mDragObject.dragSource.onDropCompleted(null, mDragObject, false, false);
        }
        // endDrag runs even when no drag is active, so the velocity tracker is still released.
        endDrag();
    }

    private void endDrag() {
        if (mDragging) {
            mDragging = false;
            mDragObject.dragView.remove();
            for (DragListener listener : new ArrayList<DragListener>(mListeners)) {
                listener.onDragEnd();
            }
        }
        // The next touch obtains a fresh tracker.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void handleMoveEvent(int x, int y) {
        mDragObject.dragView.move(x, y);
        DropTarget dropTarget = findDropTarget(x, y);
        mDragObject.x = x;
        mDragObject.y = y;
        // Enter and exit are sent only when the target changes; onDragOver is sent on every move.
        if (dropTarget != mLastDropTarget) {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            if (dropTarget != null) {
                dropTarget.onDragEnter(mDragObject);
            }
        }
        if (dropTarget != null) {
            dropTarget.onDragOver(mDragObject);
        }
        mLastDropTarget = dropTarget;
    }

    private void drop(int x, int y) {
        DropTarget dropTarget = findDropTarget(x, y);
        mDragObject.x = x;
        mDragObject.y = y;
        mDragObject.dragComplete = true;
        boolean accepted = false;
        if (dropTarget != null) {
            // The target hears exit before acceptDrop and onDrop.
            dropTarget.onDragExit(mDragObject);
            if (dropTarget.acceptDrop(mDragObject)) {
                dropTarget.onDrop(mDragObject);
                accepted = true;
            }
        }
        // The source always hears back. The target may be null here, and accepted is false when
        // there is no target or the target refused.
        mDragObject.dragSource.onDropCompleted((View) dropTarget, mDragObject, false, accepted);
    }

    private void dropOnFlingToDeleteTarget() {
        mDragObject.dragComplete = true;
        // The old target gets its exit unless it is the delete target itself.
        if (mLastDropTarget != null && mLastDropTarget != mFlingToDeleteDropTarget) {
            mLastDropTarget.onDragExit(mDragObject);
        }
        // Enter followed at once by exit gives the delete target a full enter-exit pair before it
        // is asked to accept.
        mFlingToDeleteDropTarget.onDragEnter(mDragObject);
        mFlingToDeleteDropTarget.onDragExit(mDragObject);
        boolean accepted = mFlingToDeleteDropTarget.acceptDrop(mDragObject);
        if (accepted) {
            mFlingToDeleteDropTarget.onFlingToDelete(mDragObject);
        }
        mDragObject.dragSource.onDropCompleted((View) mFlingToDeleteDropTarget, mDragObject, true, accepted);
    }

    private DropTarget findDropTarget(int x, int y) {
        // Disabled targets are skipped, the first hit from the end wins, and the result is null
        // when no rectangle holds the point.
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = mDropTargets.get(i);
            if (!target.isDropEnabled()) {
                continue;
            }
            target.getHitRectRelativeToDragLayer(mRectTemp);
            if (mRectTemp.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    private void acquireVelocityTrackerAndAddMovement(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }
}
