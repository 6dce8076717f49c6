/*
 * Holds the launcher's in-memory copy of the home screen database and the list of launchable apps,
 * loading both on one static worker thread and handing snapshots to the Launcher's callbacks on
 * the main thread. startLoader reads the screens and favorites tables into the sBg collections
 * under sBgLock, queries the package manager for the app list, then binds, holding back off-screen
 * pages when a synchronous page is asked for. Package broadcasts move to the worker, where
 * AllAppsList reports what was added, removed or changed; new apps get desktop cells and items of
 * gone apps are deleted. The static database helpers write through the content resolver on the
 * worker and then mirror each change in the shared collections, so later reads see it.
 */
package com.alroto.launcher;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.LauncherSettings.WorkspaceScreens;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The home screen's items and the installed apps. It loads them on its worker thread, keeps them
 * in step with the database and with package changes, and binds them to the Launcher on the UI
 * thread.
 */
public class LauncherModel extends BroadcastReceiver {
    /** What the model tells the Launcher, always on the UI thread. */
    interface Callbacks {
        /**
         * The page index the Launcher shows now.
         */
        int getCurrentWorkspaceScreen();

        void startBinding();

        void bindScreens(ArrayList<Long> orderedScreenIds);

        /**
         * Binds items from start up to end; this model passes the whole list each time, with
         * animation off.
         */
        void bindItems(ArrayList<ItemInfo> items, int start, int end, boolean forceAnimateIcons);

        void bindFolders(HashMap<Long, FolderInfo> folders);

        void bindAppWidget(LauncherAppWidgetInfo item);

        /**
         * Called as the last bind step, after the deferred pages and widgets; this model passes
         * false.
         */
        void finishBindingItems(boolean upgradePath);

        void bindAllApplications(ArrayList<AppInfo> apps);

        /**
         * New apps arrive in addAnimated, with newScreens listing pages made for them; this model
         * passes addNotAnimated empty.
         */
        void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
                ArrayList<ItemInfo> addAnimated, ArrayList<AppInfo> addedApps);

        void bindAppsUpdated(ArrayList<AppInfo> apps);

