package com.alroto.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.desktop.FakeCloseWindowBlackView;
import com.alroto.launcher.graphics.DragPreviewProvider;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.GestureActionUtil;
import com.alroto.launcher.widget.HotseatCellLayout;
import com.alroto.launcher.widget.QuickAction;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The home screen: a paged view of CellLayout screens, each known by its screen id, that holds
 * the item views the Launcher binds. Items are dragged from it and dropped on it (and on the
 * dock): on a free cell, into a row whose items move aside, on another icon to make a folder, or
 * on a folder to join it. A page is added while dragging and empty pages go after.
 */
public class Workspace extends PagedView implements DropTarget, DragSource, DragController.DragListener {
    static final int DRAG_MODE_NONE = 0;
    static final int DRAG_MODE_CREATE_FOLDER = 1;
    static final int DRAG_MODE_ADD_TO_FOLDER = 2;
    private static final long EXTRA_EMPTY_SCREEN_ID = -201;
    private static final int MAX_DOCK_COLUMNS = 7;
    private static final int PAGE_SCROLL_DELAY = 500;

    public Launcher mLauncher;
    public DragController mDragController;
    public Workspace$State mState = Workspace$State.NORMAL;
    public boolean mIsDragOccuring;
    public boolean mAnimatingViewIntoPlace;
    /** False while a caller shrinks the dock itself, so a drag's end leaves the dock alone. */
    public boolean mReduce = true;
    public int[] mTargetCell = new int[2];
    public FolderIcon$FolderRingAnimator mDragFolderRingAnimator;
    private View mDragView;
    private CellLayout mDragSourceLayout;
    private CellLayout mDragTargetLayout;
    private boolean mHotseatExpanded;
    private int mDragMode = DRAG_MODE_NONE;
    private final Alarm mFolderCreationAlarm = new Alarm();
    private final Alarm mScrollAlarm = new Alarm();
    private final Rect mTempRect = new Rect();
    private final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<Long, CellLayout>();
    private final ArrayList<Long> mScreenOrder = new ArrayList<Long>();
    /** Binds the pages left after a synchronous bind, once the first page has drawn. */
    private final Runnable mBindPages = new WorkspaceBindPagesRunnable(this);

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        setWillNotDraw(false);
        sAccessibilityEnabled = ((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        post(mBindPages);
    }

    /**
     * Adds an empty screen with the given id after the others.
     */
    CellLayout insertNewWorkspaceScreen(long screenId) {
        CellLayout screen = (CellLayout) LayoutInflater.from(getContext()).inflate(R.layout.workspace_screen, this, false);
        mWorkspaceScreens.put(screenId, screen);
        mScreenOrder.add(screenId);
        addView(screen);
        screen.setOnLongClickListener(mLauncher);
        screen.setOnClickListener(mLauncher);
        return screen;
    }

    void setup(DragController dragController) {
        mDragController = dragController;
    }

    void removeAllWorkspaceScreens() {
        removeAllViews();
        mWorkspaceScreens.clear();
        mScreenOrder.clear();
    }

    CellLayout getScreenWithId(long screenId) {
        return mWorkspaceScreens.get(screenId);
    }

    int getPageIndexForScreenId(long screenId) {
        return indexOfChild(mWorkspaceScreens.get(screenId));
    }

    long getScreenIdForPageIndex(int index) {
        return index >= 0 && index < mScreenOrder.size() ? mScreenOrder.get(index) : -1;
    }

    /** Puts an item view on its cells of a home screen page or of the dock. */
    void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout layout = container == Favorites.CONTAINER_HOTSEAT ? mLauncher.getHotseat().getLayout()
                : getScreenWithId(screenId);
        if (layout == null) {
            return;
        }
        ItemInfo info = (ItemInfo) child.getTag();
        layout.addViewToCellLayout(child, -1, (int) info.id, new CellLayout.LayoutParams(x, y, spanX, spanY), true);
        child.setOnLongClickListener(mLauncher);
    }

