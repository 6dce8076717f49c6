package com.alroto.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The home screen: a paged view of CellLayout screens, each known by its screen id, that holds
 * the item views the Launcher binds.
 */
public class Workspace extends PagedView {
    public Launcher mLauncher;
    private final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<Long, CellLayout>();
    private final ArrayList<Long> mScreenOrder = new ArrayList<Long>();
    /** Binds the pages left after a synchronous bind, once the first page has drawn. */
    private final Runnable mBindPages = new Workspace$1(this);

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        setWillNotDraw(false);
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
        return screen;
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
        LauncherModel.filterItemInfos(infos, new Workspace$25(this, packageNames, cns));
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
                    new Workspace$26(this, componentNames, folderAppsToRemove, childrenToRemove, children));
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
}
