package com.alroto.launcher;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * One page of the workspace, or the dock: a grid of mCountX by mCountY cells that share the
 * view's inner width and height evenly.
 */
public class CellLayout extends ViewGroup {
    protected int mCellWidth;
    protected int mCellHeight;
    protected int mWidthGap;
    protected int mHeightGap;
    protected int mCountX;
    protected int mCountY;
    protected boolean[][] mOccupied;
    protected boolean[][] mTmpOccupied;
    protected final HashMap<LayoutParams, Animator> mReorderAnimators = new HashMap<LayoutParams, Animator>();
    protected final Stack<Rect> mTempRectStack = new Stack<Rect>();
    private final ShortcutAndWidgetContainer mShortcutsAndWidgets;
    private final ArrayList<FolderIcon$FolderRingAnimator> mFolderOuterRings = new ArrayList<FolderIcon$FolderRingAnimator>();
    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The cell a dragged item would land on, or x -1 for none. */
    private final int[] mDragOutline = {-1, -1};
    /** The cell of the folder that is open, or x -1. */
    private final int[] mFolderLeaveBehindCell = {-1, -1};
    private float mBackgroundAlpha;
    private boolean mItemPlacementDirty;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        addView(mShortcutsAndWidgets);
        setWillNotDraw(false);
        mOutlinePaint.setColor(0x55FFFFFF);
        setGridSize((int) grid.numColumns, (int) grid.numRows);
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        mOccupied = new boolean[mCountX][mCountY];
        mTmpOccupied = new boolean[mCountX][mCountY];
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    /** The cell under a point of this view, clamped to the grid. */
    void pointToCell(int x, int y, int[] result) {
        result[0] = Math.max(0, Math.min(mCountX - 1, (x - getPaddingLeft()) / Math.max(1, mCellWidth + mWidthGap)));
        result[1] = Math.max(0, Math.min(mCountY - 1, (y - getPaddingTop()) / Math.max(1, mCellHeight + mHeightGap)));
    }

    /** The centre of a cell in this view's coordinates. */
    void cellToCenterPoint(int cellX, int cellY, int[] result) {
        result[0] = getPaddingLeft() + cellX * (mCellWidth + mWidthGap) + mCellWidth / 2;
        result[1] = getPaddingTop() + cellY * (mCellHeight + mHeightGap) + mCellHeight / 2;
    }

    int getCellWidth() {
        return mCellWidth;
    }

    int getCellHeight() {
        return mCellHeight;
    }

    boolean isOccupied(int x, int y) {
        return x >= 0 && y >= 0 && x < mCountX && y < mCountY && mOccupied[x][y];
    }

    /** The free cell nearest to (cellX, cellY), or false when none is free. */
    boolean findNearestVacantCell(int cellX, int cellY, int[] result) {
        double best = Double.MAX_VALUE;
        for (int x = 0; x < mCountX; x++) {
            for (int y = 0; y < mCountY; y++) {
                double distance = Math.hypot(x - cellX, y - cellY);
                if (!mOccupied[x][y] && distance < best) {
                    best = distance;
                    result[0] = x;
                    result[1] = y;
                }
            }
        }
        return best != Double.MAX_VALUE;
    }

