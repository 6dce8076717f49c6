/*
 * Lets a hotseat grid lose or gain one column at runtime while its items slide into place.
 * collaspLayout and expandLayout each change mCountX and mCellWidth, rebuild the occupancy arrays,
 * and reassign the cellX of shifted items. They then let LayoutParams.setup compute each child's
 * new pixel position, put the old position back, and animate from old to new over 200 ms. mAnimate
 * is raised at the start of a resize and cleared when any item animator ends or is cancelled. Each
 * animator stays in mReorderAnimators until it ends.
 */
package com.alroto.launcher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.alroto.launcher.CellLayout;
import com.alroto.launcher.DeviceProfile;
import com.alroto.launcher.ItemInfo;
import com.alroto.launcher.LauncherAnimUtils;
import com.alroto.launcher.ShortcutAndWidgetContainer;

public class HotseatCellLayout extends CellLayout {
	/**
	 * True from the start of a resize until an item animator ends or is cancelled.
	 */
	boolean mAnimate;

    public HotseatCellLayout(Context context) {
        super(context);
    }

    public HotseatCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotseatCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Removes one column from the hotseat, shifts the items after the empty
     * cell to the left and animates them to their new positions.
     */
    public final void collaspLayout() {
		final int CHILDREN_VIEW_ANIME_DURATION = 200;

		int lpleft = getPaddingLeft();
		int lpright = getPaddingRight();
		// Usable width excludes the padding and is split across one column fewer.
		int lplength = getMeasuredWidth() - (lpleft + lpright);

		int newCountX = mCountX - 1;
		ShortcutAndWidgetContainer cc = getShortcutsAndWidgets();
		int newcw = DeviceProfile.calculateCellWidth(lplength, newCountX);
		mAnimate = true;
		// position of empty cell
		int it = -1;

		// The old count is kept because the loop below still scans the old columns after mCountX
		// has shrunk.
		int countx = mCountX;
		mCountX = newCountX;
		mCellWidth = newcw;
		cc.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap,
				mCountX, mCountY);

		// New occupancy grids sized for the smaller grid, refilled below from each child's updated
		// cell.
		mOccupied = new boolean[mCountX][mCountY];
		mTmpOccupied = new boolean[mCountX][mCountY];