    public CellLayout getParentCellLayoutForView(View v) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            if (v.getParent() == layout.getShortcutsAndWidgets()) {
                return layout;
            }
        }
        return null;
    }

    /** The top compound drawable of an icon. */
    public static Drawable getTextViewIcon(TextView tv) {
        return tv.getCompoundDrawables()[1];
    }

    private boolean isHotseat(CellLayout layout) {
        return layout == mLauncher.getHotseat().getLayout();
    }

    // Drag source

    /** Starts dragging an item view of a page or of the dock; its cells are free until it lands. */
    void startDrag(View child) {
        CellLayout layout = getParentCellLayoutForView(child);
        if (layout == null) {
            return;
        }
        mDragView = child;
        mDragSourceLayout = layout;
        layout.markCellsAsUnoccupiedForView(child);
        int padding = new DragPreviewProvider(child).previewPadding;
        Bitmap bitmap = Bitmap.createBitmap(child.getWidth() + padding, child.getHeight() + padding, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(padding / 2f, padding / 2f);
        child.draw(canvas);
        mLauncher.mDragLayer.getDescendantRectRelativeToSelf(child, mTempRect);
        child.setVisibility(INVISIBLE);
        mDragController.startDrag(bitmap, mTempRect.left - padding / 2, mTempRect.top - padding / 2, this, child.getTag());
        showQuickAction(child);
    }

    public boolean supportsFlingToDelete() {
        return true;
    }

    /**
     * The drag has ended: a view that went elsewhere leaves its cell, one that found no place
     * goes back; a dock column left empty closes and empty pages go.
     */
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        if (mDragView != null) {
            CellLayout parent = getParentCellLayoutForView(mDragView);
            if (success && target != this) {
                if (parent != null) {
                    parent.removeView(mDragView);
                }
            } else if (!success && parent != null) {
                parent.markCellsAsOccupiedForView(mDragView, parent.mOccupied);
                mDragView.setVisibility(VISIBLE);
            }
        }
        HotseatCellLayout hotseat = (HotseatCellLayout) mLauncher.getHotseat().getLayout();
        boolean dockChanged = false;
        if (mHotseatExpanded) {
            hotseat.collaspLayout();
            mHotseatExpanded = false;
            dockChanged = true;
        }
        if (mDragSourceLayout == hotseat && mReduce) {
            removeCellToHotseat();
            dockChanged = true;
        }
        if (dockChanged) {
            updateDockLocationsInDatabase(hotseat);
        }
        mDragView = null;
        mDragSourceLayout = null;
        post(new AfterDropRunnable(this, null));
    }

    // Drag listener

    public void onDragStart(DragSource source, Object info) {
        mIsDragOccuring = true;
        post(new ExtraEmptyScreenRunnable(this));
    }

    public void onDragEnd() {
        mIsDragOccuring = false;
    }

    /** Adds an empty page at the end, so an item can be dragged onto a page of its own. */
    public void addExtraEmptyScreenOnDrag() {
        CellLayout last = (CellLayout) getPageAt(getPageCount() - 1);
        if (!mWorkspaceScreens.containsKey(EXTRA_EMPTY_SCREEN_ID) && last != null
                && last.getShortcutsAndWidgets().getChildCount() > 0) {
            insertNewWorkspaceScreen(EXTRA_EMPTY_SCREEN_ID);
        }
    }

    /** Removes the pages without items, keeping at least one, and saves the page order. */
    public void stripEmptyScreens() {
        boolean changed = false;
        for (int i = getPageCount() - 1; i >= 0 && getPageCount() > 1; i--) {
            CellLayout page = (CellLayout) getPageAt(i);
            if (page.getShortcutsAndWidgets().getChildCount() == 0) {
                long id = mScreenOrder.remove(i);
                mWorkspaceScreens.remove(id);
                removeView(page);
                changed |= id != EXTRA_EMPTY_SCREEN_ID;
            }
        }
        if (mCurrentPage >= getPageCount()) {
            setCurrentPage(getPageCount() - 1);
        }
        if (changed) {
            LauncherModel.updateWorkspaceScreenOrder(mLauncher, mScreenOrder);
        }
    }

    /** Gives the page added while dragging a real id, once something is dropped on it. */
    private long commitScreen(CellLayout layout) {
        if (mWorkspaceScreens.get(EXTRA_EMPTY_SCREEN_ID) != layout) {
            return mScreenOrder.get(indexOfChild(layout));
        }
        long id = LauncherAppState.getLauncherProvider().generateNewScreenId();
        mWorkspaceScreens.remove(EXTRA_EMPTY_SCREEN_ID);
        mWorkspaceScreens.put(id, layout);
        mScreenOrder.set(indexOfChild(layout), id);
        LauncherModel.updateWorkspaceScreenOrder(mLauncher, mScreenOrder);
        return id;
    }

    /** Closes the dock's empty column. */
    public void removeCellToHotseat() {
        HotseatCellLayout hotseat = (HotseatCellLayout) mLauncher.getHotseat().getLayout();
        for (int x = 0; x < hotseat.getCountX(); x++) {
            if (hotseat.getShortcutsAndWidgets().getChildAt(x, 0) == null) {
                hotseat.collaspLayout();
                return;
            }
        }
    }

    /** Saves where every dock item sits, and the dock's size. */
    public void updateDockLocationsInDatabase(HotseatCellLayout layout) {
        ViewGroup items = layout.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            LauncherModel.moveItemInDatabase(mLauncher, (ItemInfo) child.getTag(),
                    Favorites.CONTAINER_HOTSEAT, lp.cellX, lp.cellX, lp.cellY);
        }
        SettingData.setDockIconNum(mLauncher, layout.getCountX());
    }

    public static void clearDragState(Workspace workspace) {
        workspace.mFolderCreationAlarm.cancelAlarm();
        workspace.mScrollAlarm.cancelAlarm();
        if (workspace.mDragFolderRingAnimator != null) {
            workspace.mDragFolderRingAnimator.animateToNaturalState();
            workspace.mDragFolderRingAnimator = null;
        }
        if (workspace.mDragTargetLayout != null) {
            workspace.mDragTargetLayout.clearDragOutlines();
        }
        workspace.setDragMode(DRAG_MODE_NONE);
    }

    public static void resetAnimatingState(Workspace workspace) {
        workspace.buildPageHardwareLayers();
    }

    public boolean isInOverviewMode() {
        return mState == Workspace$State.OVERVIEW;
    }

    public void setDragMode(int dragMode) {
        mDragMode = dragMode;
    }

    // Drop target

    public boolean isDropEnabled() {
        return true;
    }

    public void getHitRectRelativeToDragLayer(Rect outRect) {
        outRect.set(0, 0, mLauncher.mDragLayer.getWidth(), mLauncher.mDragLayer.getHeight());
    }

    /** The page shown, or the dock when the point is over it. */
    private CellLayout getLayoutUnder(int x, int y) {
        Hotseat hotseat = mLauncher.getHotseat();
        if (hotseat.getVisibility() == VISIBLE) {
            mLauncher.mDragLayer.getDescendantRectRelativeToSelf(hotseat, mTempRect);
            if (mTempRect.contains(x, y)) {
                return hotseat.getLayout();
            }
        }
        return (CellLayout) getPageAt(getNextPage());
    }

    /**
     * The cell of the dragged item's top left, into cell; that cell's centre as the item is held
     * (the drag view's centre, less half its further cells), in the layout, into point.
     */
    private void findCell(DragObject d, CellLayout layout, int[] cell, int[] point) {
        mLauncher.mDragLayer.getDescendantRectRelativeToSelf(layout, mTempRect);
        ViewGroup.LayoutParams size = d.dragView.getLayoutParams();
        ItemInfo info = (ItemInfo) d.dragInfo;
        point[0] = d.x - d.xOffset + (size.width - (info.spanX - 1) * layout.getCellWidth()) / 2 - mTempRect.left;
        point[1] = d.y - d.yOffset + (size.height - (info.spanY - 1) * layout.getCellHeight()) / 2 - mTempRect.top;
        layout.pointToCell(point[0], point[1], cell);
    }

    /** The item view on the cell a drop there would make a folder with, or join; else null. */
    private View getFolderTarget(DragObject d, CellLayout layout, int[] cell, int[] point) {
        View over = layout.getShortcutsAndWidgets().getChildAt(cell[0], cell[1]);
        if (over == null || over == mDragView || !(d.dragInfo instanceof ShortcutInfo)
                || !(over.getTag() instanceof ShortcutInfo || over instanceof FolderIcon)) {
            return null;
        }
        int[] center = new int[2];
        layout.cellToCenterPoint(cell[0], cell[1], center);
        return Math.hypot(point[0] - center[0], point[1] - center[1]) < layout.getCellWidth() / 3f ? over : null;
    }

    public void onDragEnter(DragObject d) {
        mDragTargetLayout = null;
    }

    public void onDragOver(DragObject d) {
        dismissQuickActionOnMove(d.x, d.y);
        CellLayout layout = getLayoutUnder(d.x, d.y);
        if (layout != mDragTargetLayout) {
            clearDragState(this);
            if (mHotseatExpanded && isHotseat(mDragTargetLayout)) {
                ((HotseatCellLayout) mDragTargetLayout).collaspLayout();
                mHotseatExpanded = false;
            }
            mDragTargetLayout = layout;
        }
        int[] point = new int[2];
        if (isHotseat(layout) && !mHotseatExpanded && layout.getCountX() < MAX_DOCK_COLUMNS) {
            findCell(d, layout, mTargetCell, point);
            ((HotseatCellLayout) layout).expandLayout(point[0] - layout.getPaddingLeft());
            mHotseatExpanded = true;
        }
        findCell(d, layout, mTargetCell, point);
        if (!isHotseat(layout)) {
            scrollAtEdge(d.x);
        }
        View folderTarget = getFolderTarget(d, layout, mTargetCell, point);
        if (mDragFolderRingAnimator != null && (mDragFolderRingAnimator.mCellX != mTargetCell[0]
                || mDragFolderRingAnimator.mCellY != mTargetCell[1])) {
            clearDragState(this);
        }
        if (folderTarget == null) {
            if (mDragMode != DRAG_MODE_NONE) {
                clearDragState(this);
            }
            layout.visualizeDropLocation(mTargetCell[0], mTargetCell[1]);
        } else if (mDragMode == DRAG_MODE_NONE && !mFolderCreationAlarm.alarmPending()) {
            layout.clearDragOutlines();
            if (folderTarget instanceof FolderIcon) {
                mDragFolderRingAnimator = new FolderIcon$FolderRingAnimator(mLauncher, (FolderIcon) folderTarget);
                mDragFolderRingAnimator.setCell(mTargetCell[0], mTargetCell[1]);
                mDragFolderRingAnimator.setCellLayout(layout);
                mDragFolderRingAnimator.animateToAcceptState();
                layout.showFolderAccept(mDragFolderRingAnimator);
                setDragMode(DRAG_MODE_ADD_TO_FOLDER);
            } else {
                mFolderCreationAlarm.setOnAlarmListener(
                        new Workspace$FolderCreationAlarmListener(this, layout, mTargetCell[0], mTargetCell[1]));
                mFolderCreationAlarm.setAlarm(0);
            }
        }
    }

    /** Turns the page after the item has been held at the left or right edge for a moment. */
    private void scrollAtEdge(int x) {
        int edge = getWidth() / 10;
        final int page = x < edge ? getNextPage() - 1 : x > getWidth() - edge ? getNextPage() + 1 : -1;
        if (page < 0 || page >= getPageCount()) {
            mScrollAlarm.cancelAlarm();
        } else if (!mScrollAlarm.alarmPending()) {
            mScrollAlarm.setOnAlarmListener(new OnAlarmListener() {
                public void onAlarm() {
                    snapToPage(page);
                }
            });
            mScrollAlarm.setAlarm(PAGE_SCROLL_DELAY);
        }
    }

    public void onDragExit(DragObject d) {
        clearDragState(this);
    }

    public void onFlingToDelete(DragObject d) {
    }

    public boolean acceptDrop(DragObject d) {
        if (d.dragSource != this && mLauncher.checkDesktopLocked()) {
            return false;
        }
        CellLayout layout = getLayoutUnder(d.x, d.y);
        int[] point = new int[2];
        findCell(d, layout, mTargetCell, point);
        return d.dragInfo instanceof ItemInfo && (getFolderTarget(d, layout, mTargetCell, point) != null
                || !layout.isOccupied(mTargetCell[0], mTargetCell[1])
                || layout.findNearestVacantCell(mTargetCell[0], mTargetCell[1], new int[2]));
    }

    /**
     * Puts the item where it was dropped: into a folder with the icon there, into the folder
     * there, on the free cell, or, on a taken cell, with the row's items moved aside (the
     * nearest free cell when the row is full). Every move is saved.
     */
    public void onDrop(DragObject d) {
        CellLayout layout = getLayoutUnder(d.x, d.y);
        int[] point = new int[2];
        findCell(d, layout, mTargetCell, point);
        ItemInfo info = (ItemInfo) d.dragInfo;
        // An item from the add panel lands on the drop cell when it fits there.
        boolean fits = layout == getPageAt(getNextPage())
                && layout.isRegionVacant(mTargetCell[0], mTargetCell[1], info.spanX, info.spanY);
        View view = mDragView;
        if (view != null) {
            CellLayout parent = getParentCellLayoutForView(view);
            if (parent != null) {
                parent.removeViewInLayout(view);
            }
        } else if (info instanceof ShortcutInfo) {
            view = mLauncher.createShortcut((ShortcutInfo) info);
        } else if (info instanceof PendingAddItemInfo) {
            // From the add panel: else the first free place of the page that fits it.
            CellLayout page = (CellLayout) getPageAt(getNextPage());
            if (fits || page.findCellForSpan(mTargetCell, info.spanX, info.spanY)) {
                new AddPendingItemRunnable(this, (PendingAddItemInfo) info, info, Favorites.CONTAINER_DESKTOP, commitScreen(page)).run();
            } else {
                Toast.makeText(mLauncher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            }
            return;
        } else if (info instanceof LauncherAppWidgetInfo && info.itemType == Favorites.ITEM_TYPE_KK_WIDGET) {
            // A built-in widget from the add panel: else at the first free place, through its chooser if it has one.
            mLauncher.mEditModePagedView.addKKWidget((LauncherAppWidgetInfo) info, fits);
            return;
        } else {
            return;
        }
        long container = isHotseat(layout) ? Favorites.CONTAINER_HOTSEAT : Favorites.CONTAINER_DESKTOP;
        View folderTarget = getFolderTarget(d, layout, mTargetCell, point);
        if (folderTarget != null) {
            FolderIcon folder;
            if (folderTarget instanceof FolderIcon) {
                folder = (FolderIcon) folderTarget;
            } else {
                ShortcutInfo destination = (ShortcutInfo) folderTarget.getTag();
                layout.removeView(folderTarget);
                folder = mLauncher.addFolder(layout, container, isHotseat(layout) ? mTargetCell[0] : commitScreen(layout),
                        mTargetCell[0], mTargetCell[1]);
                folder.addItem(destination);
            }
            folder.addItem((ShortcutInfo) info);
            mLauncher.mDragLayer.invalidate();
            return;
        }
        if (layout.isOccupied(mTargetCell[0], mTargetCell[1]) && !makeRoomInRow(layout, mTargetCell[0], mTargetCell[1])) {
            layout.findNearestVacantCell(mTargetCell[0], mTargetCell[1], mTargetCell);
        }
        long screenId = isHotseat(layout) ? mTargetCell[0] : commitScreen(layout);
        LauncherModel.addOrMoveItemInDatabase(mLauncher, info, container, screenId, mTargetCell[0], mTargetCell[1]);
        if (view instanceof BubbleTextView) {
            ((BubbleTextView) view).applyFromShortcutInfo((ShortcutInfo) info, mLauncher.mIconCache);
        }
        addInScreen(view, container, screenId, mTargetCell[0], mTargetCell[1], info.spanX, info.spanY);
        view.setVisibility(VISIBLE);
        if (isHotseat(layout)) {
            mHotseatExpanded = false;
            updateDockLocationsInDatabase((HotseatCellLayout) layout);
        }
    }

    /**
     * Frees the cell by moving the items between it and the nearest free cell of its row one
     * step towards that cell; false when the row has no free cell.
     */
    private boolean makeRoomInRow(CellLayout layout, int cellX, int cellY) {
        int empty = -1;
        for (int distance = 1; distance < layout.getCountX() && empty < 0; distance++) {
            if (cellX + distance < layout.getCountX() && !layout.isOccupied(cellX + distance, cellY)) {
                empty = cellX + distance;
            } else if (cellX - distance >= 0 && !layout.isOccupied(cellX - distance, cellY)) {
                empty = cellX - distance;
            }
        }
        if (empty < 0) {
            return false;
        }
        int step = empty > cellX ? -1 : 1;
        for (int x = empty + step; x != cellX + step; x += step) {
            View item = layout.getShortcutsAndWidgets().getChildAt(x, cellY);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) item.getLayoutParams();
            if (lp.cellHSpan != 1 || lp.cellVSpan != 1) {
                return false;
            }
        }
        for (int x = empty + step; x != cellX + step; x += step) {
            View item = layout.getShortcutsAndWidgets().getChildAt(x, cellY);
            ItemInfo info = (ItemInfo) item.getTag();
            layout.removeViewInLayout(item);
            LauncherModel.moveItemInDatabase(mLauncher, info, info.container,
                    info.container == Favorites.CONTAINER_HOTSEAT ? x - step : info.screenId, x - step, cellY);
            addInScreen(item, info.container, info.screenId, x - step, cellY, 1, 1);
        }
        return true;
    }

    ArrayList<CellLayout> getWorkspaceAndHotseatCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add((CellLayout) getChildAt(i));
        }
        layouts.add(mLauncher.getHotseat().getLayout());
        return layouts;
    }

    /** Builds the pages' hardware layers ahead of the first swipe, so it starts smoothly. */
    public void buildPageHardwareLayers() {
        if (getWindowToken() == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            page.setLayerType(LAYER_TYPE_HARDWARE, null);
            page.buildLayer();
        }
    }

    /** Shows the new icons and labels of updated apps, on the pages, in the dock and in folders. */
    void updateShortcuts(ArrayList<AppInfo> apps) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ViewGroup items = layout.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                View view = items.getChildAt(i);
                Object tag = view.getTag();
                if (tag instanceof ShortcutInfo && updateShortcut((ShortcutInfo) tag, apps)) {
                    ((BubbleTextView) view).applyFromShortcutInfo((ShortcutInfo) tag, mLauncher.mIconCache);
                } else if (tag instanceof FolderInfo) {
                    for (Object child : ((FolderInfo) tag).contents) {
                        updateShortcut((ShortcutInfo) child, apps);
                    }
                    view.invalidate();
                }
            }
        }
    }

    private static boolean updateShortcut(ShortcutInfo info, ArrayList<AppInfo> apps) {
        ComponentName cn = info.intent != null ? info.intent.getComponent() : null;
        for (AppInfo app : apps) {
            if (app.componentName.equals(cn) && info.itemType == Favorites.ITEM_TYPE_APPLICATION) {
                if (!info.customIcon) {
                    info.setIcon(app.iconBitmap);
                    info.title = app.title;
                }
                return true;
            }
        }
        return false;
    }

    /** Removes every item, in folders too, that starts an app of these packages. */
    void removeItemsByPackageName(ArrayList<String> packages) {
        HashSet<String> packageNames = new HashSet<String>(packages);
        HashSet<ItemInfo> infos = new HashSet<ItemInfo>();
        HashSet<ComponentName> cns = new HashSet<ComponentName>();
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ViewGroup items = layout.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                infos.add((ItemInfo) items.getChildAt(i).getTag());
            }
        }
        LauncherModel.filterItemInfos(infos, new PackageItemFilter(this, packageNames, cns));
        removeItemsByComponentName(cns);
    }

    /** Removes the items that start these activities: folder children from their folder, others from their cells. */
    void removeItemsByComponentName(HashSet<ComponentName> componentNames) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ViewGroup items = layout.getShortcutsAndWidgets();
            HashMap<ItemInfo, View> children = new HashMap<ItemInfo, View>();
            for (int i = 0; i < items.getChildCount(); i++) {
                View view = items.getChildAt(i);
                children.put((ItemInfo) view.getTag(), view);
            }
            ArrayList<View> childrenToRemove = new ArrayList<View>();
            HashMap<FolderInfo, ArrayList<ShortcutInfo>> folderAppsToRemove = new HashMap<FolderInfo, ArrayList<ShortcutInfo>>();
            LauncherModel.filterItemInfos(children.keySet(),
                    new RemoveComponentFilter(this, componentNames, folderAppsToRemove, childrenToRemove, children));
            for (FolderInfo folder : folderAppsToRemove.keySet()) {
                for (ShortcutInfo info : folderAppsToRemove.get(folder)) {
                    folder.remove(info);
                }
            }
            for (View child : childrenToRemove) {
                layout.removeViewInLayout(child);
            }
            if (!childrenToRemove.isEmpty()) {
                items.requestLayout();
                items.invalidate();
            }
        }
    }

    // Icon editing and item gestures

    /** The item the last touch went down on, whose own swipe action wins over the desktop's. */
    private View mSwipeItem;

    /** The views on the pages and in the dock whose item starts this intent (extras aside). */
    public java.util.List<View> getViewForIntent(android.content.Intent intent) {
        ArrayList<View> views = new ArrayList<View>();
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ViewGroup items = layout.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                View view = items.getChildAt(i);
                if (view.getTag() instanceof ShortcutInfo && intent != null
                        && intent.filterEquals(((ShortcutInfo) view.getTag()).intent)) {
                    views.add(view);
                }
            }
        }
        return views;
    }

    // Desktop gestures, the custom content page and screen off

    /** Which desktop gestures have an action, as the gesture settings give them. */
    public static boolean mSwipeGestureOn;
    public static boolean mPinchGestureOn;
    public static boolean mDoubleTapGestureOn;
    public static boolean sTwoFingersUpDownOn;
    public static boolean sTwoFingersRotateOn;
    static final long CUSTOM_CONTENT_SCREEN_ID = -301;
    /** A swipe is a move of at least this part of the workspace height, mostly up or down. */
    static final float SWIPE_MIN_FRACTION = 1 / 8f;
    /** Two fingers pinch when their distance ends below or above these parts of the start. */
    static final float PINCH_IN_RATIO = 0.7f;
    static final float PINCH_OUT_RATIO = 1.4f;
    static final float ROTATE_MIN_DEGREES = 45f;
    /** The last touch went down on a cell without an item. */
    public boolean mTabEmptySpace;
    /** The black overlay while the screen is "off" without device admin. */
    public FakeCloseWindowBlackView mFakeBlackView;
    private final GestureDetector mGestureDetector = new GestureDetector(getContext(), new WorkspaceGestureListener(this));
    private Launcher$CustomContentCallbacks mCustomContentCallbacks;
    private int mGesturePointers;
    private final float[] mGestureStart = new float[5];
    private final float[] mGestureEnd = new float[5];

    /** Reads which gestures have an action. */
    static void loadGestureSettings(Context context) {
        mSwipeGestureOn = GestureActionUtil.getGestureAction(GestureActionUtil.GESTURE_SWIPE_UP, context) != 0
                || GestureActionUtil.getGestureAction(GestureActionUtil.GESTURE_SWIPE_DOWN, context) != 0;
        mPinchGestureOn = GestureActionUtil.getGestureAction(GestureActionUtil.GESTURE_PINCH_IN, context) != 0
                || GestureActionUtil.getGestureAction(GestureActionUtil.GESTURE_PINCH_OUT, context) != 0;
        mDoubleTapGestureOn = GestureActionUtil.getGestureAction(GestureActionUtil.GESTURE_DOUBLE_TAP, context) != 0;
        sTwoFingersUpDownOn = GestureActionUtil.getGestureAction(GestureActionUtil.GESTURE_TWO_FINGERS_UP, context) != 0
                || GestureActionUtil.getGestureAction(GestureActionUtil.GESTURE_TWO_FINGERS_DOWN, context) != 0;
        sTwoFingersRotateOn = GestureActionUtil.getGestureAction(GestureActionUtil.GESTURE_ROTATE_CW, context) != 0
                || GestureActionUtil.getGestureAction(GestureActionUtil.GESTURE_ROTATE_CCW, context) != 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mLauncher.getDragController().isDragging()) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                CellLayout page = (CellLayout) getPageAt(getCurrentPage());
                int[] cell = new int[2];
                if (page != null) {
                    page.pointToCell((int) ev.getX() + getScrollX() - page.getLeft(), (int) ev.getY() - page.getTop(), cell);
                }
                mTabEmptySpace = page != null && !page.isOccupied(cell[0], cell[1]);
                mSwipeItem = page != null ? page.getShortcutsAndWidgets().getChildAt(cell[0], cell[1]) : null;
            }
            mGestureDetector.onTouchEvent(ev);
            if (trackGesture(ev)) {
                // The lifted finger of a gesture is no tap on what lies beneath (a page's tap leaves overview).
                ev.setAction(MotionEvent.ACTION_CANCEL);
                boolean handled = super.dispatchTouchEvent(ev);
                ev.setAction(MotionEvent.ACTION_UP);
                return handled;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Follows one or two fingers and runs the gesture they made when the last one lifts (then true). */
    private boolean trackGesture(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mGesturePointers = 1;
                readPointers(ev, mGestureStart);
                readPointers(ev, mGestureEnd);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mGesturePointers = Math.max(mGesturePointers, ev.getPointerCount());
                readPointers(ev, mGestureStart);
                readPointers(ev, mGestureEnd);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_UP:
                if (ev.getPointerCount() == mGesturePointers) {
                    readPointers(ev, mGestureEnd);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mGesturePointers == 1) {
                    readPointers(ev, mGestureEnd);
                }
                int gesture = recognizeGesture(mGesturePointers, mGestureStart, mGestureEnd, getHeight() * SWIPE_MIN_FRACTION);
                if (mGesturePointers == 1 && mSwipeItem != null && mLauncher.runItemGesture((ItemInfo) mSwipeItem.getTag(), gesture)) {
                    // The item's own swipe action ran instead of the desktop's.
                } else if (gesture == GestureActionUtil.GESTURE_PINCH_IN && GestureActionUtil.getGestureAction(gesture, mLauncher) <= 0) {
                    enterOverviewMode();
                } else if (isGestureOn(gesture)) {
                    GestureActionUtil.startGestureAction(gesture, mLauncher);
                }
                return gesture != 0;
        }
        return false;
    }

    /** Centre x and y, distance and angle of the first two fingers (one finger: its point). */
    private static void readPointers(MotionEvent ev, float[] out) {
        int last = Math.min(ev.getPointerCount(), 2) - 1;
        float dx = ev.getX(last) - ev.getX(0);
        float dy = ev.getY(last) - ev.getY(0);
        out[0] = ev.getX(0) + dx / 2;
        out[1] = ev.getY(0) + dy / 2;
        out[2] = (float) Math.hypot(dx, dy);
        out[3] = (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * The gesture from the fingers' start and end (as readPointers gives them): one finger moved
     * mostly up or down by minMove is a swipe; two fingers pinch, else rotate, else move up or
     * down together. 0 when it is none of these.
     */
    static int recognizeGesture(int pointers, float[] start, float[] end, float minMove) {
        float dx = end[0] - start[0];
        float dy = end[1] - start[1];
        boolean vertical = Math.abs(dy) >= minMove && Math.abs(dy) > 2 * Math.abs(dx);
        if (pointers == 1) {
            return !vertical ? 0 : dy < 0 ? GestureActionUtil.GESTURE_SWIPE_UP : GestureActionUtil.GESTURE_SWIPE_DOWN;
        } else if (pointers != 2 || start[2] == 0) {
            return 0;
        }
        float degrees = (end[3] - start[3] + 540) % 360 - 180;
        if (end[2] / start[2] < PINCH_IN_RATIO) {
            return GestureActionUtil.GESTURE_PINCH_IN;
        } else if (end[2] / start[2] > PINCH_OUT_RATIO) {
            return GestureActionUtil.GESTURE_PINCH_OUT;
        } else if (Math.abs(degrees) >= ROTATE_MIN_DEGREES) {
            return degrees > 0 ? GestureActionUtil.GESTURE_ROTATE_CW : GestureActionUtil.GESTURE_ROTATE_CCW;
        } else if (vertical) {
            return dy < 0 ? GestureActionUtil.GESTURE_TWO_FINGERS_UP : GestureActionUtil.GESTURE_TWO_FINGERS_DOWN;
        }
        return 0;
    }

    private static boolean isGestureOn(int gesture) {
        switch (gesture) {
            case GestureActionUtil.GESTURE_SWIPE_UP:
            case GestureActionUtil.GESTURE_SWIPE_DOWN:
                return mSwipeGestureOn;
            case GestureActionUtil.GESTURE_PINCH_IN:
            case GestureActionUtil.GESTURE_PINCH_OUT:
                return mPinchGestureOn;
            case GestureActionUtil.GESTURE_TWO_FINGERS_UP:
            case GestureActionUtil.GESTURE_TWO_FINGERS_DOWN:
                return sTwoFingersUpDownOn;
            case GestureActionUtil.GESTURE_ROTATE_CW:
            case GestureActionUtil.GESTURE_ROTATE_CCW:
                return sTwoFingersRotateOn;
        }
        return false;
    }

    /**
     * Turns the screen off: at once with device admin, else a black overlay covers it until a
     * double tap, locking after a while.
     */
    public static void turnOffScreen(Workspace workspace) {
        Launcher launcher = workspace.mLauncher;
        DevicePolicyManager dpm = (DevicePolicyManager) launcher.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm.isAdminActive(new ComponentName(launcher, DeviceAdminHomeButtonReceiver.class))) {
            dpm.lockNow();
            return;
        }
        workspace.mFakeBlackView = new FakeCloseWindowBlackView(launcher);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.OPAQUE);
        launcher.getWindowManager().addView(workspace.mFakeBlackView, lp);
        GestureActionUtil.setFullScreen(launcher, true);
        workspace.mFakeBlackView.beginTimer();
    }

    /** Makes the empty page left of the first one, which addToCustomContentPage fills. */
    void createCustomContentContainer() {
        CellLayout page = (CellLayout) LayoutInflater.from(getContext()).inflate(R.layout.workspace_screen, this, false);
        mWorkspaceScreens.put(CUSTOM_CONTENT_SCREEN_ID, page);
        mScreenOrder.add(0, CUSTOM_CONTENT_SCREEN_ID);
        addView(page, 0);
        if (mCurrentPage == 0) {
            mCurrentPage = 1;
        }
    }

    public boolean hasCustomContent() {
        return !mScreenOrder.isEmpty() && mScreenOrder.get(0) == CUSTOM_CONTENT_SCREEN_ID;
    }

    /** Fills the custom content page; callbacks hear when it comes into view. */
    public void addToCustomContentPage(View customContent, Launcher$CustomContentCallbacks callbacks, String description) {
        CellLayout page = getScreenWithId(CUSTOM_CONTENT_SCREEN_ID);
        page.getShortcutsAndWidgets().removeAllViews();
        page.addViewToCellLayout(customContent, 0, 0, new CellLayout.LayoutParams(0, 0, page.getCountX(), page.getCountY()), true);
        page.setContentDescription(description);
        mCustomContentCallbacks = callbacks;
    }

    @Override
    public void computeScroll() {
        boolean settling = mNextPage != INVALID_PAGE;
        super.computeScroll();
        if (settling && mNextPage == INVALID_PAGE && mCurrentPage == 0 && hasCustomContent() && mCustomContentCallbacks != null) {
            mCustomContentCallbacks.onShow();
        }
        if (settling && mNextPage == INVALID_PAGE && mDelayedResizeRunnable != null) {
            mDelayedResizeRunnable.run();
            mDelayedResizeRunnable = null;
        }
    }
    // Overview mode

    private static final float OVERVIEW_SCALE = 0.7f;

    private static final int OVERVIEW_DURATION = 250;
    /** True while the pages shrink into overview. */
    public static boolean isStartAnimationTOEditMode;
    /** With accessibility on, a view faded out is gone rather than invisible. */
    public static boolean sAccessibilityEnabled;
    /** Each page's background alpha before and after the running change of state. */
    public float[] mOldBackgroundAlphas = new float[0];
    public float[] mNewBackgroundAlphas = new float[0];
    /** A widget's resize frame waiting for the page to stop moving. */
    public Runnable mDelayedResizeRunnable;
    /** An onDropCompleted put off until it can run; it clears itself once run. */
    Runnable mDeferredAction;
    private AnimatorSet mStateAnimation;

    /** Shrinks the pages and shows the overview buttons. */
    public void enterOverviewMode() {
        if (mState == Workspace$State.OVERVIEW) {
            return;
        }
        mState = Workspace$State.OVERVIEW;
        setPivotX(getWidth() / 2f);
        setPivotY(0);
        isStartAnimationTOEditMode = true;
        if (mLauncher.mEditModePagedView != null) {
            mLauncher.mEditModePagedView.mInTransition = true;
        }
        mLauncher.showOverviewPanel(true);
        animateState(true, OVERVIEW_DURATION).addListener(new OverviewEnterAnimatorListener(this));
        mStateAnimation.start();
    }

    /**
     * The pages scale, their bounds show (or hide), the home screen behind them dims (or clears)
     * and the dock fades out (or in).
     */
    private AnimatorSet animateState(boolean toOverview, int duration) {
        if (mStateAnimation != null) {
            mStateAnimation.cancel();
        }
        float scale = toOverview ? OVERVIEW_SCALE : 1f;
        float finalAlpha = toOverview ? 1f : 0f;
        mStateAnimation = new AnimatorSet();
        mStateAnimation.play(ObjectAnimator.ofFloat(this, SCALE_X, scale)).with(ObjectAnimator.ofFloat(this, SCALE_Y, scale));
        mOldBackgroundAlphas = new float[getPageCount()];
        mNewBackgroundAlphas = new float[getPageCount()];
        for (int i = 0; i < getPageCount(); i++) {
            CellLayout page = (CellLayout) getPageAt(i);
            mOldBackgroundAlphas[i] = page.getBackgroundAlpha();
            mNewBackgroundAlphas[i] = finalAlpha;
            ValueAnimator background = ValueAnimator.ofFloat(0f, 1f);
            background.addUpdateListener(toOverview ? new ToOverviewBackgroundListener(this, i, page) : new FromOverviewBackgroundListener(this, i, page));
            mStateAnimation.play(background);
        }
        ValueAnimator dim = ValueAnimator.ofFloat(mBackgroundAlpha, finalAlpha);
        dim.addUpdateListener(new BackgroundAlphaListener(this));
        mStateAnimation.play(dim);
        Workspace$AlphaUpdateListener dock = new Workspace$AlphaUpdateListener(mLauncher.getHotseat());
        ObjectAnimator dockAlpha = ObjectAnimator.ofFloat(mLauncher.getHotseat(), ALPHA, 1f - finalAlpha);
        dockAlpha.addListener(dock);
        dockAlpha.addUpdateListener(dock);
        mStateAnimation.play(dockAlpha);
        mStateAnimation.setDuration(duration);
        if (!toOverview) {
            mStateAnimation.setInterpolator(new Workspace$InverseZInterpolator());
        }
        return mStateAnimation;
    }

    /** The change into overview has ended: the add panel's previews put off meanwhile load now. */
    public void onTransitionEnd() {
        EditModePagedView panel = mLauncher.mEditModePagedView;
        if (panel != null) {
            panel.mInTransition = false;
            for (Runnable load : panel.mDeferredPrepareLoadWidgetPreviewsTasks) {
                load.run();
            }
            panel.mDeferredPrepareLoadWidgetPreviewsTasks.clear();
        }
    }

    private float mBackgroundAlpha;

    /** How dark the home screen gets behind the pages (0 not at all, 1 the most). */
    public void setBackgroundAlpha(float alpha) {
        mBackgroundAlpha = alpha;
        mLauncher.mDragLayer.setBackgroundColor(Color.argb((int) (alpha * 0x80), 0, 0, 0));
    }

    /** The size in pixels of an item spanX by spanY cells, as shrunk now if springLoaded. */
    int[] estimateItemSize(int spanX, int spanY, boolean springLoaded) {
        CellLayout page = (CellLayout) getPageAt(getCurrentPage());
        float scale = springLoaded ? getScaleX() : 1f;
        return new int[] {(int) (spanX * page.getCellWidth() * scale), (int) (spanY * page.getCellHeight() * scale)};
    }

    public static void finishDropCompleted(Workspace workspace) {
        workspace.mDeferredAction = null;
    }

    /** Back to the pages, on snapPage (-1 stays on the current one). */
    public void exitOverviewMode(int snapPage, boolean animated) {
        if (mState != Workspace$State.OVERVIEW) {
            return;
        }
        mState = Workspace$State.NORMAL;
        if (snapPage >= 0) {
            snapToPage(snapPage);
        }
        mLauncher.showOverviewPanel(false);
        post(new ClearEditModeRunnable(this));
        animateState(false, animated ? OVERVIEW_DURATION : 0).start();
    }

    /** Adds an empty page after the last one, saved, and shows it. */
    public void addEmptyScreenBeforeSpecialScreen() {
        CellLayout page = insertNewWorkspaceScreen(LauncherAppState.getLauncherProvider().generateNewScreenId());
        if (isInOverviewMode()) {
            ValueAnimator background = ValueAnimator.ofFloat(0f, 1f);
            background.addUpdateListener(new PageBackgroundAlphaListener(this, page, 0f, 1f));
            background.start();
        }
        LauncherModel.updateWorkspaceScreenOrder(mLauncher, mScreenOrder);
        snapToPage(getPageCount() - 1);
    }

    /** The current page becomes the home page, where the home button returns. */
    public void setDefaultPage() {
        mLauncher.mSharedPrefs.edit().putLong(DEFAULT_SCREEN_KEY, getScreenIdForPageIndex(getCurrentPage())).apply();
    }

    /** The home page's index, or -1 while none is set or its page is gone. */
    int getDefaultPage() {
        return getPageIndexForScreenId(mLauncher.mSharedPrefs.getLong(DEFAULT_SCREEN_KEY, -1));
    }

    private static final String DEFAULT_SCREEN_KEY = "default_screen_id";

    // Item menu

    /** Each menu entry's action code and text. */
    private static final int[][] QUICK_ACTION_TEXTS = {
            {101, R.string.item_menu_app_info}, {102, R.string.item_menu_remove}, {103, R.string.item_menu_uninstall},
            {104, R.string.item_menu_resize}, {105, R.string.item_menu_edit}, {106, R.string.item_menu_share},
            {107, R.string.item_menu_gestures}, {108, R.string.item_menu_widget_settings},
            {109, R.string.item_menu_widget_settings}};
    /** The long-press menu of the item being dragged. */
    QuickAction mQuickAction;
    /** Where the drag was when the menu opened; x -1 until the first move. */
    private final int[] mQuickActionStart = {-1, -1};

    /**
     * The menu entries of an item: an app or shortcut gets app info, remove, uninstall, edit,
     * share and gestures; a folder remove, edit and gestures; a widget remove and resize, and the
     * free-style (8091) and clock (8090) widgets their settings.
     */
    static int[] getQuickActions(ItemInfo info) {
        if (info instanceof FolderInfo) {
            return new int[] {102, 105, 107};
        } else if (info instanceof LauncherAppWidgetInfo) {
            int id = ((LauncherAppWidgetInfo) info).appWidgetId;
            return id == 8091 ? new int[] {102, 104, 108} : id == 8090 ? new int[] {102, 104, 109} : new int[] {102, 104};
        }
        return new int[] {101, 102, 103, 105, 106, 107};
    }

    /** The page items are dropped on now. */
    public CellLayout getCurrentDropLayout() {
        return (CellLayout) getPageAt(getNextPage());
    }

    /** Opens the item's menu over it; its entries act through WorkspaceItemMenuListener. */
    void showQuickAction(View child) {
        ItemInfo info = (ItemInfo) child.getTag();
        DragObject target = new DragObject();
        target.dragSource = this;
        target.dragInfo = info;
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        Rect anchor = new Rect(location[0], location[1], location[0] + child.getWidth(), location[1] + child.getHeight());
        mQuickAction = new QuickAction(mLauncher, target, anchor, child, new WorkspaceItemMenuListener(this, info, child));
        for (int action : getQuickActions(info)) {
            for (int[] text : QUICK_ACTION_TEXTS) {
                if (text[0] == action) {
                    mQuickAction.addItem(action, R.drawable.quickaction_item_icon, text[1]);
                }
            }
        }
        mQuickActionStart[0] = -1;
        mQuickAction.show();
    }

    /** Moving the dragged item away from where the menu opened closes the menu. */
    private void dismissQuickActionOnMove(int x, int y) {
        if (mQuickAction == null || !mQuickAction.isShowing()) {
            return;
        }
        if (mQuickActionStart[0] < 0) {
            mQuickActionStart[0] = x;
            mQuickActionStart[1] = y;
        } else if (Math.hypot(x - mQuickActionStart[0], y - mQuickActionStart[1])
                > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            mQuickAction.cancel();
            mQuickAction = null;
        }
    }
}