    /** The first cell, row by row, from which a spanX by spanY item fits on free cells; false if none. */
    boolean findCellForSpan(int[] cell, int spanX, int spanY) {
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                boolean free = true;
                for (int i = x; i < x + spanX && free; i++) {
                    for (int j = y; j < y + spanY && free; j++) {
                        free = !mOccupied[i][j];
                    }
                }
                if (free) {
                    cell[0] = x;
                    cell[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Moves an item to new cells and span when they are on the page and free (its own aside);
     * false, with the item left as it was, otherwise.
     */
    boolean resizeItem(View view, int cellX, int cellY, int spanX, int spanY) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        freeCells(view);
        boolean free = isRegionVacant(cellX, cellY, spanX, spanY);
        if (free) {
            lp.cellX = cellX;
            lp.cellY = cellY;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
            view.requestLayout();
        }
        markCellsAsOccupiedForView(view, mOccupied);
        return free;
    }

    /** True when the spanX by spanY cells from (cellX, cellY) are on the page and free. */
    boolean isRegionVacant(int cellX, int cellY, int spanX, int spanY) {
        boolean free = cellX >= 0 && cellY >= 0 && cellX + spanX <= mCountX && cellY + spanY <= mCountY;
        for (int x = cellX; free && x < cellX + spanX; x++) {
            for (int y = cellY; free && y < cellY + spanY; y++) {
                free = !mOccupied[x][y];
            }
        }
        return free;
    }

    /** Frees the cells of the item that starts to be dragged. */
    void markCellsAsUnoccupiedForView(View view) {
        freeCells(view);
    }

    void visualizeDropLocation(int cellX, int cellY) {
        if (mDragOutline[0] != cellX || mDragOutline[1] != cellY) {
            mDragOutline[0] = cellX;
            mDragOutline[1] = cellY;
            invalidate();
        }
    }

    public void clearDragOutlines() {
        visualizeDropLocation(-1, -1);
    }

    public void showFolderAccept(FolderIcon$FolderRingAnimator ring) {
        mFolderOuterRings.add(ring);
        invalidate();
    }

    void hideFolderAccept(FolderIcon$FolderRingAnimator ring) {
        mFolderOuterRings.remove(ring);
        invalidate();
    }

    void setFolderLeaveBehindCell(int x, int y) {
        mFolderLeaveBehindCell[0] = x;
        mFolderLeaveBehindCell[1] = y;
        invalidate();
    }

    public void clearFolderLeaveBehind() {
        setFolderLeaveBehindCell(-1, -1);
    }

    float getBackgroundAlpha() {
        return mBackgroundAlpha;
    }

    /** How strongly the page's bounds show behind its items (0 none, 1 full). */
    public void setBackgroundAlpha(float alpha) {
        mBackgroundAlpha = alpha;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBackgroundAlpha > 0) {
            int alpha = mOutlinePaint.getAlpha();
            mOutlinePaint.setAlpha((int) (alpha * mBackgroundAlpha));
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), 16, 16, mOutlinePaint);
            mOutlinePaint.setAlpha(alpha);
        }
        int[] center = new int[2];
        if (mDragOutline[0] >= 0) {
            cellToCenterPoint(mDragOutline[0], mDragOutline[1], center);
            canvas.drawRoundRect(center[0] - mCellWidth / 2f, center[1] - mCellHeight / 2f,
                    center[0] + mCellWidth / 2f, center[1] + mCellHeight / 2f, mCellWidth / 8f, mCellWidth / 8f, mOutlinePaint);
        }
        int iconSize = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().iconSizePx;
        if (mFolderLeaveBehindCell[0] >= 0) {
            cellToCenterPoint(mFolderLeaveBehindCell[0], mFolderLeaveBehindCell[1], center);
            canvas.drawCircle(center[0], getPaddingTop() + mFolderLeaveBehindCell[1] * (mCellHeight + mHeightGap) + iconSize / 2f,
                    iconSize / 2f, mOutlinePaint);
        }
        for (FolderIcon$FolderRingAnimator ring : mFolderOuterRings) {
            cellToCenterPoint(ring.mCellX, ring.mCellY, center);
            ring.draw(canvas, center[0], getPaddingTop() + ring.mCellY * (mCellHeight + mHeightGap) + iconSize / 2f);
        }
    }

    /** Adds an item view on its cells, and marks them taken when markCells is set. */
    boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        child.setId(childId);
        mShortcutsAndWidgets.addView(child, index, params);
        if (markCells) {
            markCellsAsOccupiedForView(child, mOccupied);
        }
        return true;
    }

    /** Removes an item view and frees its cells. */
    @Override
    public void removeView(View view) {
        freeCells(view);
        mShortcutsAndWidgets.removeView(view);
    }

    @Override
    public void removeViewInLayout(View view) {
        freeCells(view);
        mShortcutsAndWidgets.removeViewInLayout(view);
    }

    /** Marks the items' views as placed elsewhere than their items' cells. */
    public void setItemPlacementDirty(boolean dirty) {
        mItemPlacementDirty = dirty;
    }

    /** Puts every view back on its item's cell, once the placement was marked dirty. */
    public void revertState() {
        if (!mItemPlacementDirty) {
            return;
        }
        mOccupied = new boolean[mCountX][mCountY];
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            View child = mShortcutsAndWidgets.getChildAt(i);
            ItemInfo item = (ItemInfo) child.getTag();
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.cellX = item.cellX;
            lp.cellY = item.cellY;
            markCellsAsOccupiedForView(child, mOccupied);
        }
        mItemPlacementDirty = false;
        requestLayout();
    }

    void removeAllItems() {
        mOccupied = new boolean[mCountX][mCountY];
        mShortcutsAndWidgets.removeAllViews();
    }

    private void freeCells(View view) {
        if (view != null && view.getParent() == mShortcutsAndWidgets) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            markCellsForView(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, mOccupied, false);
        }
    }

    public void markCellsAsOccupiedForView(View view, boolean[][] occupied) {
        if (view == null || view.getParent() != mShortcutsAndWidgets) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCellsForView(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, occupied, true);
    }

    private void markCellsForView(int cellX, int cellY, int spanX, int spanY, boolean[][] occupied, boolean value) {
        if (cellX < 0 || cellY < 0) {
            return;
        }
        for (int x = cellX; x < cellX + spanX && x < mCountX; x++) {
            for (int y = cellY; y < cellY + spanY && y < mCountY; y++) {
                occupied[x][y] = value;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // In a scroll view (an open folder) the height is unbounded, so the grid's own height holds.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && getLayoutParams().height > 0
                ? getLayoutParams().height : MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        mCellWidth = DeviceProfile.calculateCellWidth(innerWidth, mCountX);
        mCellHeight = DeviceProfile.calculateCellWidth(innerHeight, mCountY);
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
        mShortcutsAndWidgets.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mShortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(),
                r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    /**
     * Where an item sits on the grid, in cells, and the pixel frame setup() gives it.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int tmpCellX;
        public int tmpCellY;
        public boolean useTmpCoords;
        public int cellHSpan;
        public int cellVSpan;
        public boolean isLockedToGrid = true;
        public int x;
        public int y;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        /**
         * Computes the frame from the cell position; an item not locked to the grid keeps its
         * x and y, so an animation can move it.
         */
        public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap,
                boolean invertHorizontally, int colCount) {
            if (isLockedToGrid) {
                int myCellX = useTmpCoords ? tmpCellX : cellX;
                int myCellY = useTmpCoords ? tmpCellY : cellY;
                if (invertHorizontally) {
                    myCellX = colCount - myCellX - cellHSpan;
                }
                width = cellHSpan * cellWidth + (cellHSpan - 1) * widthGap - leftMargin - rightMargin;
                height = cellVSpan * cellHeight + (cellVSpan - 1) * heightGap - topMargin - bottomMargin;
                x = myCellX * (cellWidth + widthGap) + leftMargin;
                y = myCellY * (cellHeight + heightGap) + topMargin;
            }
        }

        public void setX(int x) {
            this.x = x;
        }
    }
}
