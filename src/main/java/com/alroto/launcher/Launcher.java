package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.setting.data.SettingData;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The home screen activity: the workspace pages and the dock inside the drag layer, laid out by
 * the device profile and filled by the model. A tap on an icon opens its app.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener,
        LauncherModel.Callbacks {
    static final int APPWIDGET_HOST_ID = 1024;
    private static final int NEW_APPS_PAGE_MOVE_DELAY = 500;
    public static long NEW_APPS_ANIMATION_DELAY = 500;
    public static boolean isSmallPhone;
    /** How much longer than usual launcher animations run. */
    public static float mAnimationSpeed = 1f;
    /** The folders of the home screen and the dock, by id. */
    private static final HashMap<Long, FolderInfo> sFolders = new HashMap<Long, FolderInfo>();

    public ViewGroup mLauncherView;
    public DragLayer mDragLayer;
    public Workspace mWorkspace;
    public IconCache mIconCache;
    public LauncherAppWidgetHost mAppWidgetHost;
    public SearchDropTargetBar mSearchDropTargetBar;
    public Runnable mBuildLayersRunnable = new Launcher$1(this);
    private Hotseat mHotseat;
    private View mQsbBar;
    private DragController mDragController;
    private LauncherModel mModel;
    private boolean mPaused = true;
    private final ArrayList<Runnable> mBindOnResumeCallbacks = new ArrayList<Runnable>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState.setApplicationContext(getApplicationContext());
        LauncherAppState app = LauncherAppState.getInstance();
        DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
        mModel = app.setLauncher(this);
        mIconCache = app.getIconCache();
        mAppWidgetHost = new LauncherAppWidgetHost(this, APPWIDGET_HOST_ID);
        mAppWidgetHost.startListening();
        setContentView(R.layout.launcher);
        mLauncherView = (ViewGroup) findViewById(R.id.launcher);
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        mSearchDropTargetBar = (SearchDropTargetBar) findViewById(R.id.search_drop_target_bar);
        mQsbBar = findViewById(R.id.qsb_bar);
        mDragController = new DragController(this);
        mDragLayer.setup(mDragController);
        mWorkspace.setup(mDragController);
        mDragController.addDragListener(mWorkspace);
        mDragController.addDropTarget(mWorkspace);
        mSearchDropTargetBar.setup(this, mDragController);
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        grid.layout(this);
        mWorkspace.getViewTreeObserver().addOnDrawListener(new Launcher$29(this));
        mModel.startLoader(mWorkspace.getCurrentPage());
        ((LauncherApplication) getApplication()).addLauncher(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        mDragLayer.setCircleRadius(0);
        ArrayList<Runnable> callbacks = new ArrayList<Runnable>(mBindOnResumeCallbacks);
        mBindOnResumeCallbacks.clear();
        for (Runnable r : callbacks) {
            r.run();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAppWidgetHost.stopListening();
        ((LauncherApplication) getApplication()).removeLauncher(this);
    }

    /** Keeps a bind for onResume while the launcher is paused; true if it was kept. */
    private boolean waitUntilResume(Runnable run) {
        if (mPaused) {
            mBindOnResumeCallbacks.add(run);
            return true;
        }
        return false;
    }

    /** The bar at the top that holds the search bar. */
    public View getSearchBar() {
        return mSearchDropTargetBar;
    }

    public View getQsbBar() {
        return mQsbBar;
    }

    Hotseat getHotseat() {
        return mHotseat;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    /** True while the applied theme is the Galaxy S one. */
    public static boolean isGalaxySTheme() {
        return "com.alroto.launcher.s8".equals(SettingData.getThemePackageName(LauncherApplication.getContext()));
    }

    /** True when app lock is on and the user picked this app to lock. */
    public static boolean isAppLock(Context context, ComponentName component) {
        if (component == null
                || !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_enable_app_lock", false)) {
            return false;
        }
        return (";" + SettingData.getCommonSelectApplication(context)).contains(";" + component.flattenToString() + ";");
    }

    /** Fades the calling screen out as the app it starts comes in. */
    public static void setAppOpenAnimationIn(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, R.anim.fade_out_normal);
        }
    }

    View createShortcut(ShortcutInfo info) {
        BubbleTextView view = (BubbleTextView) LayoutInflater.from(this).inflate(R.layout.application, mWorkspace, false);
        view.applyFromShortcutInfo(info, mIconCache);
        view.setOnClickListener(this);
        return view;
    }

    public void onClick(View v) {
        if (v instanceof CellLayout) {
            mWorkspace.exitOverviewMode(mWorkspace.indexOfChild(v), true);
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            Intent intent = ((ShortcutInfo) tag).intent;
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
            noteRecentApp(intent.getComponent());
            startActivitySafely(v, intent);
        } else if (v instanceof FolderIcon && !((FolderInfo) tag).opened) {
            closeFolder();
            openFolder((FolderIcon) v);
        }
    }

    /** Grows a circle from the icon over the screen, then starts the app (or tells it can't). */
    private void startActivitySafely(View v, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int[] icon = new int[2];
        int[] layer = new int[2];
        v.getLocationOnScreen(icon);
        mDragLayer.getLocationOnScreen(layer);
        mDragLayer.setCircleCenter(icon[0] - layer[0] + v.getWidth() / 2, icon[1] - layer[1] + v.getHeight() / 2);
        int radius = (int) Math.hypot(mDragLayer.getWidth(), mDragLayer.getHeight());
        ValueAnimator anim = ObjectAnimator.ofInt(mDragLayer, "circleRadius", 0, radius);
        anim.setDuration(250);
        anim.addListener(new ActivityStartAnimatorListener(this, intent));
        anim.start();
    }

    /** A long press on an item starts dragging it. */
    public boolean onLongClick(View v) {
        if (v instanceof CellLayout) {
            mWorkspace.enterOverviewMode();
            return true;
        }
        if (!(v.getTag() instanceof ItemInfo) || mDragController.isDragging()) {
            return false;
        }
        mWorkspace.startDrag(v);
        return true;
    }

    /** Makes an empty folder on the cell, saved and shown there. */
    FolderIcon addFolder(CellLayout layout, long container, long screenId, int cellX, int cellY) {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = getText(R.string.folder_name);
        LauncherModel.addItemToDatabase(this, folderInfo, container, screenId, cellX, cellY);
        sFolders.put(folderInfo.id, folderInfo);
        FolderIcon folderIcon = FolderIcon.fromXml(R.layout.folder_icon, this, layout, folderInfo);
        mWorkspace.addInScreen(folderIcon, container, screenId, cellX, cellY, 1, 1);
        return folderIcon;
    }

    public static void removeFolder(FolderInfo folder) {
        sFolders.remove(folder.id);
    }

    // Open folders

    private static final String FOLDER_CLING_DISMISSED_KEY = "cling.folder.dismissed";
    /** A picture of the open folder's icon, which fades out as the folder opens and back as it closes. */
    public ImageView mFolderIconImageView;
    public SharedPreferences mSharedPrefs;

    /** Shows the folder over the home screen; its icon's cell keeps a ring while it is open. */
    private void openFolder(FolderIcon icon) {
        Folder folder = icon.mFolder;
        folder.mInfo.opened = true;
        mDragLayer.addView(folder);
        mDragController.addDropTarget(folder);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        ((CellLayout) icon.getParent().getParent()).setFolderLeaveBehindCell(lp.cellX, lp.cellY);
        copyFolderIconToImage(icon);
        icon.setVisibility(View.INVISIBLE);
        ObjectAnimator fade = ObjectAnimator.ofPropertyValuesHolder(mFolderIconImageView,
                PropertyValuesHolder.ofFloat("alpha", 0f),
                PropertyValuesHolder.ofFloat("scaleX", 1.5f),
                PropertyValuesHolder.ofFloat("scaleY", 1.5f));
        fade.setDuration(Folder.ANIM_DURATION);
        fade.start();
        folder.animateOpen();
    }

    /** Closes the open folder, if any; its icon shows again once it has closed. */
    public void closeFolder() {
        Folder folder = null;
        for (int i = 0; i < mDragLayer.getChildCount(); i++) {
            View child = mDragLayer.getChildAt(i);
            if (child instanceof Folder && ((Folder) child).mInfo.opened) {
                folder = (Folder) child;
            }
        }
        if (folder == null) {
            return;
        }
        folder.mInfo.opened = false;
        FolderIcon icon = folder.mFolderIcon;
        copyFolderIconToImage(icon);
        ObjectAnimator fade = ObjectAnimator.ofPropertyValuesHolder(mFolderIconImageView,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1.5f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.5f, 1f));
        fade.addListener(new FolderCloseAnimatorListener(this, (ViewGroup) icon.getParent().getParent(), icon));
        fade.setDuration(Folder.ANIM_DURATION);
        fade.start();
        folder.animateClosed();
    }

    private void copyFolderIconToImage(FolderIcon icon) {
        Rect r = new Rect();
        mDragLayer.getDescendantRectRelativeToSelf(icon, r);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, r.width()), Math.max(1, r.height()), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        if (mFolderIconImageView == null) {
            mFolderIconImageView = new ImageView(this);
        }
        mDragLayer.removeView(mFolderIconImageView);
        mFolderIconImageView.setImageBitmap(bitmap);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(r.width(), r.height());
        lp.customPosition = true;
        lp.x = r.left;
        lp.y = r.top;
        mDragLayer.addView(mFolderIconImageView, lp);
    }

    /** The hint shown over the first folder opened, until its button is pressed; then null. */
    public Cling showFirstRunFoldersCling() {
        if (mSharedPrefs.getBoolean(FOLDER_CLING_DISMISSED_KEY, false)) {
            return null;
        }
        Cling cling = (Cling) findViewById(R.id.folder_cling);
        if (cling == null) {
            cling = (Cling) getLayoutInflater().inflate(R.layout.folder_cling, mDragLayer, false);
            cling.show(mDragLayer);
        }
        return cling;
    }

    /** The folder hint's button (android:onClick): the hint goes for good. */
    public void dismissFolderCling(View v) {
        Cling cling = (Cling) findViewById(R.id.folder_cling);
        new Launcher$73(this, cling, FOLDER_CLING_DISMISSED_KEY, new Launcher$74(this, mDragLayer, cling)).run();
    }

    /** While an item from a folder is dragged over the home screen. */
    public void enterSpringLoadedDragMode() {
        mWorkspace.mState = Workspace$State.SPRING_LOADED;
    }

    public void exitSpringLoadedDragMode() {
        mWorkspace.mState = Workspace$State.NORMAL;
    }

    /** Back leaves overview mode and closes an open folder; the home screen itself stays. */
    @Override
    public void onBackPressed() {
        mWorkspace.exitOverviewMode(-1, true);
        closeFolder();
    }

    /** Home, pressed on the home screen, closes an open folder and overview, and goes to the home page. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        closeFolder();
        mWorkspace.exitOverviewMode(-1, false);
        int home = mWorkspace.getDefaultPage();
        if (home >= 0) {
            mWorkspace.snapToPage(home);
        }
    }

    /** Lets go of a widget's view, and of its id when it is a system widget. */
    public void removeAppWidget(LauncherAppWidgetInfo item) {
        if (item.itemType == Favorites.ITEM_TYPE_APPWIDGET) {
            mAppWidgetHost.deleteAppWidgetId(item.appWidgetId);
        }
        item.unbind();
    }

    // LauncherModel.Callbacks

    public int getCurrentWorkspaceScreen() {
        return mWorkspace.getCurrentPage();
    }

    public void startBinding() {
        mBindOnResumeCallbacks.clear();
        mWorkspace.removeAllWorkspaceScreens();
        mHotseat.resetLayout();
    }

    public void bindScreens(ArrayList<Long> orderedScreenIds) {
        for (long screenId : orderedScreenIds) {
            mWorkspace.insertNewWorkspaceScreen(screenId);
        }
    }

    public void bindFolders(HashMap<Long, FolderInfo> folders) {
        if (waitUntilResume(new Launcher$63(this, folders))) {
            return;
        }
        sFolders.clear();
        sFolders.putAll(folders);
    }

    /** Adds the items' views; new ones bounce in after the page they are on comes into view. */
    public void bindItems(ArrayList<ItemInfo> items, int start, int end, boolean forceAnimateIcons) {
        if (waitUntilResume(new Launcher$60(this, items, start, end, forceAnimateIcons))) {
            return;
        }
        Collection<Animator> bounceAnims = new ArrayList<Animator>();
        long newItemsScreenId = -1;
        for (int i = start; i < end; i++) {
            ItemInfo item = items.get(i);
            View view;
            if (item instanceof ShortcutInfo) {
                view = createShortcut((ShortcutInfo) item);
            } else if (item instanceof FolderInfo) {
                view = FolderIcon.fromXml(R.layout.folder_icon, this, mWorkspace, (FolderInfo) item);
            } else {
                continue;
            }
            mWorkspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, 1, 1);
            if (forceAnimateIcons) {
                view.setAlpha(0f);
                view.setScaleX(0f);
                view.setScaleY(0f);
                bounceAnims.add(createNewAppBounceAnimation(view, i));
                newItemsScreenId = item.screenId;
            }
        }
        if (newItemsScreenId > -1) {
            Runnable startBounceAnimRunnable = new Launcher$61(this, new AnimatorSet(), bounceAnims);
            int newScreenIndex = mWorkspace.getPageIndexForScreenId(newItemsScreenId);
            if (newScreenIndex != mWorkspace.getNextPage()) {
                mWorkspace.postDelayed(new Launcher$62(this, newScreenIndex, startBounceAnimRunnable), NEW_APPS_PAGE_MOVE_DELAY);
            } else {
                mWorkspace.postDelayed(startBounceAnimRunnable, NEW_APPS_ANIMATION_DELAY);
            }
        }
        mWorkspace.requestLayout();
    }

    private ValueAnimator createNewAppBounceAnimation(View v, int i) {
        ValueAnimator bounceAnim = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("alpha", 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f));
        bounceAnim.setDuration(450);
        bounceAnim.setStartDelay(i * 85);
        return bounceAnim;
    }

    /** Shows a system widget, or a built-in one from its catalogue id. */
    public void bindAppWidget(LauncherAppWidgetInfo item) {
        if (waitUntilResume(new Launcher$64(this, item))) {
            return;
        }
        if (item.itemType == Favorites.ITEM_TYPE_KK_WIDGET) {
            bindKKWidget(item);
            return;
        }
        if (item.itemType != Favorites.ITEM_TYPE_APPWIDGET) {
            return;
        }
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(item.appWidgetId);
        if (info == null) {
            return;
        }
        AppWidgetHostView hostView = mAppWidgetHost.createView(this, item.appWidgetId, info);
        hostView.setTag(item);
        item.hostView = hostView;
        mWorkspace.addInScreen(hostView, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
    }

    /** The home screen is bound: the pages lay out with all their items. */
    public void finishBindingItems(boolean upgradePath) {
        if (waitUntilResume(new Launcher$66(this, upgradePath))) {
            return;
        }
        mWorkspace.requestLayout();
    }

    public void bindAllApplications(ArrayList<AppInfo> apps) {
        ((LauncherApplication) getApplication()).setAllApps(apps);
    }

    public void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
            ArrayList<ItemInfo> addAnimated, ArrayList<AppInfo> addedApps) {
        if (waitUntilResume(new Launcher$59(this, newScreens, addNotAnimated, addAnimated, addedApps))) {
            return;
        }
        bindScreens(newScreens);
        if (!addNotAnimated.isEmpty()) {
            bindItems(addNotAnimated, 0, addNotAnimated.size(), false);
        }
        if (!addAnimated.isEmpty()) {
            bindItems(addAnimated, 0, addAnimated.size(), true);
        }
    }

    public void bindAppsUpdated(ArrayList<AppInfo> apps) {
        if (waitUntilResume(new Launcher$68(this, apps))) {
            return;
        }
        mWorkspace.updateShortcuts(apps);
    }

    public void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> appInfos, boolean packageRemoved) {
        if (waitUntilResume(new Launcher$69(this, packageNames, appInfos, packageRemoved))) {
            return;
        }
        if (packageRemoved) {
            mWorkspace.removeItemsByPackageName(packageNames);
        } else {
            HashSet<ComponentName> components = new HashSet<ComponentName>();
            for (AppInfo info : appInfos) {
                components.add(info.componentName);
            }
            mWorkspace.removeItemsByComponentName(components);
        }
    }

    // Built-in widgets

    /** The apps opened from the home screen, the latest first. */
    private final ArrayList<ComponentName> mRecentApps = new ArrayList<ComponentName>();

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    /** Shows a built-in widget; a long press on it starts a drag. Unknown ids show nothing. */
    private void bindKKWidget(LauncherAppWidgetInfo item) {
        View view = LauncherKKWidgetHost.createView(this, item.appWidgetId, item.id);
        if (view == null) {
            return;
        }
        view.setTag(item);
        mWorkspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
    }

    private void noteRecentApp(ComponentName component) {
        if (component != null) {
            mRecentApps.remove(component);
            mRecentApps.add(0, component);
        }
    }

    /** Hands the apps opened lately, the latest first, to the search screen. */
    public void setRecentAppsToSearchPage() {
        LauncherApplication app = (LauncherApplication) getApplication();
        ArrayList<AppInfo> recent = new ArrayList<AppInfo>();
        for (ComponentName component : mRecentApps) {
            for (Object info : app.getAllApps()) {
                if (component.equals(((AppInfo) info).componentName)) {
                    recent.add((AppInfo) info);
                }
            }
        }
        app.setRecentApps(recent);
    }

    // Overview mode

    /** How long an overview button shows its press before it acts. */
    static final long SCALE_ANIMATION_DELAYED = 150;
    public ViewGroup mOverviewPanel;
    public EditModePagedView mEditModePagedView;

    /** Shows or hides the overview buttons (and the add panel with them); the dock hides meanwhile. */
    void showOverviewPanel(boolean show) {
        if (mOverviewPanel == null) {
            mOverviewPanel = (ViewGroup) findViewById(R.id.overview_panel);
            ((android.widget.FrameLayout.LayoutParams) mOverviewPanel.getLayoutParams()).gravity = android.view.Gravity.BOTTOM;
            getLayoutInflater().inflate(R.layout.overview_buttons, mOverviewPanel);
            mOverviewPanel.findViewById(R.id.overview_widgets).setOnClickListener(new Launcher$22(this));
            mOverviewPanel.findViewById(R.id.overview_add_page).setOnClickListener(new AddScreenClickListener(mWorkspace));
            mOverviewPanel.findViewById(R.id.overview_wallpaper).setOnClickListener(new Launcher$19(this));
            mOverviewPanel.findViewById(R.id.overview_home).setOnClickListener(
                    new Launcher$25(this, (TextView) mOverviewPanel.findViewById(R.id.overview_home_label)));
            mOverviewPanel.findViewById(R.id.overview_done).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    new Launcher$17(Launcher.this).run();
                }
            });
        }
        mOverviewPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        boolean home = mWorkspace.getCurrentPage() == mWorkspace.getDefaultPage();
        mOverviewPanel.findViewById(R.id.overview_home).setSelected(home);
        mOverviewPanel.findViewById(R.id.overview_home_label).setVisibility(home ? View.VISIBLE : View.GONE);
        mHotseat.setVisibility(show ? View.GONE : View.VISIBLE);
        if (!show && mEditModePagedView != null) {
            mEditModePagedView.setVisibility(View.GONE);
        }
    }

    /** Lets the user pick a wallpaper with the apps that set one. */
    public void showWallpaper() {
        try {
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), getText(R.string.overview_wallpaper)));
        } catch (android.content.ActivityNotFoundException e) {
            android.widget.Toast.makeText(this, R.string.activity_not_found, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the add panel of built-in widgets above the overview buttons. */
    public void overviewModeWithAddEdit() {
        if (mEditModePagedView == null) {
            mEditModePagedView = new EditModePagedView(this);
            android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM);
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.overview_panel_height);
            mDragLayer.addView(mEditModePagedView, lp);
        }
        mEditModePagedView.setVisibility(View.VISIBLE);
    }

    /** Saves a built-in widget at the cell and shows it; it gets the next item id. */
    public void addKKWidgetFromDrop(PendingAddKKWidgetInfo pending, long container, long screenId, int[] cell, int[] span) {
        LauncherAppWidgetInfo item = pending.info;
        item.spanX = span[0];
        item.spanY = span[1];
        LauncherModel.addItemToDatabase(this, item, container, screenId, cell[0], cell[1]);
        bindAppWidget(item);
    }

    // Adding system widgets

    private static final int REQUEST_BIND_APPWIDGET = 11;
    private static final int REQUEST_CREATE_APPWIDGET = 5;
    /** Where the widget being added goes: container, screen, cell and span. */
    ItemInfo mPendingAddInfo = new ItemInfo();
    AppWidgetProviderInfo mPendingAddWidgetInfo;
    private int mPendingAddWidgetId = -1;

    /**
     * Adds a system widget at the first free place of the current page that its minimum size
     * fits: its id is bound (asking the user where needed) and it is configured when it has a
     * configure activity.
     */
    void addSystemWidget(AppWidgetProviderInfo provider) {
        CellLayout page = (CellLayout) mWorkspace.getPageAt(mWorkspace.getCurrentPage());
        float cellWidth = page.getWidth() / (float) page.getCountX();
        float cellHeight = page.getHeight() / (float) page.getCountY();
        int spanX = Math.max(1, Math.min(page.getCountX(), (int) Math.ceil(provider.minWidth / cellWidth)));
        int spanY = Math.max(1, Math.min(page.getCountY(), (int) Math.ceil(provider.minHeight / cellHeight)));
        int[] cell = new int[2];
        if (!page.findCellForSpan(cell, spanX, spanY)) {
            android.widget.Toast.makeText(this, R.string.out_of_space, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        mPendingAddInfo.container = Favorites.CONTAINER_DESKTOP;
        mPendingAddInfo.screenId = mWorkspace.getScreenIdForPageIndex(mWorkspace.getCurrentPage());
        mPendingAddInfo.cellX = cell[0];
        mPendingAddInfo.cellY = cell[1];
        mPendingAddInfo.spanX = spanX;
        mPendingAddInfo.spanY = spanY;
        mPendingAddWidgetInfo = provider;
        mPendingAddWidgetId = mAppWidgetHost.allocateAppWidgetId();
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(mPendingAddWidgetId, provider.provider)) {
            configureOrCompleteAppWidget();
        } else {
            Intent bind = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            bind.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingAddWidgetId);
            bind.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider.provider);
            startActivityForResult(bind, REQUEST_BIND_APPWIDGET);
        }
    }

    private void configureOrCompleteAppWidget() {
        if (mPendingAddWidgetInfo.configure != null) {
            Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            configure.setComponent(mPendingAddWidgetInfo.configure);
            configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingAddWidgetId);
            startActivityForResult(configure, REQUEST_CREATE_APPWIDGET);
        } else {
            completeAddAppWidget(mPendingAddWidgetId, mPendingAddInfo.container, mPendingAddInfo.screenId, null, mPendingAddWidgetInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CREATE_SHORTCUT) {
            if (resultCode == RESULT_OK && data != null) {
                completeAddShortcut(data);
            }
            return;
        }
        if (requestCode != REQUEST_BIND_APPWIDGET && requestCode != REQUEST_CREATE_APPWIDGET) {
            return;
        }
        if (resultCode != RESULT_OK) {
            new Launcher$27(this, "deleteAppWidgetId", mPendingAddWidgetId).start();
            new Launcher$11(this, resultCode).run();
        } else if (requestCode == REQUEST_BIND_APPWIDGET) {
            configureOrCompleteAppWidget();
        } else {
            new Launcher$10(this, mPendingAddWidgetId, null, resultCode).run();
        }
    }

    /** Saves the bound widget at the pending place and shows it, framed for resizing. */
    void completeAddAppWidget(int appWidgetId, long container, long screenId, AppWidgetHostView hostView,
            AppWidgetProviderInfo info) {
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(appWidgetId, Favorites.ITEM_TYPE_APPWIDGET);
        item.providerName = info.provider;
        item.spanX = mPendingAddInfo.spanX;
        item.spanY = mPendingAddInfo.spanY;
        LauncherModel.addItemToDatabase(this, item, container, screenId, mPendingAddInfo.cellX, mPendingAddInfo.cellY);
        bindAppWidget(item);
        if (item.hostView instanceof LauncherAppWidgetHostView) {
            // A new widget comes with its resize frame.
            mWorkspace.post(new Workspace$17(mWorkspace, item, (LauncherAppWidgetHostView) item.hostView,
                    mWorkspace.getParentCellLayoutForView(item.hostView)));
        }
    }

    void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extendedDelay) {
        exitSpringLoadedDragMode();
    }

    // Adding shortcuts

    private static final int REQUEST_CREATE_SHORTCUT = 1;

    /** Asks the app's create-shortcut activity for a shortcut to put at the cell. */
    void processShortcutFromDrop(ComponentName componentName, long container, long screenId, int[] cell) {
        mPendingAddInfo.container = container;
        mPendingAddInfo.screenId = screenId;
        mPendingAddInfo.cellX = cell[0];
        mPendingAddInfo.cellY = cell[1];
        Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(componentName);
        try {
            startActivityForResult(create, REQUEST_CREATE_SHORTCUT);
        } catch (android.content.ActivityNotFoundException e) {
            android.widget.Toast.makeText(this, R.string.activity_not_found, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** Saves and shows the shortcut an app's create-shortcut activity answered with. */
    private void completeAddShortcut(Intent data) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (intent == null) {
            return;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.intent = intent;
        info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (icon != null) {
            info.setIcon(icon);
            info.customIcon = true;
        }
        LauncherModel.addItemToDatabase(this, info, mPendingAddInfo.container, mPendingAddInfo.screenId,
                mPendingAddInfo.cellX, mPendingAddInfo.cellY);
        mWorkspace.addInScreen(createShortcut(info), info.container, info.screenId, info.cellX, info.cellY, 1, 1);
    }
}
