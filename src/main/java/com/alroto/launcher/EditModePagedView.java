package com.alroto.launcher;

import android.app.ProgressDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.widget.PendingAddWidgetInfo;
import com.android.colorpicker.ColorPickerPreference;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.ArrayList;

/**
 * The overview's add panel: the built-in widgets, the system widgets and the apps' shortcuts,
 * with their previews and titles. A tap on one places it at the first free place of the current page, through its
 * chooser (built-in) or its binding and configure steps (system) where it has them; the
 * choosers' answers come back to WidgetCreateReceiver.
 */
public class EditModePagedView extends HorizontalScrollView implements DragSource {
    /** The built-in widgets not offered by LauncherKKWidgetHost.getKKWidgetInfo, with their spans. */
    private static final int[][] MORE_WIDGETS = {
            {8092, 1, 1}, {8093, 2, 1}, {8090, 2, 2}, {8089, 4, 1}, {8087, 2, 2}, {8091, 2, 2}};

    public Launcher mLauncher;
    public PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    private final WidgetCreateReceiver mReceiver = new WidgetCreateReceiver(this);
    /** The widget being dragged: -1 not bound, 1 bound to mWidgetLoadingId, 2 its view made. */
    int mWidgetCleanupState = -1;
    int mWidgetLoadingId = -1;
    final WidgetPreviewLoader mWidgetPreviewLoader;
    /** The row of tiles, whose previews load once it is laid out. */
    final PagedViewGridLayout mWidgetSpacingLayout;
    /** While the overview opens, preview loads wait in mDeferredPrepareLoadWidgetPreviewsTasks. */
    boolean mInTransition;
    final ArrayList<Runnable> mDeferredPrepareLoadWidgetPreviewsTasks = new ArrayList<Runnable>();
    final ArrayList<AppsCustomizeAsyncTask> mRunningTasks = new ArrayList<AppsCustomizeAsyncTask>();

