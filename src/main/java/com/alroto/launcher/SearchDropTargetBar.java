/*
 * Swaps a bar of drop targets (info, edit, delete) with the launcher's search bar while an item is
 * dragged. onFinishInflate finds the three buttons and builds the bar's animator, and setup, which
 * must run after it and before any drag, registers the buttons with the DragController and builds
 * the matching search bar animator. Forward runs reveal the drop target bar and hide the search
 * bar, and reverse runs undo this. Drag callbacks, showSearchBar and hideSearchBar all drive these
 * two animators, with mIsSearchBarHidden recording whether the search bar should stay hidden
 * across drags.
 */
package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.note8edge.note8launcher.galaxynote.R;

public class SearchDropTargetBar extends FrameLayout implements DragController.DragListener{

    private ObjectAnimator mDropTargetBarAnim;
    /**
     * Runs forward to hide the search bar and in reverse to show it; null until setup has run.
     */
    private ObjectAnimator mQSBSearchBarAnim;

    private View mQSBSearchBar;

    private ButtonDropTarget mInfoDropTarget;
    private ButtonDropTarget mDeleteDropTarget;
    private ButtonDropTarget mEditDropTarget;
    private View mDropTargetBar;

    /**
     * Set by hideSearchBar and cleared by showSearchBar; while set, drag start and end leave the
     * search bar animation alone.
     */
    private boolean mIsSearchBarHidden;

    private static final AccelerateInterpolator sAccelerateInterpolator = new AccelerateInterpolator();

    /**
     * One-shot flag: when set, the next onDragEnd clears it instead of reversing the animations.
     */
    private boolean mDeferOnDragEnd = false;

    private Drawable mPreviousBackground;
    private boolean mEnableDropDownDropTargets;

    /**
     * Search bar space height in pixels from the device profile; it is assigned and read only when
     * drop-down transitions are enabled.
     */
    private int mBarHeight;

    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchDropTargetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /*
     * Initialize the drop target buttons and the drop target bar animation
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mDropTargetBar = (View)findViewById(R.id.drag_target_bar);

        mInfoDropTarget = (ButtonDropTarget) mDropTargetBar.findViewById(R.id.info_target_text);
        mEditDropTarget = (ButtonDropTarget) mDropTargetBar.findViewById(R.id.edit_target_text);
        mDeleteDropTarget = (ButtonDropTarget) mDropTargetBar.findViewById(R.id.delete_target_text);

        mInfoDropTarget.setSearchDropTargetBar(this);
        mEditDropTarget.setSearchDropTargetBar(this);
        mDeleteDropTarget.setSearchDropTargetBar(this);

        // The config flag picks the transition: slide down from above by the search bar height, or
        // fade in from transparent. The start value is applied right away so the bar is out of
        // sight before the first drag.
        mEnableDropDownDropTargets = getResources().getBoolean(R.bool.config_useDropTargetDownTransition);
        if (mEnableDropDownDropTargets) {
            DeviceProfile profile = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
            mBarHeight = profile.searchBarSpaceHeightPx;
            mDropTargetBar.setTranslationY(-mBarHeight);
            mDropTargetBarAnim = LauncherAnimUtils.ofFloat(mDropTargetBar, "translationY", -mBarHeight, 0);
        } else {
            mDropTargetBar.setAlpha(0);
            mDropTargetBarAnim = LauncherAnimUtils.ofFloat(mDropTargetBar, "alpha", 0f, 1f);
        }

        setupAnimation(mDropTargetBarAnim, mDropTargetBar);
    }

    /**
     * Callers switch the view to a hardware layer before start or reverse, and this end listener
     * sets it back to none, so the layer exists only while animating. The duration scales the 200
     * ms base by Launcher.mAnimationSpeed and truncates it, e.g. a factor of 0.5 gives 100 ms.
     */
    private void setupAnimation(ObjectAnimator anim, final View view) {
        anim.setInterpolator(sAccelerateInterpolator);
        int duration = (int) (getTransitionInDuration() * Launcher.mAnimationSpeed);
        anim.setDuration(duration);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
    }

    public static int getTransitionInDuration() {
        return 200;
    }

    public static int getTransitionOutDuration() {
        return 175;
    }

    /**
     * Returns the search bar's rectangle in screen coordinates, or null before setup has supplied
     * the bar.
     */
    public Rect getSearchBarBounds() {
        if (mQSBSearchBar != null) {
            int[] pos = new int[2];
            mQSBSearchBar.getLocationOnScreen(pos);

            Rect rect = new Rect();
            rect.left = pos[0];
            rect.top = pos[1];
            rect.right = pos[0] + mQSBSearchBar.getWidth();
            rect.bottom = pos[1] + mQSBSearchBar.getHeight();
            return rect;
        } else {
            return null;
        }
    }

