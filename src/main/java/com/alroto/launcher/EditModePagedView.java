package com.alroto.launcher;

import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.dialog.MaterialDialog;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.ArrayList;

/**
 * The overview's add panel: the built-in widgets, the system widgets and the apps' shortcuts,
 * with their previews and titles. A tap on one places it at the first free place of the current page, through its
 * chooser (built-in) or its binding and configure steps (system) where it has them; the
 * choosers' answers come back to WidgetCreateReceiver.
 */
public class EditModePagedView extends HorizontalScrollView {
    /** The built-in widgets not offered by LauncherKKWidgetHost.getKKWidgetInfo, with their spans. */
    private static final int[][] MORE_WIDGETS = {
            {8092, 1, 1}, {8093, 2, 1}, {8090, 2, 2}, {8089, 4, 1}, {8087, 2, 2}, {8091, 2, 2}};

    public Launcher mLauncher;
    public PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    private final WidgetCreateReceiver mReceiver = new WidgetCreateReceiver(this);

    public EditModePagedView(Context context) {
        super(context);
        mLauncher = (Launcher) context;
        setBackgroundColor(0xCC000000);
        LinearLayout tiles = new LinearLayout(context);
        addView(tiles);
        addFolderTile(tiles, R.string.game_boost_folder, true);
        addFolderTile(tiles, R.string.toolbox_folder, false);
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
            ((ImageView) tile.findViewById(R.id.widget_tile_preview)).setImageResource(LauncherKKWidgetHost.getPreviewImage(info));
            ((TextView) tile.findViewById(R.id.widget_tile_title)).setText(context.getString(
                    LauncherKKWidgetHost.getWidgetTitle(info)) + " " + info.spanX + "\u00d7" + info.spanY);
            tile.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    addKKWidget(info);
                }
            });
            tiles.addView(tile);
        }
        for (final AppWidgetProviderInfo provider : AppWidgetManager.getInstance(context).getInstalledProviders()) {
            View tile = LayoutInflater.from(context).inflate(R.layout.edit_mode_widget_tile, tiles, false);
            Drawable preview = provider.loadPreviewImage(context, 0);
            ((ImageView) tile.findViewById(R.id.widget_tile_preview)).setImageDrawable(
                    preview != null ? preview : provider.loadIcon(context, 0));
            ((TextView) tile.findViewById(R.id.widget_tile_title)).setText(provider.loadLabel(context.getPackageManager()));
            tile.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    mLauncher.addSystemWidget(provider);
                }
            });
            tiles.addView(tile);
        }
        PackageManager pm = context.getPackageManager();
        for (final ResolveInfo shortcut : pm.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0)) {
            View tile = LayoutInflater.from(context).inflate(R.layout.edit_mode_widget_tile, tiles, false);
            ((ImageView) tile.findViewById(R.id.widget_tile_preview)).setImageDrawable(shortcut.loadIcon(pm));
            ((TextView) tile.findViewById(R.id.widget_tile_title)).setText(shortcut.loadLabel(pm));
            tile.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    addShortcut(new ComponentName(shortcut.activityInfo.packageName, shortcut.activityInfo.name));
                }
            });
            tiles.addView(tile);
        }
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

    /** Places a copy of the catalogue entry on the current page, through Workspace$21. */
    void addKKWidget(LauncherAppWidgetInfo entry) {
        Workspace workspace = mLauncher.mWorkspace;
        CellLayout page = (CellLayout) workspace.getPageAt(workspace.getCurrentPage());
        if (!page.findCellForSpan(workspace.mTargetCell, entry.spanX, entry.spanY)) {
            Toast.makeText(mLauncher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(entry.appWidgetId, Favorites.ITEM_TYPE_KK_WIDGET);
        item.spanX = entry.spanX;
        item.spanY = entry.spanY;
        item.minSpanX = entry.minSpanX;
        item.minSpanY = entry.minSpanY;
        new Workspace$21(workspace, new PendingAddKKWidgetInfo(item), item, Favorites.CONTAINER_DESKTOP,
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
        getContext().registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mReceiver);
    }

    // Item menu, folder menu, special folders (issue 16)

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