        /**
         * packageRemoved is true only when a whole package was uninstalled, not when a kept
         * package lost some components.
         */
        void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> appInfos, boolean packageRemoved);

        /**
         * This model passes null.
         */
        void bindPackagesUpdated(Object widgetsAndShortcuts);
    }

    /**
     * One worker thread runs all loading, package work and database writes, so they happen one
     * after another.
     */
    private static final HandlerThread sWorkerThread = new HandlerThread("launcher-model");
    static {
        // Started in the static block before the Handler is built, because HandlerThread.getLooper
        // gives a looper only once the thread has started.
        sWorkerThread.start();
    }
    private static final Handler sWorker = new Handler(sWorkerThread.getLooper());

    /** Guards the loaded items below: the worker thread changes them, the UI thread copies them. */
    static final Object sBgLock = new Object();
    /**
     * Every loaded item by database id, including widgets, folders and the shortcuts inside
     * folders; findEmptyCell, shortcutExists and packageChanged scan it.
     */
    static final HashMap<Long, ItemInfo> sBgItemsIdMap = new HashMap<Long, ItemInfo>();
    /** Desktop and dock items, folders included, but not the items inside folders. */
    static final ArrayList<ItemInfo> sBgWorkspaceItems = new ArrayList<ItemInfo>();
    /**
     * Widgets are kept here and not in sBgWorkspaceItems, whether they sit on the desktop or the
     * dock.
     */
    static final ArrayList<LauncherAppWidgetInfo> sBgAppWidgets = new ArrayList<LauncherAppWidgetInfo>();
    /**
     * Folders by id; a shortcut row can create a FolderInfo here before its folder's own row is
     * read, and that row then fills the same object.
     */
    public static final HashMap<Long, FolderInfo> sBgFolders = new HashMap<Long, FolderInfo>();
    /** The drawer's folders. */
    public static final ArrayList<FolderInfo> sAppsFolders = new ArrayList<FolderInfo>();
    /**
     * Page ids in rank order; only updateWorkspaceScreenOrder replaces it, after writing the same
     * order to the screens table.
     */
    static final ArrayList<Long> sBgWorkspaceScreens = new ArrayList<Long>();

    private final Context mContext;
    public final IconCache mIconCache;
    public final AllAppsList mBgAllAppsList;
    /**
     * Posts bind runnables to the main looper.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Off-screen bind steps held back by a synchronous bind; guarded by its own monitor, not by
     * sBgLock.
     */
    private final ArrayList<Runnable> mDeferredBindRunnables = new ArrayList<Runnable>();
    /**
     * Weak, so the model does not keep a destroyed Launcher alive; getCallbacks then returns null.
     */
    private WeakReference<Callbacks> mCallbacks;
    /**
     * Volatile because the worker sets these flags while the UI thread and the broadcast receiver
     * read them.
     */
    private volatile boolean mWorkspaceLoaded;
    private volatile boolean mAllAppsLoaded;

    LauncherModel(Context context, IconCache iconCache) {
        mContext = context;
        mIconCache = iconCache;
        mBgAllAppsList = new AllAppsList(iconCache);
    }

    /**
     * Needed before any bind: until then getCallbacks returns null, bindWorkspace returns at once
     * and the other bind runnables do nothing.
     */
    void initialize(Callbacks callbacks) {
        mCallbacks = new WeakReference<Callbacks>(callbacks);
    }

    public static Looper getWorkerLooper() {
        return sWorkerThread.getLooper();
    }

    private static void runOnWorkerThread(Runnable r) {
        // On the worker already, the task runs inline, so a write made during a load or package
        // change lands before the next step reads the collections; from other threads it queues
        // behind pending worker tasks.
        if (Looper.myLooper() == sWorkerThread.getLooper()) {
            r.run();
        } else {
            sWorker.post(r);
        }
    }

    public static <T extends ItemInfo> Comparator<T> getAppNameComparator() {
        final Collator collator = Collator.getInstance();
        return new Comparator<T>() {
            public int compare(T a, T b) {
                // Titles compare with the default locale's Collator, so names sort by the
                // language's rules rather than by char code; one Collator serves each comparator.
                return collator.compare(String.valueOf(a.title), String.valueOf(b.title));
            }
        };
    }

    /**
     * Loads what is not loaded yet on the worker thread, then binds everything. When all is loaded
     * and a page is given, that page and the dock bind at once and the other pages wait for
     * bindRemainingSynchronousPages.
     */
    void startLoader(final int synchronousBindPage) {
        // Drops held-back steps of an earlier bind, so they cannot run after this newer pass.
        synchronized (mDeferredBindRunnables) {
            mDeferredBindRunnables.clear();
        }
        // Here bindWorkspace runs its immediate steps on the calling thread, not on the worker,
        // while bindAllApps runs or posts on the main thread.
        if (mWorkspaceLoaded && mAllAppsLoaded && synchronousBindPage >= 0) {
            bindWorkspace(synchronousBindPage);
            bindAllApps();
            return;
        }
        sWorker.post(new Runnable() {
            public void run() {
                // Each part loads once until forceReload clears its flag; the flag is set only
                // after its load finishes.
                if (!mWorkspaceLoaded) {
                    loadWorkspace();
                    mWorkspaceLoaded = true;
                }
                if (!mAllAppsLoaded) {
                    loadAllApps();
                    mAllAppsLoaded = true;
                }
                // With -1 nothing is held back: every bind step, the current page's included, is
                // posted to the main thread in order.
                bindWorkspace(-1);
                bindAllApps();
            }
        });
    }

    /** Forgets what was loaded, then loads and binds all again, labels and icons read anew. */
    void forceReload() {
        mWorkspaceLoaded = false;
        mAllAppsLoaded = false;
        startLoader(-1);
    }

    public void bindRemainingSynchronousPages() {
        ArrayList<Runnable> deferred;
        // Copies and clears under the lock, then posts outside it, so the steps run on the main
        // thread after the current message and a second call finds nothing left.
        synchronized (mDeferredBindRunnables) {
            deferred = new ArrayList<Runnable>(mDeferredBindRunnables);
            mDeferredBindRunnables.clear();
        }
        for (Runnable r : deferred) {
            mHandler.post(r);
        }
    }

    /** The launcher the model binds to, while it lives. */
    public Callbacks getCallbacks() {
        // Null before initialize or once the Launcher is gone.
        return mCallbacks != null ? mCallbacks.get() : null;
    }

    private void loadWorkspace() {
        // Fills the table from defaults first when needed, so a fresh install has rows to read.
        LauncherAppState.getLauncherProvider().loadDefaultFavoritesIfNecessary();
        ContentResolver cr = mContext.getContentResolver();
        ArrayList<Long> screens = new ArrayList<Long>();
        // Page ids come back ordered by stored rank.
        Cursor sc = cr.query(WorkspaceScreens.CONTENT_URI, null, null, null, WorkspaceScreens.SCREEN_RANK);
        while (sc.moveToNext()) {
            screens.add(sc.getLong(sc.getColumnIndexOrThrow(WorkspaceScreens._ID)));
        }
        sc.close();
        ArrayList<Long> dangling = new ArrayList<Long>();
        synchronized (sBgLock) {
            // Clearing and refilling within one lock hold keeps the UI thread from copying a
            // half-loaded set.
            sBgItemsIdMap.clear();
            sBgWorkspaceItems.clear();
            sBgAppWidgets.clear();
            sBgFolders.clear();
            sAppsFolders.clear();
            Cursor c = cr.query(Favorites.CONTENT_URI, null, null, null, null);
            while (c.moveToNext()) {
                ItemInfo item = loadItem(c);
                if (item == null) {
                    // Rows whose app or widget is gone, whose intent fails to parse or whose type
                    // is unknown are collected and deleted after the cursor is closed.
                    dangling.add(c.getLong(c.getColumnIndexOrThrow(Favorites._ID)));
                    continue;
                }
                // A desktop item on a page missing from the screens table adds that page after the
                // ranked ones; e.g. ranked [1, 2] and an item on page 7 give [1, 2, 7].
                if (item.container == Favorites.CONTAINER_DESKTOP && !screens.contains(item.screenId)) {
                    screens.add(item.screenId);
                }
                sBgItemsIdMap.put(item.id, item);
                // Order matters: a widget goes to sBgAppWidgets even on the desktop or dock, so it
                // never enters sBgWorkspaceItems.
                if (item instanceof LauncherAppWidgetInfo) {
                    sBgAppWidgets.add((LauncherAppWidgetInfo) item);
                } else if (isOnWorkspace(item)) {
                    sBgWorkspaceItems.add(item);
                } else if (item.container == Favorites.CONTAINER_DRAWER) {
                    sAppsFolders.add((FolderInfo) item);
                } else if (item instanceof ShortcutInfo) {
                    // Any other container id is taken as a folder id: the shortcut joins that
                    // folder's contents, creating the FolderInfo if its row has not been read yet.
                    findOrMakeFolder(item.container).add((ShortcutInfo) item);
                }
            }
            c.close();
        }
        // Deleting outside sBgLock keeps the lock hold short; these rows were never put in the
        // collections.
        for (long id : dangling) {
            cr.delete(Favorites.getContentUri(id), null, null);
        }
        // An empty home screen still gets one page.
        if (screens.isEmpty()) {
            screens.add(LauncherAppState.getLauncherProvider().generateNewScreenId());
        }
        // Runs inline on this worker thread, so sBgWorkspaceScreens is filled before bindWorkspace
        // reads it.
        updateWorkspaceScreenOrder(mContext, screens);
    }

    private static boolean isOnWorkspace(ItemInfo item) {
        return item.container == Favorites.CONTAINER_DESKTOP || item.container == Favorites.CONTAINER_HOTSEAT;
    }

    /**
     * Gives one FolderInfo per id, so a folder row and its shortcut rows meet in the same object
     * whatever order the cursor returns them in.
     */
    private static FolderInfo findOrMakeFolder(long id) {
        FolderInfo folder = sBgFolders.get(id);
        if (folder == null) {
            folder = new FolderInfo();
            folder.id = id;
            sBgFolders.put(id, folder);
        }
        return folder;
    }

    /** The item of the cursor's row, or null when the app it starts is gone. */
    private ItemInfo loadItem(Cursor c) {
        int itemType = c.getInt(c.getColumnIndexOrThrow(Favorites.ITEM_TYPE));
        long id = c.getLong(c.getColumnIndexOrThrow(Favorites._ID));
        ItemInfo item;
        if (itemType == Favorites.ITEM_TYPE_APPLICATION || itemType == Favorites.ITEM_TYPE_SHORTCUT) {
            Intent intent;
            try {
                // A null or unparsable intent column drops the row.
                intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow(Favorites.INTENT)), 0);
            } catch (URISyntaxException | NullPointerException e) {
                return null;
            }
            // Only apps must still resolve; a shortcut keeps its row even when no activity answers
            // its intent.
            if (itemType == Favorites.ITEM_TYPE_APPLICATION
                    && mContext.getPackageManager().resolveActivity(intent, 0) == null) {
                return null;
            }
            ShortcutInfo info = new ShortcutInfo();
            info.itemType = itemType;
            info.intent = intent;
            info.title = c.getString(c.getColumnIndexOrThrow(Favorites.TITLE));
            byte[] icon = c.getBlob(c.getColumnIndexOrThrow(Favorites.ICON));
            // The stored picture is used only when the icon type is bitmap and the bytes decode;
            // otherwise no icon is set here and customIcon is left unchanged.
            if (c.getInt(c.getColumnIndexOrThrow(Favorites.ICON_TYPE)) == Favorites.ICON_TYPE_BITMAP && icon != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                if (bitmap != null) {
                    info.setIcon(bitmap);
                    info.customIcon = true;
                }
            }
            // An app shows its label of now (a new language), or the name given in the editor.
            if (info.title == null || itemType == Favorites.ITEM_TYPE_APPLICATION) {
                info.title = titleOf(intent);
            }
            item = info;
        } else if (itemType == Favorites.ITEM_TYPE_FOLDER) {
            // Reuses a FolderInfo already made by an earlier shortcut row of this folder.
            FolderInfo folder = findOrMakeFolder(id);
            folder.title = c.getString(c.getColumnIndexOrThrow(Favorites.TITLE));
            // Icon type 2: the picture the icon editor gave the folder.
            byte[] icon = c.getBlob(c.getColumnIndexOrThrow(Favorites.ICON));
            if (c.getInt(c.getColumnIndexOrThrow(Favorites.ICON_TYPE)) == 2 && icon != null) {
                folder.bitmapIcon = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                folder.customIcon = folder.bitmapIcon != null;
            }
            item = folder;
        } else if (itemType == Favorites.ITEM_TYPE_APPWIDGET || itemType == Favorites.ITEM_TYPE_KK_WIDGET) {
            int appWidgetId = c.getInt(c.getColumnIndexOrThrow(Favorites.APPWIDGET_ID));
            // A system widget whose id the AppWidgetManager no longer knows is dropped; built-in
            // widgets keep their row.
            if (itemType == Favorites.ITEM_TYPE_APPWIDGET
                    && AppWidgetManager.getInstance(mContext).getAppWidgetInfo(appWidgetId) == null) {
                return null;
            }
            LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(appWidgetId, itemType);
            String provider = c.getString(c.getColumnIndexOrThrow(Favorites.APPWIDGET_PROVIDER));
            // The provider is stored flattened; a null column leaves providerName null.
            widget.providerName = provider != null ? ComponentName.unflattenFromString(provider) : null;
            item = widget;
        } else {
            // Unknown item types count as dangling, so loadWorkspace deletes their rows.
            return null;
        }
        // Shared columns are set last, for every type; for a folder this fills the object already
        // held in sBgFolders.
        item.id = id;
        item.container = c.getLong(c.getColumnIndexOrThrow(Favorites.CONTAINER));
        item.screenId = c.getLong(c.getColumnIndexOrThrow(Favorites.SCREEN));
        item.cellX = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX));
        item.cellY = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY));
        item.spanX = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANX));
        item.spanY = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANY));
        return item;
    }

    private String titleOf(Intent intent) {
        ResolveInfo info = mContext.getPackageManager().resolveActivity(intent, 0);
        // Reads the current label through AppInfo, or gives an empty title when the intent no
        // longer resolves.
        return info != null ? new AppInfo(info, mIconCache).title.toString() : "";
    }

    private void loadAllApps() {
        // Launchable activities are those answering MAIN with the LAUNCHER category.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = mContext.getPackageManager().queryIntentActivities(launch, 0);
        synchronized (sBgLock) {
            mBgAllAppsList.data.clear();
            for (ResolveInfo info : apps) {
                // The launcher's own entry is left out of the drawer.
                if (!info.activityInfo.packageName.equals(mContext.getPackageName())) {
                    mBgAllAppsList.data.add(new AppInfo(info, mIconCache));
                }
            }
            Collections.sort(mBgAllAppsList.data, getAppNameComparator());
        }
    }

    private void bindAllApps() {
        final ArrayList<AppInfo> apps;
        synchronized (sBgLock) {
            // A copy, so the UI gets a fixed list while the worker may keep changing data.
            apps = new ArrayList<AppInfo>(mBgAllAppsList.data);
        }
        runOnMainThread(new Runnable() {
            public void run() {
                Callbacks callbacks = getCallbacks();
                if (callbacks != null) {
                    callbacks.bindAllApplications(apps);
                }
            }
        });
    }

    private void runOnMainThread(Runnable r) {
        // On the main thread the step runs inline, so it happens before the caller goes on.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    /**
     * Binds the screens, folders, items and widgets. The dock and the page shown come first;
     * with a synchronous page they bind now and the rest waits.
     */
    private void bindWorkspace(int synchronousBindPage) {
        // With no Launcher attached nothing binds and nothing is held back.
        final Callbacks callbacks = getCallbacks();
        if (callbacks == null) {
            return;
        }
        final ArrayList<Long> screens;
        final ArrayList<ItemInfo> items;
        final ArrayList<LauncherAppWidgetInfo> widgets;
        final HashMap<Long, FolderInfo> folders;
        // Snapshots taken under the lock; the runnables below use only these copies.
        synchronized (sBgLock) {
            screens = new ArrayList<Long>(sBgWorkspaceScreens);
            items = new ArrayList<ItemInfo>(sBgWorkspaceItems);
            widgets = new ArrayList<LauncherAppWidgetInfo>(sBgAppWidgets);
            folders = new HashMap<Long, FolderInfo>(sBgFolders);
        }
        int page = synchronousBindPage >= 0 ? synchronousBindPage : 0;
        // Worked case: screens [5, 7, 9] and page 1 give screen 7; page 3 is past the end and
        // gives -1, so only dock items and any item with screen -1 count as current.
        long currentScreen = page < screens.size() ? screens.get(page) : -1;
        final ArrayList<ItemInfo> currentItems = new ArrayList<ItemInfo>();
        final ArrayList<ItemInfo> otherItems = new ArrayList<ItemInfo>();
        // Dock items bind with the current page, as the dock is shown on every page.
        for (ItemInfo item : items) {
            (item.container == Favorites.CONTAINER_HOTSEAT || item.screenId == currentScreen ? currentItems : otherItems).add(item);
        }
        ArrayList<Runnable> now = new ArrayList<Runnable>();
        ArrayList<Runnable> later = new ArrayList<Runnable>();
        // Binding starts, then pages, folders and current items follow, so pages exist before
        // items land on them.
        now.add(new Runnable() {
            public void run() {
                callbacks.startBinding();
                callbacks.bindScreens(screens);
                callbacks.bindFolders(folders);
                callbacks.bindItems(currentItems, 0, currentItems.size(), false);
            }
        });
        later.add(new Runnable() {
            public void run() {
                callbacks.bindItems(otherItems, 0, otherItems.size(), false);
            }
        });
        // Widgets on the current page bind at once and all others later, dock widgets included
        // unless their screen id matches.
        for (final LauncherAppWidgetInfo widget : widgets) {
            (widget.screenId == currentScreen ? now : later).add(new Runnable() {
                public void run() {
                    callbacks.bindAppWidget(widget);
                }
            });
        }
        // Added last, so finishBindingItems follows every item and widget.
        later.add(new Runnable() {
            public void run() {
                callbacks.finishBindingItems(false);
            }
        });
        // A synchronous bind runs the visible part on the calling thread and holds the rest for
        // bindRemainingSynchronousPages.
        if (synchronousBindPage >= 0) {
            for (Runnable r : now) {
                r.run();
            }
            synchronized (mDeferredBindRunnables) {
                mDeferredBindRunnables.addAll(later);
            }
        } else {
            // Otherwise every step is posted, in order, to the main thread.
            now.addAll(later);
            for (Runnable r : now) {
                mHandler.post(r);
            }
        }
    }

    // Package changes

    @Override
    public void onReceive(Context context, Intent intent) {
        // The package name is the URI's scheme-specific part, e.g. package:com.example.app gives
        // com.example.app.
        final String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
        // Broadcasts without a package, or before the first workspace load, are ignored.
        if (packageName == null || !mWorkspaceLoaded) {
            return;
        }
        String action = intent.getAction();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        final boolean removed;
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // An app update sends REMOVED with EXTRA_REPLACING before ADDED; that REMOVED is
            // skipped, and the ADDED with replacing set counts as neither added nor removed, so it
            // takes the update path.
            if (replacing) {
                return;
            }
            removed = true;
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            removed = false;
        } else {
            return;
        }
        // Only a fresh install counts as added.
        final boolean added = Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing;
        if (added) {
            mContext.startService(new Intent(mContext, NewInstallNotifyService.class).putExtra("extra_pkg", packageName));
        }
        // List work and database writes run on the worker, one change after another.
        sWorker.post(new Runnable() {
            public void run() {
                packageChanged(packageName, added, removed);
            }
        });
    }

    private void packageChanged(String packageName, boolean added, boolean removed) {
        final ArrayList<AppInfo> addedApps;
        final ArrayList<AppInfo> removedApps;
        final ArrayList<AppInfo> modifiedApps;
        synchronized (sBgLock) {
            // Exactly one of remove, add or update runs per broadcast.
            if (removed) {
                mBgAllAppsList.removePackage(packageName);
            } else if (added) {
                mBgAllAppsList.addPackage(mContext, packageName);
            } else {
                mBgAllAppsList.updatePackage(mContext, packageName);
            }
            // AllAppsList reports the outcome in its added, removed and modified lists; copying
            // and clearing them under the lock leaves them empty for the next change.
            addedApps = new ArrayList<AppInfo>(mBgAllAppsList.added);
            removedApps = new ArrayList<AppInfo>(mBgAllAppsList.removed);
            modifiedApps = new ArrayList<AppInfo>(mBgAllAppsList.modified);
            mBgAllAppsList.added.clear();
            mBgAllAppsList.removed.clear();
            mBgAllAppsList.modified.clear();
        }
        if (!addedApps.isEmpty()) {
            // New apps get desktop shortcuts before the UI hears of them.
            addAndBindAddedApps(addedApps);
        }
        if (!modifiedApps.isEmpty()) {
            runOnMainThread(new Runnable() {
                public void run() {
                    Callbacks callbacks = getCallbacks();
                    if (callbacks != null) {
                        callbacks.bindAppsUpdated(modifiedApps);
                    }
                }
            });
        }
        // Items go when the whole package is gone, or when a kept package lost some launchable
        // components.
        if (removed || !removedApps.isEmpty()) {
            final ArrayList<String> removedPackages = new ArrayList<String>();
            HashSet<ComponentName> removedComponents = new HashSet<ComponentName>();
            if (removed) {
                removedPackages.add(packageName);
            }
            for (AppInfo app : removedApps) {
                removedComponents.add(app.componentName);
            }
            ArrayList<ItemInfo> toDelete = new ArrayList<ItemInfo>();
            synchronized (sBgLock) {
                // Scans every item, folder contents included; a shortcut matches by its
                // component's package or by the exact component.
                for (ItemInfo item : sBgItemsIdMap.values()) {
                    ComponentName cn = item instanceof ShortcutInfo && ((ShortcutInfo) item).intent != null
                            ? ((ShortcutInfo) item).intent.getComponent() : null;
                    if (cn != null && (removedPackages.contains(cn.getPackageName()) || removedComponents.contains(cn))) {
                        toDelete.add(item);
                    }
                }
            }
            // These deletes run inline on the worker, so the collections no longer hold the items
            // when the UI is told.
            for (ItemInfo item : toDelete) {
                deleteItemFromDatabase(mContext, item);
            }
            final boolean packageRemoved = removed;
            runOnMainThread(new Runnable() {
                public void run() {
                    Callbacks callbacks = getCallbacks();
                    if (callbacks != null) {
                        callbacks.bindComponentsRemoved(removedPackages, removedApps, packageRemoved);
                    }
                }
            });
        }
        // After every change the drawer gets a fresh copy of the whole list, then the Launcher
        // hears that packages were updated.
        bindAllApps();
        runOnMainThread(new Runnable() {
            public void run() {
                Callbacks callbacks = getCallbacks();
                if (callbacks != null) {
                    callbacks.bindPackagesUpdated(null);
                }
            }
        });
    }

    /** Puts each new app on the first free cell of the home screen, on a new page when all are full. */
    private void addAndBindAddedApps(final ArrayList<AppInfo> apps) {
        // A copy of the page order; new pages are appended to this copy, which is then stored.
        final ArrayList<Long> screens;
        synchronized (sBgLock) {
            screens = new ArrayList<Long>(sBgWorkspaceScreens);
        }
        final ArrayList<Long> newScreens = new ArrayList<Long>();
        final ArrayList<ItemInfo> addedItems = new ArrayList<ItemInfo>();
        for (AppInfo app : apps) {
            // An app with a shortcut anywhere, folders included, gets no new one.
            if (shortcutExists(app.componentName)) {
                continue;
            }
            int[] cell = new int[2];
            long screenId = -1;
            // Pages are tried in rank order; the first free cell on the first page with room wins.
            for (long screen : screens) {
                if (findEmptyCell(screen, cell)) {
                    screenId = screen;
                    break;
                }
            }
            // No page had room: a new page is made and the app takes its top-left cell; later apps
            // in this batch can fill it further, since screens now holds it.
            if (screenId == -1) {
                screenId = LauncherAppState.getLauncherProvider().generateNewScreenId();
                screens.add(screenId);
                newScreens.add(screenId);
                cell[0] = 0;
                cell[1] = 0;
            }
            ShortcutInfo shortcut = app.makeShortcut();
            // On the worker this stores and records the item at once, so findEmptyCell sees the
            // cell as taken for the next app.
            addItemToDatabase(mContext, shortcut, Favorites.CONTAINER_DESKTOP, screenId, cell[0], cell[1]);
            addedItems.add(shortcut);
        }
        if (!newScreens.isEmpty()) {
            // Page order is stored again only when pages were added.
            updateWorkspaceScreenOrder(mContext, screens);
        }
        runOnMainThread(new Runnable() {
            public void run() {
                Callbacks callbacks = getCallbacks();
                if (callbacks != null) {
                    // All new shortcuts bind animated; the apps themselves go as addedApps.
                    callbacks.bindAppsAdded(newScreens, new ArrayList<ItemInfo>(), addedItems, apps);
                }
            }
        });
    }

    /**
     * Linear scan over every item; component must not be null.
     */
    private static boolean shortcutExists(ComponentName component) {
        synchronized (sBgLock) {
            for (ItemInfo item : sBgItemsIdMap.values()) {
                if (item instanceof ShortcutInfo && ((ShortcutInfo) item).intent != null
                        && component.equals(((ShortcutInfo) item).intent.getComponent())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Finds the first free cell of a desktop page, row by row; false when the page is full. */
    static boolean findEmptyCell(long screenId, int[] cell) {
        // The grid size comes from the device profile, cut to ints.
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        int countX = (int) grid.numColumns;
        int countY = (int) grid.numRows;
        boolean[][] occupied = new boolean[countX][countY];
        synchronized (sBgLock) {
            for (ItemInfo item : sBgItemsIdMap.values()) {
                if (item.container == Favorites.CONTAINER_DESKTOP && item.screenId == screenId) {
                    // Spans are clipped to the grid and negative cells skipped, so an item partly
                    // off the grid marks only its cells inside it.
                    for (int x = item.cellX; x < item.cellX + item.spanX && x < countX; x++) {
                        for (int y = item.cellY; y < item.cellY + item.spanY && y < countY; y++) {
                            if (x >= 0 && y >= 0) {
                                occupied[x][y] = true;
                            }
                        }
                    }
                }
            }
        }
        // Scans row by row, left to right. Worked case: on a 4-column grid with one item at (0,0)
        // spanning 2 by 1, cells (0,0) and (1,0) are taken and (2,0) is returned.
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
                if (!occupied[x][y]) {
                    cell[0] = x;
                    cell[1] = y;
                    return true;
                }
            }
        }
        // Every cell is taken; cell is left unchanged.
        return false;
    }

    // Database

    /** Gives the item a new id and place, and stores it. */
    static void addItemToDatabase(Context context, final ItemInfo item, long container, long screenId, int cellX, int cellY) {
        // Place and id are set on the caller's thread, so the caller can use item.id at once; the
        // insert and the collection updates follow on the worker.
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        item.id = LauncherAppState.getLauncherProvider().generateNewItemId();
        final ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        // Put after onAddToDatabase, so the row gets the newly generated id.
        values.put(Favorites._ID, item.id);
        final ContentResolver cr = context.getContentResolver();
        runOnWorkerThread(new Runnable() {
            public void run() {
                cr.insert(Favorites.CONTENT_URI, values);
                synchronized (sBgLock) {
                    sBgItemsIdMap.put(item.id, item);
                    // A folder also goes into sBgFolders and, on the desktop or dock,
                    // sBgWorkspaceItems; a widget only into sBgAppWidgets; an item put in a folder
                    // only into the id map here.
                    if (item instanceof FolderInfo) {
                        sBgFolders.put(item.id, (FolderInfo) item);
                    }
                    if (item instanceof LauncherAppWidgetInfo) {
                        sBgAppWidgets.add((LauncherAppWidgetInfo) item);
                    } else if (isOnWorkspace(item)) {
                        sBgWorkspaceItems.add(item);
                    }
                }
            }
        });
    }

    /** Writes the values to the item's row, and follows a move between the home screen and a folder. */
    public static void updateItemInDatabaseHelper(Context context, final ContentValues values, final ItemInfo item) {
        final ContentResolver cr = context.getContentResolver();
        runOnWorkerThread(new Runnable() {
            public void run() {
                // The row gets whatever values hold; the lists below follow the item's container
                // field, which the caller must set first.
                cr.update(Favorites.getContentUri(item.id), values, null, null);
                synchronized (sBgLock) {
                    // Widgets stay in sBgAppWidgets and never enter the workspace list.
                    if (item instanceof LauncherAppWidgetInfo) {
                        return;
                    }
                    if (isOnWorkspace(item)) {
                        // The contains check keeps a move within the home screen from adding a
                        // duplicate.
                        if (!sBgWorkspaceItems.contains(item)) {
                            sBgWorkspaceItems.add(item);
                        }
                    } else {
                        // Any other container, such as a folder, takes the item out of the
                        // workspace list.
                        sBgWorkspaceItems.remove(item);
                    }
                }
            }
        });
    }

    /**
     * Updates the object first, then writes only the four placement columns.
     */
    static void moveItemInDatabase(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        values.put(Favorites.CONTAINER, container);
        values.put(Favorites.SCREEN, screenId);
        values.put(Favorites.CELLX, cellX);
        values.put(Favorites.CELLY, cellY);
        updateItemInDatabaseHelper(context, values, item);
    }

    static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY) {
        // An id of -1 means the item has no row yet, so it is inserted with a new id.
        if (item.id == -1) {
            addItemToDatabase(context, item, container, screenId, cellX, cellY);
        } else {
            moveItemInDatabase(context, item, container, screenId, cellX, cellY);
        }
    }

    /**
     * Writes every column onAddToDatabase fills, for changes beyond placement.
     */
    static void updateItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        updateItemInDatabaseHelper(context, values, item);
    }

    public static void deleteItemFromDatabase(Context context, final ItemInfo item) {
        final ContentResolver cr = context.getContentResolver();
        runOnWorkerThread(new Runnable() {
            public void run() {
                // The row goes first, then forget drops the item from every collection.
                cr.delete(Favorites.getContentUri(item.id), null, null);
                synchronized (sBgLock) {
                    forget(item);
                }
            }
        });
    }

    /** Deletes the folder and every item in it. */
    public static void deleteFolderContentsFromDatabase(Context context, final FolderInfo info) {
        final ContentResolver cr = context.getContentResolver();
        runOnWorkerThread(new Runnable() {
            public void run() {
                // Two deletes: the folder's own row, then every row whose container is the folder
                // id.
                cr.delete(Favorites.getContentUri(info.id), null, null);
                cr.delete(Favorites.CONTENT_URI, Favorites.CONTAINER + "=?", new String[] {String.valueOf(info.id)});
                synchronized (sBgLock) {
                    forget(info);
                    // In memory, only the items held in this FolderInfo's contents are forgotten.
                    for (Object child : info.contents) {
                        forget((ItemInfo) child);
                    }
                }
            }
        });
    }

    /**
     * Removing from lists that lack the item changes nothing; a folder child is also taken out of
     * its parent's contents, found through its container id.
     */
    private static void forget(ItemInfo item) {
        sBgItemsIdMap.remove(item.id);
        sBgWorkspaceItems.remove(item);
        sBgAppWidgets.remove(item);
        sBgFolders.remove(item.id);
        FolderInfo folder = sBgFolders.get(item.container);
        if (folder != null) {
            folder.contents.remove(item);
        }
    }

    /** Stores the order of the home screen pages. */
    static void updateWorkspaceScreenOrder(Context context, final ArrayList<Long> screens) {
        // Works on a copy, so the caller may change its list afterwards.
        final ArrayList<Long> ordered = new ArrayList<Long>(screens);
        // The custom content page is not stored with the ranked pages.
        ordered.remove(Long.valueOf(Workspace.CUSTOM_CONTENT_SCREEN_ID));
        final ContentResolver cr = context.getContentResolver();
        runOnWorkerThread(new Runnable() {
            public void run() {
                // The table is rewritten whole: e.g. [3, 1, 4] becomes rows 3 at rank 0, 1 at rank
                // 1 and 4 at rank 2.
                cr.delete(WorkspaceScreens.CONTENT_URI, null, null);
                for (int rank = 0; rank < ordered.size(); rank++) {
                    ContentValues values = new ContentValues();
                    values.put(WorkspaceScreens._ID, ordered.get(rank));
                    values.put(WorkspaceScreens.SCREEN_RANK, rank);
                    cr.insert(WorkspaceScreens.CONTENT_URI, values);
                }
                synchronized (sBgLock) {
                    // The in-memory order is replaced only after the rows are written.
                    sBgWorkspaceScreens.clear();
                    sBgWorkspaceScreens.addAll(ordered);
                }
            }
        });
    }

    /** The items among infos, and the items in the folders among them, that the filter picks. */
    static ArrayList<ItemInfo> filterItemInfos(Collection<ItemInfo> infos, LauncherModel$ItemInfoFilter f) {
        // Folders are searched one level deep, with the folder passed as parent; shortcuts without
        // a component are skipped.
        ArrayList<ItemInfo> filtered = new ArrayList<ItemInfo>();
        for (ItemInfo info : infos) {
            if (info instanceof ShortcutInfo) {
                ComponentName cn = ((ShortcutInfo) info).intent != null ? ((ShortcutInfo) info).intent.getComponent() : null;
                if (cn != null && f.filterItem(null, info, cn)) {
                    filtered.add(info);
                }
            } else if (info instanceof FolderInfo) {
                for (Object child : ((FolderInfo) info).contents) {
                    ShortcutInfo s = (ShortcutInfo) child;
                    ComponentName cn = s.intent != null ? s.intent.getComponent() : null;
                    if (cn != null && f.filterItem(info, s, cn)) {
                        filtered.add(s);
                    }
                }
            } else if (info instanceof LauncherAppWidgetInfo) {
                // Widgets match by provider component, and are skipped when it is null.
                ComponentName cn = ((LauncherAppWidgetInfo) info).providerName;
                if (cn != null && f.filterItem(null, info, cn)) {
                    filtered.add(info);
                }
            }
        }
        return filtered;
    }
}