    /**
     * Sets up the drop targets and the search bar.
     */
    public void setup(Launcher launcher, DragController dragController) {
        dragController.addDragListener(this);
        dragController.addDragListener(mInfoDropTarget);
        dragController.addDragListener(mEditDropTarget);
        dragController.addDragListener(mDeleteDropTarget);
        dragController.addDropTarget(mInfoDropTarget);
        dragController.addDropTarget(mEditDropTarget);
        dragController.addDropTarget(mDeleteDropTarget);
        dragController.setFlingToDeleteDropTarget(mDeleteDropTarget);
        mInfoDropTarget.setLauncher(launcher);
        mEditDropTarget.setLauncher(launcher);
        mDeleteDropTarget.setLauncher(launcher);

        final View searchBar = mQSBSearchBar = launcher.getQsbBar();

        if (mEnableDropDownDropTargets) {
            // Mirrors the drop target bar animator, moving up by mBarHeight or fading out, so one
            // bar leaves as the other arrives.
            mQSBSearchBarAnim = LauncherAnimUtils.ofFloat(searchBar, "translationY", 0, -mBarHeight);
        } else {
            mQSBSearchBarAnim = LauncherAnimUtils.ofFloat(searchBar, "alpha", 1, 0f);
        }
        setupAnimation(mQSBSearchBarAnim, searchBar);
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
        mDropTargetBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mDropTargetBarAnim.start();

        // A search bar already hidden by hideSearchBar is not animated, so it is still hidden when
        // the drag ends.
        if (!mIsSearchBarHidden) {
            mQSBSearchBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            mQSBSearchBarAnim.start();
        }
    }

    /**
     * Makes the next drag end leave both animations in their dragged state until something else
     * reverses them, such as finishAnimations.
     */
    public void deferOnDragEnd() {
        mDeferOnDragEnd = true;
    }

    @Override
    public void onDragEnd() {
        if (!mDeferOnDragEnd) {
            mDropTargetBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            mDropTargetBarAnim.reverse();

            if (!mIsSearchBarHidden) {
                mQSBSearchBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                mQSBSearchBarAnim.reverse();
            }
        } else {
            mDeferOnDragEnd = false;
        }
    }

    /**
     * Unlike onDragEnd, this reverses both animators without consulting mIsSearchBarHidden or the
     * defer flag.
     */
    public void finishAnimations() {
        mDropTargetBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mDropTargetBarAnim.reverse();

        mQSBSearchBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mQSBSearchBarAnim.reverse();
    }

    public void showSearchBar(boolean animated) {
        final boolean isAnimating = mQSBSearchBarAnim.isRunning();
        // Acts when the bar is hidden, or when an animation is running and an instant change is
        // asked for: showSearchBar(false) during the hide animation of a drag cancels it and snaps
        // the bar to translation 0 or alpha 1. Animated showing reverses the hide animation.
        if (mIsSearchBarHidden || (isAnimating && !animated)) {
            if (animated) {
                mQSBSearchBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                mQSBSearchBarAnim.reverse();
            } else {
                mQSBSearchBarAnim.cancel();
                if (mEnableDropDownDropTargets) {
                    mQSBSearchBar.setTranslationY(0);
                } else {
                    mQSBSearchBar.setAlpha(1f);
                }
            }
            mIsSearchBarHidden = false;
        }
    }

    public void hideSearchBar(boolean animated) {
        final boolean isAnimating = mQSBSearchBarAnim.isRunning();
        // Same rule as showSearchBar: animated hiding runs the animator forward, while an instant
        // hide cancels it and snaps to -mBarHeight or alpha 0.
        if (!mIsSearchBarHidden || (isAnimating && !animated)) {
            if (animated) {
                mQSBSearchBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                mQSBSearchBarAnim.start();
            } else {
                mQSBSearchBarAnim.cancel();
                if (mEnableDropDownDropTargets) {
                    mQSBSearchBar.setTranslationY(-mBarHeight);
                } else {
                    mQSBSearchBar.setAlpha(0);
                }
            }
            mIsSearchBarHidden = true;
        }
    }

    /**
     * Called when the search package changes.
     */
    public void onSearchPackagesChanged(boolean searchVisible, boolean voiceVisible) {
        if (mQSBSearchBar != null) {

            Drawable background = mQSBSearchBar.getBackground();
            boolean visible = searchVisible || voiceVisible;
            if (background != null && !visible) {
                mPreviousBackground = background;
                mQSBSearchBar.setBackgroundResource(0);
            } else if (mPreviousBackground != null && visible) {
                if (Build.VERSION.SDK_INT >= 16) {
                    mQSBSearchBar.setBackground(mPreviousBackground);
                } else {
                    mQSBSearchBar.setBackgroundDrawable(mPreviousBackground);
                }
            }
        }
    }

    /**
     * Restores the normal duration of the search bar animation.
     */
    void resetSearchAnimationDuration() {
        // Reapplies the duration computed in setupAnimation; skipped before setup has created the
        // animator.
        if (mQSBSearchBarAnim != null) {
            int duration = (int) (getTransitionInDuration() * Launcher.mAnimationSpeed);
            mQSBSearchBarAnim.setDuration(duration);
        }
    }
}
