/*
 * Abstract FrameLayout base for the built-in widget views, which turns a held touch into a long
 * press through CheckLongPressHelper. On touch down it posts the long-press check and registers
 * itself as the DragLayer's touch complete listener; onTouchComplete then cancels the pending
 * check, as up and cancel events do. Once a long press has fired, the next intercepted event is
 * claimed by this view.
 */
package com.alroto.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public abstract class LauncherKKWidgetHostView extends FrameLayout
	implements DragLayer$TouchCompleteListener {

	/**
	 * Null when the view is created with a context that is not a Launcher; touch down then skips
	 * the listener registration.
	 */
	private DragLayer mDragLayer;
	private CheckLongPressHelper mLongPressHelper = new CheckLongPressHelper(this);

	public LauncherKKWidgetHostView(Context context) {
		this(context, null);
	}

	public LauncherKKWidgetHostView(Context context, AttributeSet attrset) {
		super(context, attrset);
		if (context instanceof Launcher) {
			mDragLayer = ((Launcher) context).getDragLayer();
		}
	}

	public LauncherKKWidgetHostView(Context context, AttributeSet attrset,
			int defStyle) {
		super(context, attrset, defStyle, 0);
	    if( context instanceof Launcher) {
	    	mDragLayer = ((Launcher)context).getDragLayer();
	    }
	}

	public static Rect getDefaultPaddingForWidget() {
		// Returns a new zero Rect on each call, so callers may change it freely.
		return new Rect(0, 0, 0, 0);
	}

	@Override
	public void cancelLongPress() {
		super.cancelLongPress();
		mLongPressHelper.cancelLongPress();
	}

	@Override
	public int getDescendantFocusability() {
		// Returns this fixed value whatever was passed to setDescendantFocusability.
		return 393216;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result;

        if (mLongPressHelper.hasPerformedLongPress()) {
            // A long press has been performed, so we intercept and
            // let our parents receive the following events.
            mLongPressHelper.cancelLongPress();
            result = true;
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLongPressHelper.postCheckForLongPress();
        	    if( mDragLayer != null )
        		mDragLayer.setTouchCompleteListener(this);
        	    break;

                case MotionEvent.ACTION_MOVE:
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mLongPressHelper.cancelLongPress();
                    break;
            }

            // Returning false keeps events flowing to child views until a long press fires.
            result = false;
        }
        return result;
	}

	@Override
    public final void onTouchComplete() {
        mLongPressHelper.cancelLongPress();
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		default:
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mLongPressHelper.cancelLongPress();
			break;
		}
		// Never consumes events; it only cancels a pending long press on up or cancel.
		return false;
	}
}