		// Scans row 0 of the old columns, with it holding the free column the next item moves
		// into. With column 1 empty out of 0..4: item 0 stays, it becomes 1, item 2 moves to 1 (it
		// = 2), item 3 to 2, item 4 to 3. Items before the gap keep their cells.
		for (int i = 0; i < countx; i++) {
			View child = cc.getChildAt(i, 0);
			if (child == null) {
				it = i;
				continue;
			}

			// The item's own cellX is updated in step with the layout params.
			final ItemInfo info = (ItemInfo) child.getTag();
			if (child.getLayoutParams() instanceof LayoutParams) {
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				final int oldx = lp.x;
				final int oldy = lp.y;
				if (it >= 0) {
					final int oldCellX = lp.cellX;
					lp.cellX = it;
					info.cellX = it;
					it = oldCellX;
				}

				// With the item locked to the grid and temp coordinates off, setup turns cellX
				// into pixel x and y for the new cell width; both flags are then restored.
				lp.tmpCellX = lp.cellX;
				lp.isLockedToGrid = true;
				final boolean oldTmp = lp.useTmpCoords;
				lp.useTmpCoords = false;
				lp.setup(newcw, mCellHeight, mWidthGap, mHeightGap, false,
						newCountX);
				lp.isLockedToGrid = false;
				lp.useTmpCoords = oldTmp;
				final int newx = lp.x;
				final int newy = lp.y;
				// The old position is put back so the animation starts where the child was last
				// drawn.
				lp.setX(oldx);
				lp.y = oldy;

				markCellsAsOccupiedForView(child, mOccupied);
				markCellsAsOccupiedForView(child, mTmpOccupied);

				final LayoutParams firstLp = lp;
				final ValueAnimator crossFade2 = LauncherAnimUtils.ofFloat(0f,
						1f);
				crossFade2.setDuration(CHILDREN_VIEW_ANIME_DURATION);
				crossFade2.setInterpolator(new LinearInterpolator());
				// Kept keyed by the child's layout params and removed again when the animator
				// ends.
				mReorderAnimators.put(firstLp, crossFade2);
				crossFade2
						.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(ValueAnimator animation) {
								float r = ((Float) (animation.getAnimatedValue()))
										.floatValue();
								// Linear blend of old and new position: at r = 0.5, moving from x
								// 100 to 40 gives 70.
								firstLp.setX((int) ((1 - r) * oldx + r * newx));
								firstLp.y = (int) ((1 - r) * oldy + r * newy);
								child.requestLayout();
							}
						});
				crossFade2.addListener(new AnimatorListenerAdapter() {
					// The animator calls onAnimationEnd after onAnimationCancel as well, so this
					// flag tells the two endings apart.
					boolean cancelled = false;

					@Override
					public void onAnimationCancel(Animator animation) {
						cancelled = true;
						mAnimate = false;
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// If the animation was cancelled, don't lock the item
						// into place yet.
						if (!cancelled) {
							firstLp.isLockedToGrid = true;
							child.requestLayout();
						}
						if (mReorderAnimators.containsKey(firstLp)) {
							mReorderAnimators.remove(firstLp);
						}
						mAnimate = false;
					}
				});
				crossFade2.start();
			}
		}
	}

	/**
	 * Adds one column to the hotseat at the cell nearest to the given x
	 * position and animates the items behind it to the right.
	 * @param position x coordinate where the new cell should open
	 */
	public final void expandLayout(final float position) {
		final int CHILDREN_VIEW_ANIME_DURATION = 200;

		// The grid grows to at most 7 columns; at 7 the call changes nothing.
		if (mCountX < 7) {
			int newCountX = mCountX + 1;
			mTempRectStack.clear();

			int paddingLeft = getPaddingLeft();
			int paddingRight = getPaddingRight();

			int maxCount = newCountX;
			int availableWidth = getMeasuredWidth()
					- (paddingLeft + paddingRight);

			ShortcutAndWidgetContainer shortcuts = getShortcutsAndWidgets();

			int minIndex = Integer.MAX_VALUE;
			int expandRect = 0;
			int position_tmp = 0;
			int[] expandCountXY = new int[] { 0, 0 };
			int cellWidth = DeviceProfile.calculateCellWidth(availableWidth,
					newCountX);
			// Picks the column of the new grid whose centre is nearest position. The centre of
			// column c is c * (gap + width) + (gap + width) / 2, with no padding offset. With
			// width 100, gap 0 and position 240, the centres are 50, 150, 250, so column 2 wins.
			// On a tie the lower column wins because the test is strict.
			for (int c = 0; c < newCountX; c++) {
				position_tmp = c * (mWidthGap + cellWidth)
						+ (mWidthGap + cellWidth) / 2;
				if (Math.abs(position - position_tmp) < minIndex) {
					minIndex = (int) Math.abs(position - position_tmp);
					expandRect = c;
				}
			}
			expandCountXY[0] = expandRect;

			// set mCountX
			mAnimate = true;
			// From here on the grid has its new size, and each child is re-laid against it.
			mCountX = newCountX;
			mCellWidth = cellWidth;
			shortcuts.setCellDimensions(mCellWidth, mCellHeight, mWidthGap,
					mHeightGap, mCountX, mCountY);
			mOccupied = new boolean[mCountX][mCountY];
			mTmpOccupied = new boolean[mCountX][mCountY];

			for (int j = 0; j < shortcuts.getChildCount(); j++) {
				final View child = shortcuts.getChildAt(j);
				if (child.getLayoutParams() instanceof LayoutParams) {
					final ItemInfo info = (ItemInfo) child.getTag();
					final LayoutParams lp = (LayoutParams) child
							.getLayoutParams();
					final int oldx = lp.x;
					final int oldy = lp.y;

					// Items at or right of the chosen column move one cell right and leave that
					// column empty. With column 2 chosen, items at 2 and 3 go to 3 and 4.
					if (lp.cellX >= expandCountXY[0]) {
						lp.cellX++;
						info.cellX++;
					}

					lp.tmpCellX = lp.cellX;
					lp.isLockedToGrid = true;
					final boolean oldTmp = lp.useTmpCoords;
					lp.useTmpCoords = false;
					// Target pixel position for the shifted cell in the wider grid; the original
					// flags are restored right after.
					lp.setup(cellWidth, mCellHeight, mWidthGap, mHeightGap,
							false, maxCount);
					lp.useTmpCoords = oldTmp;
					lp.isLockedToGrid = false;
					final int newx = lp.x;
					final int newy = lp.y;
					// Restored to the old position so the slide starts from where the child is
					// drawn.
					lp.setX(oldx);
					lp.y = oldy;

					final LayoutParams firstLp = lp;
					final ValueAnimator crossFade2 = LauncherAnimUtils.ofFloat(
							0f, 1f);
					crossFade2.setDuration(CHILDREN_VIEW_ANIME_DURATION);
					crossFade2.setInterpolator(new LinearInterpolator());
					mReorderAnimators.put(firstLp, crossFade2);
					crossFade2
							.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
								@Override
								public void onAnimationUpdate(
										ValueAnimator animation) {
									float r = ((Float) (animation
											.getAnimatedValue())).floatValue();
									firstLp.setX((int) ((1 - r) * oldx + r
											* newx));
									firstLp.y = (int) ((1 - r) * oldy + r
											* newy);
									child.requestLayout();
								}
							});
					crossFade2.addListener(new AnimatorListenerAdapter() {
						boolean cancelled = false;

						@Override
						public void onAnimationCancel(Animator animation) {
							cancelled = true;
							mAnimate = false;
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							// If the animation was cancelled, don't lock the
							// item into place yet.
							if (!cancelled) {
								// Only after a normal finish is the item locked to the grid again
								// and laid out.
								firstLp.isLockedToGrid = true;
								child.requestLayout();
							}
							if (mReorderAnimators.containsKey(firstLp)) {
								mReorderAnimators.remove(firstLp);
							}
							mAnimate = false;
						}
					});
					crossFade2.start();

					// mark expanded cells as occupied
					markCellsAsOccupiedForView(child, mOccupied);
					markCellsAsOccupiedForView(child, mTmpOccupied);
				}
			}
		}
	}
}
