package com.alroto.launcher;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.widget.SimpleDropDownAdapter;
import com.alroto.launcher.widget.SimpleSpinner;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.ripple.layout.RippleView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An open folder, shown over the home screen in the drag layer: its name, which can be edited,
 * above a grid of its items in reading order. Items are dragged within it to reorder them, or out
 * of it onto the home screen; a folder left with one item gives way to that item.
 */
public class Folder extends LinearLayout implements DragSource, DropTarget, FolderInfo.FolderListener,
        View.OnClickListener, View.OnLongClickListener, TextView.OnEditorActionListener {
    static final int ANIM_DURATION = 200;
    private static final int REORDER_DELAY = 150;
    private static final int ON_EXIT_CLOSE_DELAY = 800;
    /** Set when an item leaves a folder. */
    static boolean isFirst;

    public Launcher mLauncher;
    public FolderInfo mInfo;
    public FolderIcon mFolderIcon;
    public CellLayout mContent;
    public FolderEditText mFolderName;
    /** The panel that holds the name and the grid; the rest of the folder is a dim backdrop. */
    public View mFolderView;
    /** 0 closed, 1 opening or closing, 2 open. */
    public int mState;
    /** The cell the dragged item left free, and the cell it is held over. */
    public int[] mEmptyCell = new int[2];
    public int[] mTargetCell = new int[2];
    public Runnable onCompleteRunnable;
    public Runnable onChangeGameBoostAdRunnable;
    private ScrollView mScrollView;
    private FolderAutoScrollHelper mAutoScrollHelper;
    private final int[] mPreviousTargetCell = new int[2];
    private final Alarm mReorderAlarm = new Alarm();
    private final Alarm mOnExitAlarm = new Alarm();
    private final Rect mTempRect = new Rect();
    private ShortcutInfo mCurrentDragInfo;
    private View mCurrentDragView;
    private boolean mSuppressOnAdd;
    private Runnable mDeferredAction;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
    }

    static Folder fromXml(Launcher launcher) {
        return (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFolderView = findViewById(R.id.folder_view);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mContent = (CellLayout) findViewById(R.id.folder_content);
        mFolderName = (FolderEditText) findViewById(R.id.folder_name);
        mFolderName.setFolder(this);
        mFolderName.setOnEditorActionListener(this);
        mFolderName.setSelectAllOnFocus(true);
        mFolderName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        mFolderName.setCustomSelectionActionModeCallback(new FolderNameActionModeCallback(this));
        mAutoScrollHelper = new FolderAutoScrollHelper(mScrollView);
        setOnClickListener(this);
        mReorderAlarm.setOnAlarmListener(new FolderReorderAlarmListener(this));
        mOnExitAlarm.setOnAlarmListener(new FolderExitAlarmListener(this));
        mActionMenu = (SimpleSpinner) findViewById(R.id.folder_menu_button);
        mActionMenu.setOnDropDownListener(new FolderMenuListener(this));
        ((RippleView) mActionMenu.getParent()).setOnRippleCompleteListener(new FolderMenuRippleListener(this));
        mFolderAdCellLayout = (CellLayout) findViewById(R.id.folder_ad_content);
        mFolderView.setBackgroundColor(SettingData.getFolderBackgroundColor(mLauncher));
    }

    /** Shows the folder's name and items, in reading order, and follows its changes. */
    void bind(FolderInfo info) {
        mInfo = info;
        bindFolderKind();
        mContent.setGridSize(LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().folderNumColumns, 1);
        placeInReadingOrder(info.contents);
        ArrayList<View> views = new ArrayList<View>();
        for (Object item : info.contents) {
            views.add(createItemView((ShortcutInfo) item));
        }
        arrangeChildren(views);
        mFolderName.setText(info.title);
        info.addListener(this);
    }

    private View createItemView(ShortcutInfo item) {
        View view = mLauncher.createShortcut(item);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        view.setOnKeyListener(new FolderKeyEventListener());
        return view;
    }

    /**
     * Sorts the items by their cells (by name once the folder's menu has sorted it) and gives
     * them the cells of that order on this grid.
     */
    public void placeInReadingOrder(ArrayList items) {
        int maxX = 0;
        for (Object item : items) {
            maxX = Math.max(maxX, ((ShortcutInfo) item).cellX);
        }
        Collections.sort((ArrayList<ShortcutInfo>) items, new Folder$GridComparator(this, maxX + 1));
        if (SettingData.getFolderSortSet(mLauncher).contains(mInfo.id + "")) {
            Collections.sort((ArrayList<ShortcutInfo>) items, new java.util.Comparator<ShortcutInfo>() {
                public int compare(ShortcutInfo a, ShortcutInfo b) {
                    return String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
                }
            });
        }
        int countX = mContent.getCountX();
        for (int i = 0; i < items.size(); i++) {
            ShortcutInfo item = (ShortcutInfo) items.get(i);
            item.cellX = i % countX;
            item.cellY = i / countX;
        }
    }

    private ArrayList<View> getItemsInReadingOrder() {
        ArrayList<View> views = new ArrayList<View>();
        for (int y = 0; y < mContent.getCountY(); y++) {
            for (int x = 0; x < mContent.getCountX(); x++) {
                View v = mContent.getShortcutsAndWidgets().getChildAt(x, y);
                if (v != null) {
                    views.add(v);
                }
            }
        }
        return views;
    }

    /**
     * Gives the grid the rows the items need, each at full height, and puts them on it in order,
     * from the first cell. The scroll view shows the chosen number of rows; the rest scroll.
     */
    private void arrangeChildren(ArrayList<View> views) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        int countX = mContent.getCountX();
        int rows = Math.max(1, (views.size() + countX - 1) / countX);
        mContent.removeAllItems();
        mContent.setGridSize(countX, rows);
        mContent.getLayoutParams().height = rows * (grid.cellHeightPx + grid.iconSizePx / 4);
        mScrollView.getLayoutParams().height = Math.min(rows, grid.folderNumRows) * (grid.cellHeightPx + grid.iconSizePx / 4);
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            mContent.addViewToCellLayout(v, -1, (int) ((ItemInfo) v.getTag()).id,
                    new CellLayout.LayoutParams(i % countX, i / countX, 1, 1), true);
        }
    }

    /**
     * Saves the cell of every item whose place in the grid changed, and keeps the folder's item
     * list (the icon's preview) in the grid's order.
     */
    public void updateItemLocationsInDatabaseBatch() {
        for (View v : getItemsInReadingOrder()) {
            ShortcutInfo item = (ShortcutInfo) v.getTag();
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            if (item.cellX != lp.cellX || item.cellY != lp.cellY) {
                LauncherModel.moveItemInDatabase(mLauncher, item, mInfo.id, 0, lp.cellX, lp.cellY);
            }
        }
        Collections.sort((ArrayList<ShortcutInfo>) mInfo.contents, new Folder$GridComparator(this, mContent.getCountX()));
        mFolderIcon.invalidate();
    }

    // Opening and closing

    /** Grows the panel in; the drag layer already holds the folder. */
    void animateOpen() {
        // Before Lollipop the whole folder is drawn from a layer while it opens, later only its grid.
        if (Build.VERSION.SDK_INT < 21) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
            onCompleteRunnable = new FolderLayerResetRunnable(this);
        } else {
            mContent.setLayerType(LAYER_TYPE_HARDWARE, null);
            onCompleteRunnable = new FolderContentLayerResetRunnable(this);
        }
        mFolderView.setLayerType(LAYER_TYPE_HARDWARE, null);
        ObjectAnimator open = ObjectAnimator.ofPropertyValuesHolder(mFolderView,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f));
        open.addListener(new FolderOpenAnimatorListener(this));
        open.setDuration(ANIM_DURATION);
        open.start();
    }

    /** Fades the folder out; it leaves the drag layer when done. */
    void animateClosed() {
        if (mFolderName.hasFocus()) {
            doneEditingFolderName();
        }
        setLayerType(LAYER_TYPE_HARDWARE, null);
        ObjectAnimator close = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        close.addListener(new FolderCloseCompleteListener(this, false));
        close.setDuration(ANIM_DURATION);
        close.start();
    }

    /** Takes the closed folder off the screen, then finishes a drop that came while it closed. */
    public void onCloseComplete() {
        setAlpha(1f);
        if (getParent() != null) {
            mLauncher.mDragLayer.removeView(this);
        }
        mLauncher.getDragController().removeDropTarget(this);
        mState = 0;
        if (mDeferredAction != null) {
            mDeferredAction.run();
        }
    }

    public void sendCustomAccessibilityEvent(String text) {
        AccessibilityManager manager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            onInitializeAccessibilityEvent(event);
            event.getText().add(text);
            manager.sendAccessibilityEvent(event);
        }
    }

    /** Game-boost and toolbox folders load their ad row once open; ordinary folders have none. */
    public void getGameBoostRecommendData() {
        if (onChangeGameBoostAdRunnable != null) {
            post(new FolderAdLoadRunnable(this));
        }
    }

    // Renaming

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            doneEditingFolderName();
            return true;
        }
        return false;
    }

    /** Keeps the typed name as the folder's title, saved and shown on its icon. */
    public void doneEditingFolderName() {
        String title = mFolderName.getText().toString();
        mInfo.title = title;
        LauncherModel.updateItemInDatabase(mLauncher, mInfo);
        for (Object listener : mInfo.listeners) {
            ((FolderInfo.FolderListener) listener).onTitleChanged(title);
        }
        requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindowToken(), 0);
    }

    // Taps

    /** A tap on an item opens it; a tap beside the panel closes the folder. */
    public void onClick(View v) {
        if (v == this) {
            mLauncher.closeFolder();
        } else if (v.getTag() instanceof ShortcutInfo) {
            mLauncher.onClick(v);
        }
    }

    /** A long press on an item lifts it out of the grid and drags it, its cell left free. */
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof ShortcutInfo) || mLauncher.getDragController().isDragging()) {
            return false;
        }
        ShortcutInfo item = (ShortcutInfo) v.getTag();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        mLauncher.mDragLayer.getDescendantRectRelativeToSelf(v, mTempRect);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
        mEmptyCell[0] = lp.cellX;
        mEmptyCell[1] = lp.cellY;
        mCurrentDragInfo = item;
        mCurrentDragView = v;
        mContent.removeView(v);
        mInfo.remove(item);
        mLauncher.getDragController().startDrag(bitmap, mTempRect.left, mTempRect.top, this, item);
        return true;
    }

    // Folder listener

    public void onAdd(ShortcutInfo item) {
        if (mSuppressOnAdd) {
            return;
        }
        ArrayList<View> views = getItemsInReadingOrder();
        views.add(createItemView(item));
        arrangeChildren(views);
        updateItemLocationsInDatabaseBatch();
    }

    /** An item taken out from elsewhere leaves the grid; one left alone replaces the folder. */
    public void onRemove(ShortcutInfo item, boolean deleteFromDb) {
        if (item == mCurrentDragInfo) {
            return;
        }
        for (View v : getItemsInReadingOrder()) {
            if (v.getTag() == item) {
                mContent.removeView(v);
            }
        }
        arrangeChildren(getItemsInReadingOrder());
        updateItemLocationsInDatabaseBatch();
        if (mInfo.contents.size() <= 1) {
            replaceFolderWithFinalItem();
        }
    }

    public void onItemsChanged() {
    }

    public void onTitleChanged(CharSequence title) {
    }

    /** Puts the last item, if any, on the folder's cell in its stead, and deletes the folder. */
    private void replaceFolderWithFinalItem() {
        if (mInfo.opened) {
            mLauncher.closeFolder();
        }
        if (mInfo.container == LauncherSettings.Favorites.CONTAINER_DRAWER) {
            mLauncher.removeDrawerFolder(mInfo, mFolderIcon);
            return;
        }
        CellLayout layout = mLauncher.mWorkspace.getParentCellLayoutForView(mFolderIcon);
        if (layout != null) {
            layout.removeView(mFolderIcon);
        }
        LauncherModel.deleteItemFromDatabase(mLauncher, mInfo);
        Launcher.removeFolder(mInfo);
        if (mInfo.contents.size() == 1) {
            ShortcutInfo item = (ShortcutInfo) mInfo.contents.get(0);
            LauncherModel.addOrMoveItemInDatabase(mLauncher, item, mInfo.container, mInfo.screenId, mInfo.cellX, mInfo.cellY);
            mLauncher.mWorkspace.addInScreen(mLauncher.createShortcut(item), mInfo.container, mInfo.screenId,
                    mInfo.cellX, mInfo.cellY, 1, 1);
        }
    }

    // Drag source

    public boolean supportsFlingToDelete() {
        return true;
    }

    /**
     * The drag from this folder has ended. An item dropped elsewhere leaves it (one left alone
     * then replaces the folder); one that found no place comes back. A drop that comes while the
     * folder closes is finished once it has closed.
     */
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        if (target != this && mOnExitAlarm.alarmPending()) {
            mOnExitAlarm.cancelAlarm();
            mLauncher.closeFolder();
        }
        if (mState == 1) {
            mDeferredAction = new FolderDeferredDropRunnable(this, target, d, isFlingToDelete, success);
            return;
        }
        ShortcutInfo item = mCurrentDragInfo;
        mCurrentDragInfo = null;
        mCurrentDragView = null;
        if (target != this) {
            arrangeChildren(getItemsInReadingOrder());
        }
        updateItemLocationsInDatabaseBatch();
        if (target != this && !success && item != null) {
            mFolderIcon.addItem(item);
        } else if (target != this && mInfo.contents.size() <= 1) {
            replaceFolderWithFinalItem();
        }
        clearSuppressOnAdd();
        mLauncher.mDragLayer.post(new FolderDropCompleteRunnable(this));
    }

    public void clearSuppressOnAdd() {
        mDeferredAction = null;
        mSuppressOnAdd = false;
    }

    /**
     * The last step of a drag from the folder: the workspace is no longer spring-loaded, and the
     * page added for the drag goes if it stayed empty.
     */
    public void completeRunnable() {
        mLauncher.exitSpringLoadedDragMode();
        mLauncher.mWorkspace.stripEmptyScreens();
    }

    // Drop target

    public boolean isDropEnabled() {
        return mInfo.opened;
    }

    public void getHitRectRelativeToDragLayer(Rect outRect) {
        mLauncher.mDragLayer.getDescendantRectRelativeToSelf(mFolderView, outRect);
    }

    public boolean acceptDrop(DragObject d) {
        return d.dragInfo == mCurrentDragInfo;
    }

    public void onDragEnter(DragObject d) {
        mPreviousTargetCell[0] = -1;
        mPreviousTargetCell[1] = -1;
        mOnExitAlarm.cancelAlarm();
    }

    /** Scrolls at the grid's edges; held over another cell, the items move to free it. */
    public void onDragOver(DragObject d) {
        mLauncher.mDragLayer.getDescendantRectRelativeToSelf(mScrollView, mTempRect);
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, d.x - mTempRect.left, d.y - mTempRect.top, 0);
        mAutoScrollHelper.setEnabled(true);
        boolean scrolling = mAutoScrollHelper.onTouch(mScrollView, ev);
        ev.recycle();
        if (scrolling) {
            mReorderAlarm.cancelAlarm();
            return;
        }
        mLauncher.mDragLayer.getDescendantRectRelativeToSelf(mContent, mTempRect);
        mContent.pointToCell(d.x - mTempRect.left, d.y - mTempRect.top, mTargetCell);
        if (mTargetCell[0] != mPreviousTargetCell[0] || mTargetCell[1] != mPreviousTargetCell[1]) {
            mReorderAlarm.setAlarm(REORDER_DELAY);
            mPreviousTargetCell[0] = mTargetCell[0];
            mPreviousTargetCell[1] = mTargetCell[1];
        }
    }

    /** Leaving the folder while dragging closes it after a moment. */
    public void onDragExit(DragObject d) {
        mAutoScrollHelper.setEnabled(false);
        if (!d.dragComplete) {
            mOnExitAlarm.setAlarm(ON_EXIT_CLOSE_DELAY);
            mReorderAlarm.cancelAlarm();
        }
    }

    /** The drag left the folder: it closes, and the workspace takes the item. */
    public void completeDragExit() {
        new FolderDragExitRunnable(this).run();
    }

    /**
     * Moves the items between the free cell and the target cell one step, in reading order,
     * towards the free cell, so that the target cell becomes the free one.
     */
    public void onDropExternal(int[] empty, int[] target) {
        int countX = mContent.getCountX();
        int to = target[1] * countX + target[0];
        int step = to > empty[1] * countX + empty[0] ? 1 : -1;
        for (int rank = empty[1] * countX + empty[0] + step; rank * step <= to * step; rank += step) {
            View v = mContent.getShortcutsAndWidgets().getChildAt(rank % countX, rank / countX);
            if (v != null) {
                mContent.removeView(v);
                mContent.addViewToCellLayout(v, -1, v.getId(), new CellLayout.LayoutParams(empty[0], empty[1], 1, 1), true);
                empty[0] = rank % countX;
                empty[1] = rank / countX;
            }
        }
    }

    /** The dragged item lands on the free cell. */
    public void onDrop(DragObject d) {
        if (mReorderAlarm.alarmPending()) {
            mReorderAlarm.cancelAlarm();
            onDropExternal(mEmptyCell, mTargetCell);
        }
        mContent.addViewToCellLayout(mCurrentDragView, -1, (int) mCurrentDragInfo.id,
                new CellLayout.LayoutParams(mEmptyCell[0], mEmptyCell[1], 1, 1), true);
        mSuppressOnAdd = true;
        mInfo.add(mCurrentDragInfo);
    }

    public void onFlingToDelete(DragObject d) {
    }

    // Item menu, folder menu, special folders

    /** The menu button: add apps, sort, cover or preview (recommended games), background colour. */
    public SimpleSpinner mActionMenu;
    /** The row under the grid of game-boost and toolbox folders, where ads would go; it stays empty. */
    public CellLayout mFolderAdCellLayout;
    public int mOpenFolderCount;
    public boolean isBatGameAd;
    public boolean mItemsInvalidated;
    private final BroadcastReceiver mAdChangeReceiver = new FolderAdChangeReceiver(this);

    /** Reads what kind of folder this is from the folder keys and fills its menu for that kind. */
    private void bindFolderKind() {
        mInfo.isMakefolder = !SettingData.getFolderMakeCoverKey(mLauncher).contains(":" + mInfo.id + ";");
        mInfo.isGameboostfolder |= FolderInfo.getIsGameBoostFolderId(mLauncher, mInfo.id);
        mInfo.isToolboxfolder |= FolderInfo.getIsToolboxFolderId(mLauncher, mInfo.id);
        boolean special = mInfo.isGameboostfolder || mInfo.isToolboxfolder;
        mFolderAdCellLayout.setVisibility(special ? VISIBLE : GONE);
        onChangeGameBoostAdRunnable = special ? new FolderAdRefreshRunnable(this) : null;
        ArrayList<SimpleDropDownAdapter.DropDownItem> items = new ArrayList<SimpleDropDownAdapter.DropDownItem>();
        items.add(new SimpleDropDownAdapter.DropDownItem(0, getContext().getString(R.string.folder_menu_add_apps), R.drawable.menu_create_folder));
        items.add(new SimpleDropDownAdapter.DropDownItem(1, getContext().getString(R.string.folder_menu_sort), R.drawable.menu_apps_sort_style));
        items.add(new SimpleDropDownAdapter.DropDownItem(2, getContext().getString(mInfo.isGameboostfolder
                ? R.string.folder_menu_recommend : R.string.folder_menu_cover), R.drawable.menu_draweredit));
        items.add(new SimpleDropDownAdapter.DropDownItem(3, getContext().getString(R.string.folder_menu_color), R.drawable.menu_drawer_color));
        mActionMenu.setSpinnerAdapter(new SimpleDropDownAdapter(getContext(), items));
    }

    /** The game-boost folder's recommended games come from ads, which never show: it says so. */
    public void onGameFolderRecommendDialog() {
        MaterialDialog dialog = new MaterialDialog(mLauncher);
        dialog.setTitle(R.string.folder_menu_recommend).setMessage(R.string.game_boost_no_recommend);
        dialog.setPositiveButton(android.R.string.ok, null);
        dialog.show();
    }

    /** The ad row's game ads: the ad service is not rebuilt, so none load. */
    public void loadGameBoostFolderAd(Context context, String packages, ArrayList ads, ArrayList views) {
    }

    /** The ad row's toolbox ads: the ad service is not rebuilt, so none load. */
    public void loadToolboxFolderAd(Context context, String packages, ArrayList ads, ArrayList views) {
    }

    /** While a game-boost or toolbox folder shows, the screen coming on refreshes its ad row. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (onChangeGameBoostAdRunnable != null) {
            getContext().registerReceiver(mAdChangeReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (onChangeGameBoostAdRunnable != null) {
            getContext().unregisterReceiver(mAdChangeReceiver);
        }
    }
}
