package com.alroto.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alroto.launcher.data.DrawerResortManager;
import com.alroto.launcher.data.DrawerSortByFavoriteManager;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.WordLocaleUtils;
import com.alroto.launcher.widget.RulerView;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.draggablegridviewpager.SavedOrderComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The app drawer's content: the installed apps (less the hidden ones and those in drawer folders)
 * and the drawer folders, in the chosen order, laid out in the chosen style. "Horizontal" fills
 * pages of cells that are swiped through; the other styles put one scrolling list on one page.
 */
public class AppsCustomizePagedView extends PagedView implements LauncherTransitionable, DragSource, DropTarget,
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, View.OnKeyListener,
        RulerView.OnRulerChangeListener {
    /** The drawer stays on, so the dock keeps a middle cell and an odd count. */
    public static final boolean DISABLE_ALL_APPS = false;

    public Launcher mLauncher;
    public boolean mIsEditMode;
    public boolean mIsScrollVertical;
    public boolean finishAllAppsBind;
    public boolean mShowApps;
    public int[] mEmptyCell = new int[] {-1, -1};
    public int[] mTargetCell = new int[2];
    private final ArrayList<AppInfo> mApps = new ArrayList<AppInfo>();
    /** What the drawer shows, in order: drawer folders and apps. */
    final ArrayList<ItemInfo> mShownItems = new ArrayList<ItemInfo>();
    private final Alarm mReorderAlarm = new Alarm();
    private boolean mPageBackgroundsVisible = true;
    private View mDragView;
    /** The page an icon was picked up from in quick edit. */
    private CellLayout mEditLayout;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        mReorderAlarm.setOnAlarmListener(new DrawerReorderAlarmListener(this));
    }

    public AppsCustomizePagedView$ContentType getContentType() {
        return AppsCustomizePagedView$ContentType.Applications;
    }

    /** All installed apps, as the model binds them. */
    public void setApps(ArrayList<AppInfo> apps) {
        mApps.clear();
        mApps.addAll(apps);
        finishAllAppsBind = true;
        refreshAppsView();
    }

    /** Apps added, updated or removed by a package change. */
    public void updateApps(ArrayList<AppInfo> apps, AppsCustomizePagedView$Type type) {
        HashSet<ComponentName> changed = new HashSet<ComponentName>();
        for (AppInfo app : apps) {
            changed.add(app.componentName);
        }
        for (int i = mApps.size() - 1; i >= 0; i--) {
            if (changed.contains(mApps.get(i).componentName)) {
                mApps.remove(i);
            }
        }
        if (type != AppsCustomizePagedView$Type.Remove) {
            mApps.addAll(apps);
        }
        ((LauncherApplication) mLauncher.getApplication()).setAllApps(mApps);
        refreshAppsView();
    }

    /** Sorts and filters the apps again and rebuilds the pages in the current style. */
    public void refreshAppsView() {
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(mApps);
        Launcher.hideAndPfolderAppIfNeeds(mLauncher, apps);
        Launcher.folderAppIfNeeds(apps);
        mShownItems.clear();
        ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>(LauncherModel.sAppsFolders);
        Collections.sort(folders, LauncherModel.getAppNameComparator());
        mShownItems.addAll(folders);
        mShownItems.addAll(sortApps(mLauncher, apps, SettingData.getAppsSort(mLauncher)));
        String orientation = SettingData.getDrawerOrientation(mLauncher);
        mIsScrollVertical = !"Horizontal".equals(orientation);
        removeAllViews();
        if (!mIsScrollVertical) {
            syncAppsPages();
        } else if (getResources().getString(R.string.pref_drawer_slide_orientation_N_vertical).equals(orientation)) {
            addView(new AppsCustomizeCellLayoutNVertical(mLauncher, this, mShownItems));
        } else if (getResources().getString(R.string.pref_drawer_orientation_list).equals(orientation)) {
            addView(new AppsCustomizeCellLayoutList(mLauncher, this, mShownItems));
        } else if ("Category".equals(orientation)) {
            addView(new AppsCustomizeCellLayoutVerticalCategory(mLauncher, this, mShownItems));
        } else {
            addView(new AppsCustomizeCellLayoutVertical(mLauncher, this, mShownItems));
        }
        setCurrentPage(Math.min(mCurrentPage, getChildCount() - 1));
        if (mLauncher.mAppsCustomizeTabHost != null) {
            mLauncher.mAppsCustomizeTabHost.refreshShowRulerView();
            mLauncher.mAppsCustomizeTabHost.showTabBar();
        }
    }

    /**
     * The apps in the given order: 0 A-Z, 1 newest first, 2 oldest first, 3 and 5 the order the
     * user arranged, 4 most used first.
     */
    static ArrayList<AppInfo> sortApps(Context context, ArrayList<AppInfo> apps, int sort) {
        ArrayList<AppInfo> sorted = new ArrayList<AppInfo>(apps);
        final Comparator<ItemInfo> byName = LauncherModel.getAppNameComparator();
        Collections.sort(sorted, byName);
        if (sort == 1 || sort == 2) {
            final PackageManager pm = context.getPackageManager();
            final boolean newestFirst = sort == 1;
            Collections.sort(sorted, new Comparator<AppInfo>() {
                public int compare(AppInfo a, AppInfo b) {
                    long diff = installTime(pm, a) - installTime(pm, b);
                    return diff == 0 ? 0 : (diff > 0) == newestFirst ? -1 : 1;
                }
            });
        } else if (sort == 3 || sort == 5) {
            Collections.sort(sorted, new SavedOrderComparator(context));
        } else if (sort == 4) {
            final DrawerSortByFavoriteManager counts = DrawerSortByFavoriteManager.getInstance(
                    (android.content.ContextWrapper) context.getApplicationContext());
            Collections.sort(sorted, new Comparator<AppInfo>() {
                public int compare(AppInfo a, AppInfo b) {
                    return counts.getLaunchCount(b.componentName) - counts.getLaunchCount(a.componentName);
                }
            });
        }
        return sorted;
    }

    private static long installTime(PackageManager pm, AppInfo app) {
        try {
            PackageInfo info = pm.getPackageInfo(app.componentName.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The horizontal style: pages of cells, as many as the items need. */
    private void syncAppsPages() {
        int countX = getColumnCount();
        int countY = SettingData.getDrawerGridRow(mLauncher, isLandscape());
        int perPage = countX * countY;
        LayoutInflater inflater = LayoutInflater.from(mLauncher);
        AppsCustomizeCellLayout page = null;
        for (int i = 0; i < mShownItems.size(); i++) {
            if (i % perPage == 0) {
                page = new AppsCustomizeCellLayout(mLauncher);
                page.setGridSize(countX, countY);
                page.setBackgroundAlpha(mIsEditMode ? 1f : 0f);
                addView(page, new PagedView$LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            int index = i % perPage;
            View view = createItemView(mShownItems.get(i), page, inflater);
            page.addViewToCellLayout(view, -1, i, new CellLayout.LayoutParams(index % countX, index / countX, 1, 1), true);
        }
        if (page == null) {
            page = new AppsCustomizeCellLayout(mLauncher);
            page.setGridSize(countX, countY);
            addView(page, new PagedView$LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The drawer's columns for the screen's orientation, from the drawer settings. */
    int getColumnCount() {
        return SettingData.getDrawerGridColumn(mLauncher, isLandscape());
    }

    /** An app's icon or a drawer folder's icon, wired to the drawer's handlers. */
    View createItemView(ItemInfo info, ViewGroup parent, LayoutInflater inflater) {
        View view;
        if (info instanceof FolderInfo) {
            FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, mLauncher, parent, (FolderInfo) info);
            icon.setOnClickListener(mLauncher);
            view = icon;
        } else {
            PagedViewIcon icon = (PagedViewIcon) inflater.inflate(R.layout.apps_customize_application, parent, false);
            icon.applyFromApplicationInfo(info, this);
            icon.setOnClickListener(this);
            view = icon;
        }
        view.setOnLongClickListener(this);
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        return view;
    }

    /** A tap on an app starts it; in edit mode taps do nothing. */
    public void onClick(View v) {
        if (mIsEditMode || !(v.getTag() instanceof AppInfo)) {
            return;
        }
        AppInfo app = (AppInfo) v.getTag();
        DrawerSortByFavoriteManager.getInstance(mLauncher).countLaunch(app.componentName);
        mLauncher.startActivitySafely(v, new android.content.Intent(app.intent));
    }

    /** A long press picks the item up: the drawer gives way to the home screen to drop it on. */
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof ItemInfo) || mLauncher.getDragController().isDragging()) {
            return false;
        }
        ItemInfo item = (ItemInfo) v.getTag();
        Object dragInfo = item instanceof AppInfo ? ((AppInfo) item).makeShortcut() : item;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        Rect r = new Rect();
        mLauncher.mDragLayer.getDescendantRectRelativeToSelf(v, r);
        mDragView = v;
        mEditLayout = null;
        if (mIsEditMode && mIsScrollVertical == false && v.getParent() != null
                && v.getParent().getParent() instanceof AppsCustomizeCellLayout) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            mEmptyCell[0] = lp.cellX;
            mEmptyCell[1] = lp.cellY;
            mTargetCell[0] = lp.cellX;
            mTargetCell[1] = lp.cellY;
            mEditLayout = (CellLayout) v.getParent().getParent();
        }
        mLauncher.getDragController().startDrag(bitmap, r.left, r.top, this, dragInfo);
        if (mEditLayout != null) {
            mEditLayout.removeViewInLayout(v);
        }
        if (!mIsEditMode) {
            postDelayed(new DrawerSpringLoadedRunnable(this), 150);
        }
        return true;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /** Enter on an icon starts it, as a tap does. */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            onClick(v);
            return true;
        }
        return false;
    }

    public boolean supportsFlingToDelete() {
        return false;
    }

    /** The drop is done: the drawer closes after a drop on the home screen, else it comes back. */
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        if (mEditLayout != null) {
            mEditLayout.addViewToCellLayout(mDragView, -1, mDragView.getId(),
                    new CellLayout.LayoutParams(mEmptyCell[0], mEmptyCell[1], 1, 1), true);
            mEditLayout = null;
            mDragView = null;
            mEmptyCell[0] = -1;
            return;
        }
        mDragView = null;
        if (target != mLauncher.mWorkspace || !success) {
            post(new DrawerDropEndRunnable(this));
        } else {
            mLauncher.exitSpringLoadedDragModeDelayed(true, false);
        }
    }

    /** A drag out of the drawer ended away from it. */
    public void completeDragExit() {
        mLauncher.exitSpringLoadedDragModeDelayed(false, false);
    }

    /** In edit mode, the items between the empty cell and the target shift one cell along. */
    public static void reorderToTarget(AppsCustomizePagedView paged, int[] empty, int[] target) {
        paged.realTimeReorder(empty, target);
    }

    private void realTimeReorder(int[] empty, int[] target) {
        View page = getPageAt(getCurrentPage());
        if (!(page instanceof AppsCustomizeCellLayout) || empty[0] < 0) {
            return;
        }
        CellLayout layout = (CellLayout) page;
        int countX = layout.getCountX();
        int from = empty[0] + empty[1] * countX;
        int to = target[0] + target[1] * countX;
        int step = to > from ? 1 : -1;
        for (int i = from; i != to; i += step) {
            View item = layout.getShortcutsAndWidgets().getChildAt((i + step) % countX, (i + step) / countX);
            if (item == null) {
                continue;
            }
            layout.removeViewInLayout(item);
            layout.addViewToCellLayout(item, -1, item.getId(), new CellLayout.LayoutParams(i % countX, i / countX, 1, 1), true);
        }
        empty[0] = target[0];
        empty[1] = target[1];
    }

    // Quick edit: an icon dragged over the page makes room where it is held, and lands there.

    public boolean isDropEnabled() {
        return mIsEditMode && isShown();
    }

    public void onDragEnter(DragObject d) {
    }

    /** Over a cell of the page, the icons move aside for it a moment later. */
    public void onDragOver(DragObject d) {
        View page = getPageAt(getCurrentPage());
        if (!(page instanceof AppsCustomizeCellLayout)) {
            return;
        }
        CellLayout layout = (CellLayout) page;
        Rect r = new Rect();
        mLauncher.mDragLayer.getDescendantRectRelativeToSelf(layout, r);
        int[] cell = new int[2];
        layout.pointToCell(d.x - r.left, d.y - r.top, cell);
        if (mTargetCell[0] != cell[0] || mTargetCell[1] != cell[1]) {
            mTargetCell[0] = cell[0];
            mTargetCell[1] = cell[1];
            mReorderAlarm.cancelAlarm();
            mReorderAlarm.setAlarm(150);
        }
    }

    public void onDragExit(DragObject d) {
        mReorderAlarm.cancelAlarm();
    }

    public void onFlingToDelete(DragObject d) {
    }

    public boolean acceptDrop(DragObject d) {
        return mDragView != null && mEmptyCell[0] >= 0;
    }

    /** The held icon lands where it is held; the icons there move aside. */
    public void onDrop(DragObject d) {
        mReorderAlarm.cancelAlarm();
        realTimeReorder(mEmptyCell, mTargetCell);
    }

    public void getHitRectRelativeToDragLayer(Rect outRect) {
        mLauncher.mDragLayer.getDescendantRectRelativeToSelf(this, outRect);
    }

    /** Quick edit: the pages shrink a little and show their bounds. */
    public void enterEditModeAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page instanceof CellLayout) {
                ((CellLayout) page).setBackgroundAlpha(1f);
                page.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start();
            }
        }
    }

    /** Switches between normal and quick edit; leaving edit keeps the order the icons now have. */
    public void appsModeChange() {
        mIsEditMode = !mIsEditMode;
        if (!mIsEditMode) {
            saveShownOrder();
        }
    }

    /** Keeps the drawer's current order as the user's own order. */
    private void saveShownOrder() {
        ArrayList<ItemInfo> ordered = new ArrayList<ItemInfo>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CellLayout) {
                CellLayout page = (CellLayout) getChildAt(i);
                for (int y = 0; y < page.getCountY(); y++) {
                    for (int x = 0; x < page.getCountX(); x++) {
                        View item = page.getShortcutsAndWidgets().getChildAt(x, y);
                        if (item != null && item.getTag() instanceof AppInfo) {
                            ordered.add((ItemInfo) item.getTag());
                        }
                    }
                }
            }
        }
        DrawerResortManager manager = DrawerResortManager.getInstance(mLauncher);
        HashMap<Object, DrawerResortManager.SortApps> saved = new HashMap<Object, DrawerResortManager.SortApps>();
        for (Object o : manager.getSortApps()) {
            saved.put(((DrawerResortManager.SortApps) o).sComponentName, (DrawerResortManager.SortApps) o);
        }
        for (int i = 0; i < ordered.size(); i++) {
            String component = ordered.get(i).componentName.flattenToString();
            DrawerResortManager.SortApps app = saved.get(component);
            if (app == null) {
                app = new DrawerResortManager.SortApps();
                app.sAppName = String.valueOf(ordered.get(i).title);
                app.sComponentName = component;
                app.sIndex = i;
                manager.insert(app);
            } else {
                app.sIndex = i;
                manager.update(app);
            }
        }
    }

    public void resetDrawableState() {
        if (mDragView != null) {
            mDragView.setPressed(false);
            mDragView.refreshDrawableState();
        }
    }

    /** A drawer folder that was deleted leaves the drawer. */
    public void removeFolder(FolderInfo info) {
        LauncherModel.sAppsFolders.remove(info);
        refreshAppsView();
    }

    /** An app's new icon or name, after editing it. */
    public void resetComponentNameAppInfo(ComponentName component, Bitmap icon, String title) {
        for (AppInfo app : mApps) {
            if (app.componentName.equals(component)) {
                if (icon != null) {
                    app.iconBitmap = icon;
                }
                if (title != null) {
                    app.title = title;
                }
            }
        }
    }

    /** A suggestion shows like an app and a tap opens its offer (the ad stand-in makes none). */
    public void applySuggestApp(View view, SuggestAppInfo info, int position) {
        ((PagedViewIcon) view).applyFromApplicationInfo(info, this);
        view.setOnClickListener(new SuggestOfferClickListener(this, info));
    }

    public void loadAssociatedPages(int page) {
        loadAssociatedPages(page, false);
    }

    /** Pages are built whole when the apps are bound, so there is nothing left to load. */
    public void loadAssociatedPages(int page, boolean immediateAndOnly) {
    }

    public void reset() {
        setCurrentPage(0);
    }

    public int getPageContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public void setPageBackgroundsVisible(boolean visible) {
        mPageBackgroundsVisible = visible;
        invalidate();
    }

    public void updateCurrentPageScroll() {
        setCurrentPage(getCurrentPage());
    }

    /** There is no first-run hint over the drawer. */
    public void showAllAppsCling() {
    }

    /** The ruler's letter: the first item under it comes into view. */
    public void onRulerChanged(String letter) {
        for (int i = 0; i < mShownItems.size(); i++) {
            if (letter.equals(sectionOf(mShownItems.get(i)))) {
                scrollToItem(i);
                return;
            }
        }
    }

    /** The A-Z section of an item: its first letter, or "#". */
    static String sectionOf(ItemInfo info) {
        String letter = WordLocaleUtils.getIntance().getFirstLetter(String.valueOf(info.title)).toUpperCase();
        return letter.length() == 1 && letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "#";
    }

    private void scrollToItem(int index) {
        View page = getPageAt(0);
        if (page instanceof AppsCustomizeCellLayoutNVertical) {
            ((AppsCustomizeCellLayoutNVertical) page).scrollToItem(index);
        } else if (page instanceof ViewGroup && ((ViewGroup) page).getChildAt(0) instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) ((ViewGroup) page).getChildAt(0)).setSelection(index);
        } else if (page instanceof AppsCustomizeCellLayout) {
            CellLayout cells = (CellLayout) page;
            snapToPage(index / (cells.getCountX() * cells.getCountY()));
        }
    }

    public void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace) {
    }

    public void onLauncherTransitionStart(Launcher l, boolean animated) {
    }

    public void onLauncherTransitionStep(float t) {
    }

    /** Back on the home screen, the drawer leaves quick edit and opens on its first page next time. */
    public void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace) {
        if (toWorkspace && mIsEditMode) {
            l.mAppsCustomizeTabHost.hideDismissView();
        }
    }
}