    public EditModePagedView(Context context) {
        super(context);
        mLauncher = (Launcher) context;
        setBackgroundColor(0xCC000000);
        PagedViewGridLayout tiles = new PagedViewGridLayout(context);
        mWidgetSpacingLayout = tiles;
        mWidgetPreviewLoader = new WidgetPreviewLoader(context);
        ArrayList<Object> items = new ArrayList<Object>();
        addView(tiles);
        ArrayList<LauncherAppWidgetInfo> widgets = new ArrayList<LauncherAppWidgetInfo>();
        for (Object info : LauncherKKWidgetHost.getKKWidgetInfo(true)) {
            widgets.add((LauncherAppWidgetInfo) info);
        }
        for (int[] w : MORE_WIDGETS) {
            LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(w[0], Favorites.ITEM_TYPE_KK_WIDGET);
            Point min = LauncherKKWidgetHost.getKKWidgetMinSpan(w[0]);
            info.spanX = w[1];
            info.spanY = w[2];
            info.minSpanX = min.x;
            info.minSpanY = min.y;
            widgets.add(info);
        }
        for (final LauncherAppWidgetInfo info : widgets) {
            View tile = LayoutInflater.from(context).inflate(R.layout.edit_mode_widget_tile, tiles, false);
            items.add(info);
            ((TextView) tile.findViewById(R.id.widget_tile_title)).setText(context.getString(
                    LauncherKKWidgetHost.getWidgetTitle(info)) + " " + info.spanX + "\u00d7" + info.spanY);
            tile.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    addKKWidget(info, false);
                }
            });
            tile.setOnLongClickListener(new OnLongClickListener() {
                public boolean onLongClick(View v) {
                    return beginDragging(v, info);
                }
            });
            tiles.addView(tile);
        }
        for (final AppWidgetProviderInfo provider : AppWidgetManager.getInstance(context).getInstalledProviders()) {
            View tile = LayoutInflater.from(context).inflate(R.layout.edit_mode_widget_tile, tiles, false);
            items.add(provider);
            ((TextView) tile.findViewById(R.id.widget_tile_title)).setText(provider.loadLabel(context.getPackageManager()));
            tile.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    mLauncher.addSystemWidget(provider);
                }
            });
            tile.setOnLongClickListener(new OnLongClickListener() {
                public boolean onLongClick(View v) {
                    return beginDragging(v, mLauncher.createPendingAddWidgetInfo(provider));
                }
            });
            tiles.addView(tile);
        }
        PackageManager pm = context.getPackageManager();
        for (final ResolveInfo shortcut : pm.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0)) {
            View tile = LayoutInflater.from(context).inflate(R.layout.edit_mode_widget_tile, tiles, false);
            items.add(shortcut);
            ((TextView) tile.findViewById(R.id.widget_tile_title)).setText(shortcut.loadLabel(pm));
            tile.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    addShortcut(new ComponentName(shortcut.activityInfo.packageName, shortcut.activityInfo.name));
                }
            });
            tile.setOnLongClickListener(new OnLongClickListener() {
                public boolean onLongClick(View v) {
                    PendingAddItemInfo info = new PendingAddItemInfo();
                    info.itemType = Favorites.ITEM_TYPE_SHORTCUT;
                    info.componentName = new ComponentName(shortcut.activityInfo.packageName, shortcut.activityInfo.name);
                    return beginDragging(v, info);
                }
            });
            tiles.addView(tile);
        }
        // After the tiles whose previews load, so that their order stays the items' order.
        addFolderTile(tiles, R.string.game_boost_folder, true);
        addFolderTile(tiles, R.string.toolbox_folder, false);
        View colors = LayoutInflater.from(context).inflate(R.layout.edit_mode_widget_tile, tiles, false);
        ((TextView) colors.findViewById(R.id.widget_tile_title)).setText(R.string.color_wallpaper);
        colors.findViewById(R.id.widget_tile_preview).setBackgroundColor(0xFF2196F3);
        colors.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ColorPickerPreference picker = new ColorPickerPreference(mLauncher);
                picker.setTitle(R.string.color_wallpaper);
                picker.setOnPreferenceChangeListener(new ColorWallpaperChangeListener(EditModePagedView.this));
                picker.a();
            }
        });
        tiles.addView(colors);
        tiles.setOnLayoutListener(new PreviewLoadRunnable(this, 0, 0, tiles, false, 0, items));
    }

    /**
     * Drags a system widget or a shortcut onto the home screen, which shows whole meanwhile. A
     * widget's id is bound and its view made now, so the drop can place it at once.
     */
    boolean beginDragging(View tile, ItemInfo info) {
        if (info instanceof PendingAddWidgetInfo) {
            PendingAddWidgetInfo widget = (PendingAddWidgetInfo) info;
            new BindWidgetRunnable(this, null, widget).run();
            new WidgetViewRunnable(this, widget.info, widget).run();
        }
        View preview = tile.findViewById(R.id.widget_tile_preview);
        Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(bitmap));
        Rect rect = new Rect();
        mLauncher.mDragLayer.getDescendantRectRelativeToSelf(preview, rect);
        mLauncher.mWorkspace.exitOverviewMode(-1, false);
        mLauncher.getDragController().startDrag(bitmap, rect.left, rect.top, this, info);
        return true;
    }

    public boolean supportsFlingToDelete() {
        return false;
    }

    /** A widget the launcher did not take lets its id and view go; the page added for the drag goes if empty. */
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        mLauncher.mWorkspace.post(new AfterDropRunnable(mLauncher.mWorkspace, null));
        if (d.dragInfo instanceof PendingAddWidgetInfo) {
            AppWidgetHostView bound = ((PendingAddWidgetInfo) d.dragInfo).boundWidget;
            if (bound == null || bound.getParent() == mLauncher.mDragLayer) {
                mLauncher.getAppWidgetHost().deleteAppWidgetId(mWidgetLoadingId);
                mLauncher.mDragLayer.removeView(bound);
            }
            mWidgetCleanupState = -1;
            mWidgetLoadingId = -1;
        }
    }

    /** The apps the drawer shows, where the game-boost folder looks for games. */
    public void setApps(ArrayList<AppInfo> apps) {
        mApps = apps;
    }

    /** Draws the page's previews, unless its task is cancelled meanwhile. */
    static void runPageLoad(EditModePagedView owner, AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
        for (Object item : data.items) {
            if (task != null && task.isCancelled()) {
                return;
            }
            data.generatedImages.add(data.widgetPreviewLoader.getPreview(item));
        }
    }

    /** Shows the drawn previews on the page's tiles. */
    static void finishPageLoad(EditModePagedView owner, AsyncTaskPageData data) {
        for (int i = 0; i < data.generatedImages.size(); i++) {
            ((PagedViewWidget) owner.mWidgetSpacingLayout.getChildAt(i)).applyPreview(data.generatedImages.get(i));
        }
    }

    /** Draws the page's previews in the background and shows them when they are ready. */
    static void prepareWidgetPreviews(EditModePagedView owner, int page, ArrayList<Object> items, int width, int height) {
        AsyncTaskPageData data = new AsyncTaskPageData(page, items, width, height,
                new DelayedPageLoadCallback(owner, 0), new PageApplyCallback(owner), owner.mWidgetPreviewLoader);
        AppsCustomizeAsyncTask task = new AppsCustomizeAsyncTask();
        owner.mRunningTasks.add(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
    }

    /** Asks the app for a shortcut to put at the first free cell of the current page. */
    void addShortcut(ComponentName component) {
        Workspace workspace = mLauncher.mWorkspace;
        CellLayout page = (CellLayout) workspace.getPageAt(workspace.getCurrentPage());
        int[] cell = new int[2];
        if (!page.findCellForSpan(cell, 1, 1)) {
            Toast.makeText(mLauncher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        mLauncher.processShortcutFromDrop(component, Favorites.CONTAINER_DESKTOP,
                workspace.getScreenIdForPageIndex(workspace.getCurrentPage()), cell);
    }

    /**
     * Places a copy of the catalogue entry on the current page, through AddKKWidgetRunnable: on the
     * workspace's target cell when atTarget, else at the first free place.
     */
    void addKKWidget(LauncherAppWidgetInfo entry, boolean atTarget) {
        Workspace workspace = mLauncher.mWorkspace;
        CellLayout page = (CellLayout) workspace.getPageAt(workspace.getCurrentPage());
        if (!atTarget && !page.findCellForSpan(workspace.mTargetCell, entry.spanX, entry.spanY)) {
            Toast.makeText(mLauncher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(entry.appWidgetId, Favorites.ITEM_TYPE_KK_WIDGET);
        item.spanX = entry.spanX;
        item.spanY = entry.spanY;
        item.minSpanX = entry.minSpanX;
        item.minSpanY = entry.minSpanY;
        new AddKKWidgetRunnable(workspace, new PendingAddKKWidgetInfo(item), item, Favorites.CONTAINER_DESKTOP,
                workspace.getScreenIdForPageIndex(workspace.getCurrentPage())).run();
    }

    /**
     * Places a built-in widget whose chooser has answered, at the cell given or else at the first
     * free place of the current page; false when there is no room.
     */
    public boolean createCustomWidget(LauncherAppWidgetInfo info, PendingAddKKWidgetInfo pending, int[] cell) {
        Workspace workspace = mLauncher.mWorkspace;
        int[] place = cell;
        if (place == null) {
            place = new int[2];
            CellLayout page = (CellLayout) workspace.getPageAt(workspace.getCurrentPage());
            if (!page.findCellForSpan(place, info.spanX, info.spanY)) {
                return false;
            }
        }
        mLauncher.addKKWidgetFromDrop(pending, Favorites.CONTAINER_DESKTOP,
                workspace.getScreenIdForPageIndex(workspace.getCurrentPage()), place, new int[] {info.spanX, info.spanY});
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(com.s8.widget.rahmen.FrameWidgetUtils.ACTION_WIDGET_CREATE);
        filter.addAction("com.s8.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
        filter.addAction("action_clock_view_update");
        filter.addAction("action_create_search_widget_view");
        filter.addAction(com.s8.widget.rahmen.FrameWidgetUtils.ACTION_WIDGET_CANCEL);
        getContext().registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mReceiver);
    }

    // Item menu, folder menu, special folders

    /** The apps GameBoostFolderTask looks through for games. */
    public ArrayList mApps = new ArrayList();

    /** A tile that makes the game-boost or the toolbox folder. */
    private void addFolderTile(LinearLayout tiles, final int titleRes, final boolean gameBoost) {
        View tile = LayoutInflater.from(getContext()).inflate(R.layout.edit_mode_widget_tile, tiles, false);
        ((ImageView) tile.findViewById(R.id.widget_tile_preview)).setImageResource(R.drawable.folder_preview_bg);
        ((TextView) tile.findViewById(R.id.widget_tile_title)).setText(titleRes);
        tile.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (gameBoost) {
                    addGameBoostFolder();
                } else {
                    mLauncher.addToolboxFolder();
                    showFolderIntro("KEY_EVER_INTRO_SUPER_FOLDER", R.string.toolbox_intro, false);
                }
            }
        });
        tiles.addView(tile);
    }

    /** Gathers the installed games into a new game-boost folder, off the main thread. */
    void addGameBoostFolder() {
        mApps = new ArrayList(((LauncherApplication) mLauncher.getApplication()).getAllApps());
        ProgressDialog progress = ProgressDialog.show(mLauncher, null, mLauncher.getString(R.string.game_boost_folder));
        new GameBoostFolderTask(this, progress).execute();
        showFolderIntro("KEY_EVER_INTRO_GAMEBOOST_FOLDER", R.string.game_boost_intro, true);
    }

    /** The private folder is removed only once its apps are out of it. */
    public static void showPFolderUnRemoveNotifyDialog(Launcher launcher) {
        MaterialDialog dialog = new MaterialDialog(launcher);
        dialog.setMessage(R.string.pfolder_unremove_notify).setPositiveButton(android.R.string.ok, null);
        dialog.show();
    }

    /** Explains the folder until its intro has been confirmed once. */
    private void showFolderIntro(String key, int messageRes, boolean gameBoost) {
        SharedPreferences sp = mLauncher.mSharedPrefs;
        if (sp.getBoolean(key, false)) {
            return;
        }
        MaterialDialog dialog = new MaterialDialog(mLauncher);
        dialog.setTitle(gameBoost ? R.string.game_boost_folder : R.string.toolbox_folder).setMessage(messageRes);
        dialog.setPositiveButton(android.R.string.ok, gameBoost ? new GameBoostIntroClickListener(this, sp, dialog)
                : new SuperFolderIntroClickListener(this, sp, dialog));
        dialog.show();
    }
}
