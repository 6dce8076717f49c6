package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.SearchManager;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.view.KeyEvent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.gmail.GmailContract$Labels;
import com.alroto.launcher.locker.UnlockPatternActivity;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.GestureActionUtil;
import com.alroto.launcher.util.IOUtil;
import com.alroto.launcher.util.UIUtil;
import com.alroto.launcher.widget.AlertWidgetView;
import com.alroto.launcher.widget.HotseatCellLayout;
import com.alroto.launcher.widget.PendingAddWidgetInfo;
import com.alroto.launcher.theme.store.KKStoreTabHostActivity;
import com.example.search.view.RippleView;
import com.note8edge.note8launcher.galaxynote.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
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
    public Runnable mBuildLayersRunnable = new BuildLayersRunnable(this);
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
        setupDrawer();
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        grid.layout(this);
        setupDesktopExtras();
        mWorkspace.getViewTreeObserver().addOnDrawListener(new FirstDrawListener(this));
        mModel.startLoader(mWorkspace.getCurrentPage());
        ((LauncherApplication) getApplication()).addLauncher(this);
        registerReceiver(mApplyThemeReceiver, new IntentFilter(ACTION_APPLY_THEME));
        mWorkspace.post(new StartupRunnable());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        mDragLayer.setCircleRadius(0);
        resumeDesktopExtras();
        reloadDrawerIfChanged();
        ArrayList<Runnable> callbacks = new ArrayList<Runnable>(mBindOnResumeCallbacks);
        mBindOnResumeCallbacks.clear();
        for (Runnable r : callbacks) {
            r.run();
        }
        refreshThemeShortcuts();
        if (dockGesturesInfo != null) {
            // Back from the gesture chooser: the item's gestures dialog shows the choice made there.
            mWorkspace.post(new DockGesturesReshowRunnable(mWorkspace));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
        mVisible = false;
        updateRunning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAppWidgetHost.stopListening();
        destroyDesktopExtras();
        unregisterReceiver(mApplyThemeReceiver);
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
        if (tag instanceof ShortcutInfo && runLauncherAction(((ShortcutInfo) tag).intent)) {
            return;
        } else if (tag instanceof ShortcutInfo) {
            Intent intent = ((ShortcutInfo) tag).intent;
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
            startActivitySafely(v, intent);
        } else if (v instanceof FolderIcon && !((FolderInfo) tag).opened) {
            closeFolder();
            openFolder((FolderIcon) v);
        }
    }

    /** Grows a circle from the icon over the screen, then starts the app (or tells it can't). */
    void startActivitySafely(View v, Intent intent) {
        if (isAppLock(this, intent.getComponent()) && !SettingData.getCommonChangeUnlockPattern(this).isEmpty()) {
            UnlockPatternActivity.startUnlockActivity(this, REQUEST_UNLOCK_APP, intent, null);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        addRecentApp(intent.getComponent());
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
            isLongClickEditMode = true;
            mWorkspace.enterOverviewMode();
            return true;
        }
        if (!(v.getTag() instanceof ItemInfo) || mDragController.isDragging() || checkDesktopLocked()) {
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
        if (icon.getParent().getParent() instanceof CellLayout) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
            ((CellLayout) icon.getParent().getParent()).setFolderLeaveBehindCell(lp.cellX, lp.cellY);
        }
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
        new DismissClingRunnable(this, cling, FOLDER_CLING_DISMISSED_KEY, new RemoveClingRunnable(this, mDragLayer, cling)).run();
    }

    /** While an item from a folder is dragged over the home screen. */
    public void enterSpringLoadedDragMode() {
        mWorkspace.mState = Workspace$State.SPRING_LOADED;
        if (mState == State.APPS_CUSTOMIZE) {
            hideAppsCustomizeHelper(false, null);
            mWorkspace.setVisibility(View.VISIBLE);
            mHotseat.setVisibility(View.VISIBLE);
            mState = State.APPS_CUSTOMIZE_SPRING_LOADED;
        }
    }

    public void exitSpringLoadedDragMode() {
        mWorkspace.mState = Workspace$State.NORMAL;
        if (mState == State.APPS_CUSTOMIZE_SPRING_LOADED) {
            mState = State.WORKSPACE;
            showAllApps(true);
        }
    }

    /** Back closes a gesture's widget and the drawer, leaves overview mode and closes an open folder; the home screen itself stays. */
    @Override
    public void onBackPressed() {
        closeCoverWidget();
        if (isAllAppsVisible()) {
            showWorkspace(true);
        }
        mWorkspace.exitOverviewMode(-1, true);
        closeFolder();
    }

    /**
     * Home closes an open folder, the drawer and overview, and goes to the home page; a launcher
     * action or the drawer extra runs instead where the intent carries one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        closeFolder();
        if (runLauncherAction(intent) || editIconFromIntent(intent)) {
            return;
        }
        if (isAllAppsVisible()) {
            showWorkspace(true);
        }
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
        if (isEnableAllowSwipeLeft) {
            mWorkspace.createCustomContentContainer();
        }
        mHotseat.resetLayout();
    }

    public void bindScreens(ArrayList<Long> orderedScreenIds) {
        for (long screenId : orderedScreenIds) {
            mWorkspace.insertNewWorkspaceScreen(screenId);
        }
    }

    public void bindFolders(HashMap<Long, FolderInfo> folders) {
        if (waitUntilResume(new BindFoldersRunnable(this, folders))) {
            return;
        }
        sFolders.clear();
        sFolders.putAll(folders);
    }

    /** Adds the items' views; new ones bounce in after the page they are on comes into view. */
    public void bindItems(ArrayList<ItemInfo> items, int start, int end, boolean forceAnimateIcons) {
        if (waitUntilResume(new BindItemsRunnable(this, items, start, end, forceAnimateIcons))) {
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
                if (((FolderInfo) item).customIcon) {
                    // The icon editor's picture, shown as the editor shows it.
                    ImageView preview = (ImageView) view.findViewById(R.id.preview_background);
                    preview.setPadding(10, 10, 10, 10);
                    preview.setImageBitmap(((FolderInfo) item).bitmapIcon);
                }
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
            Runnable startBounceAnimRunnable = new BounceAnimStartRunnable(this, new AnimatorSet(), bounceAnims);
            int newScreenIndex = mWorkspace.getPageIndexForScreenId(newItemsScreenId);
            if (newScreenIndex != mWorkspace.getNextPage()) {
                mWorkspace.postDelayed(new NewScreenSnapRunnable(this, newScreenIndex, startBounceAnimRunnable), NEW_APPS_PAGE_MOVE_DELAY);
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
        if (waitUntilResume(new BindAppWidgetRunnable(this, item))) {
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

    /** Set once the first load has bound. */
    private boolean mBoundOnce;

    /** The home screen is bound: the pages lay out with all their items, the first time on the home page. */
    public void finishBindingItems(boolean upgradePath) {
        if (waitUntilResume(new FinishBindingRunnable(this, upgradePath))) {
            return;
        }
        if (!mBoundOnce && mWorkspace.getDefaultPage() >= 0) {
            mWorkspace.setCurrentPage(mWorkspace.getDefaultPage());
        }
        mBoundOnce = true;
        mWorkspace.post(new AddCustomContentRunnable(this));
        updateBadges();
        mWorkspace.requestLayout();
        refreshThemeShortcuts();
    }

    public void bindAllApplications(ArrayList<AppInfo> apps) {
        mDrawerShowApps = apps;
        ((LauncherApplication) getApplication()).setAllApps(apps);
        mAppsCustomizeContent.setApps(apps);
    }

    public void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
            ArrayList<ItemInfo> addAnimated, ArrayList<AppInfo> addedApps) {
        if (waitUntilResume(new BindAppsAddedRunnable(this, newScreens, addNotAnimated, addAnimated, addedApps))) {
            return;
        }
        bindScreens(newScreens);
        mAppsCustomizeContent.updateApps(addedApps, AppsCustomizePagedView$Type.Add);
        if (!addNotAnimated.isEmpty()) {
            bindItems(addNotAnimated, 0, addNotAnimated.size(), false);
        }
        if (!addAnimated.isEmpty()) {
            bindItems(addAnimated, 0, addAnimated.size(), true);
        }
    }

    public void bindAppsUpdated(ArrayList<AppInfo> apps) {
        if (waitUntilResume(new BindAppsUpdatedRunnable(this, apps))) {
            return;
        }
        mWorkspace.updateShortcuts(apps);
        mAppsCustomizeContent.updateApps(apps, AppsCustomizePagedView$Type.Update);
    }

    public void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> appInfos, boolean packageRemoved) {
        if (waitUntilResume(new BindComponentsRemovedRunnable(this, packageNames, appInfos, packageRemoved))) {
            return;
        }
        mAppsCustomizeContent.updateApps(appInfos, AppsCustomizePagedView$Type.Remove);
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

    // Settings and gestures

    /** The dock item gestures dialog that is open, if any. */
    public DockGesturesInfo dockGesturesInfo;
    /** The pattern screen in front of a locked app. */
    static final int REQUEST_UNLOCK_APP = 1103;
    /** True once some dock item has swipe gestures. */
    public static boolean isGuesturesDock;

    public void startSettings() {
        LauncherSetting.startLauncherSetting(this);
    }

    public void destoryIconDockGestures() {
        dockGesturesInfo = null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            startSettings();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /** Takes the hidden apps and the private folder's apps out of an app list. */
    public static void hideAndPfolderAppIfNeeds(Context context, ArrayList apps) {
        String hidden = ";" + SettingData.getHideAppsPkg(context) + SettingData.getCommonPrivateFolderApps(context);
        for (int i = apps.size() - 1; i >= 0; i--) {
            ComponentName component = ((AppInfo) apps.get(i)).componentName;
            if (component != null && hidden.contains(";" + component.getPackageName() + ";")) {
                apps.remove(i);
            }
        }
    }
    // Desktop extras: search bar, custom content page, status bar clone, desktop lock, locale,
    // daily counts

    private static final String LOCALE_CONFIGURATION_FILE = "launcher.preferences";
    /** Three hours between two runs of the daily counter. */
    static final long GA_EVERY_DAY_INTERVAL = 10800000;
    /** The Google app's search was opened from the custom content page. */
    public static boolean isGoogleNow;
    /** A page left of the first one opens search (setting). */
    public static boolean isEnableAllowSwipeLeft;
    static Launcher$LocaleConfiguration sLocaleConfiguration;
    public boolean mUserPresent = true;
    private boolean mVisible;
    /** The drawer is sorted by use (its order changes as apps are opened). */
    public boolean isSortFavorite;
    /** The item being added by a drop that waits for another screen (container -1: none). */
    public ItemInfo mPendingAddInfo = new ItemInfo();
    /** The notification bar is hidden and the launcher shows its own in its place. */
    public boolean isShowStatusBarClone;
    public final boolean[] isAlreadyOpenLockDialog = new boolean[1];
    private View mStatusBarClone;
    public ImageView statusBarWifiImage;
    public ImageView statusBarSoundImage;
    public ImageView statusBarPhoneImage;
    private ImageView statusBarBatteryImage;
    private TextView statusBarBatteryText;
    public int phoneLevel;
    public int levelBattery;
    public boolean isBatteryCharging;
    private final ArrayList<BroadcastReceiver> mStatusBarReceivers = new ArrayList<BroadcastReceiver>();
    private PhoneStateListener mSignalListener;
    public Handler mGAEveryDayHandler = new Handler();
    public Runnable mGAEveryDayRunnable = new DailyAnalyticsRunnable(this);

    private void resumeDesktopExtras() {
        showNextFirstRunStep();
        isSortFavorite = SettingData.getAppsSort(this) == 4;
        mVisible = true;
        updateRunning();
        if (isGoogleNow && mWorkspace.hasCustomContent()) {
            isGoogleNow = false;
            mWorkspace.setCurrentPage(1);
        }
        if (SettingData.getDesktopShowSearchBar(this) != (mQsbBar.getVisibility() == View.VISIBLE)) {
            resetSearcherBarAndResetWorkspace();
        }
    }

    /** Called once the views are laid out in onCreate. */
    private void setupDesktopExtras() {
        isEnableAllowSwipeLeft = SettingData.getDesktopEnableAllowSwipeLeft(this);
        Workspace.loadGestureSettings(this);
        mQsbBar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openSearch();
            }
        });
        mQsbBar.setOnLongClickListener(new SearchBarLongClickListener(this));
        resetSearcherBarAndResetWorkspace();
        if (SettingData.getDesktopHideNotificationBar(this)) {
            isShowStatusBarClone = SettingData.getDesktopTransparentStatusBarClone(this);
            if (isShowStatusBarClone) {
                setupStatusBarClone();
            }
            mWorkspace.post(new HideStatusBarRunnable(this));
        }
        registerReceiver(mScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        registerReceiver(mScreenReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        checkForLocaleChange();
        mGAEveryDayHandler.post(mGAEveryDayRunnable);
        setupBadges();
    }

    private final BroadcastReceiver mScreenReceiver = new ScreenStateReceiver(this);

    private void destroyDesktopExtras() {
        unregisterReceiver(mScreenReceiver);
        for (BroadcastReceiver receiver : mStatusBarReceivers) {
            unregisterReceiver(receiver);
        }
        if (mSignalListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mSignalListener, PhoneStateListener.LISTEN_NONE);
        }
        mGAEveryDayHandler.removeCallbacks(mGAEveryDayRunnable);
        destroyBadges();
    }

    /** Opens the search the setting picks: the launcher's own, or the system's global search. */
    public void openSearch() {
        Intent intent = new Intent().setClassName(this, "com.example.search.SearchActivity");
        if ("native_search_style".equals(SettingData.getDesktopSearchBarStyle(this))) {
            intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH)
                    .setComponent(((SearchManager) getSystemService(SEARCH_SERVICE)).getGlobalSearchActivity());
        }
        try {
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            // No search screen on this phone.
        }
    }

    /** Shows or hides the desktop search bar as the setting says; the pages take its room. */
    public void resetSearcherBarAndResetWorkspace() {
        boolean show = SettingData.getDesktopShowSearchBar(this);
        if (show) {
            mSearchDropTargetBar.showSearchBar(false);
        } else {
            mSearchDropTargetBar.hideSearchBar(false);
        }
        mQsbBar.setVisibility(show ? View.VISIBLE : View.GONE);
        LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().resetWorkspaceLayout(this, mWorkspace);
    }

    /** The launcher's own status bar, at the top where the hidden one was. */
    private void setupStatusBarClone() {
        mStatusBarClone = getLayoutInflater().inflate(R.layout.status_bar_clone, mLauncherView, false);
        mStatusBarClone.getLayoutParams().height = GestureActionUtil.getStatusBarHeight(this);
        mLauncherView.addView(mStatusBarClone);
        statusBarWifiImage = (ImageView) mStatusBarClone.findViewById(R.id.status_bar_wifi);
        statusBarSoundImage = (ImageView) mStatusBarClone.findViewById(R.id.status_bar_sound);
        statusBarPhoneImage = (ImageView) mStatusBarClone.findViewById(R.id.status_bar_phone);
        statusBarBatteryImage = (ImageView) mStatusBarClone.findViewById(R.id.status_bar_battery);
        statusBarBatteryText = (TextView) mStatusBarClone.findViewById(R.id.status_bar_battery_text);
        setStatusBarCloneVisibility(false);
        registerStatusBarReceiver(new WifiStateReceiver(this), ConnectivityManager.CONNECTIVITY_ACTION);
        registerStatusBarReceiver(new BatteryStateReceiver(this), Intent.ACTION_BATTERY_CHANGED);
        registerStatusBarReceiver(new RingerModeReceiver(this), AudioManager.RINGER_MODE_CHANGED_ACTION);
        mSignalListener = new SignalStrengthListener(this);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mSignalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    private void registerStatusBarReceiver(BroadcastReceiver receiver, String action) {
        mStatusBarReceivers.add(receiver);
        Intent sticky = registerReceiver(receiver, new IntentFilter(action));
        receiver.onReceive(this, sticky != null ? sticky : new Intent(action));
    }

    /** Hides the system's notification bar; the launcher's own shows in its place if set. */
    public void hideNotificationBar() {
        GestureActionUtil.setFullScreen(this, true);
        if (isShowStatusBarClone) {
            setStatusBarCloneVisibility(true);
        }
    }

    public void setStatusBarCloneVisibility(boolean visible) {
        if (mStatusBarClone != null) {
            mStatusBarClone.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The battery of the launcher's status bar: its level, in the charging look while charging. */
    private void updateBatteryIcon() {
        statusBarBatteryImage.setImageResource(isBatteryCharging ? R.drawable.stat_sys_battery_charge : R.drawable.stat_sys_battery);
        statusBarBatteryImage.setImageLevel(levelBattery * 100);
        statusBarBatteryText.setText(levelBattery + "%");
    }

    static void refreshBatteryIcon(Launcher launcher) {
        launcher.updateBatteryIcon();
    }

    /** The black screen's time is up: locks now with device admin, else asks for it. */
    public void setTurnOffScreen() {
        ComponentName admin = new ComponentName(this, DeviceAdminHomeButtonReceiver.class);
        DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        if (dpm.isAdminActive(admin)) {
            dpm.lockNow();
        } else {
            startActivity(new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin)
                    .putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                            getString(R.string.pref_guesture_home_button_to_turn_off_screen_dialog_msg)));
        }
    }

    /** True while the desktop is locked; then shows the lock dialog (once). */
    boolean checkDesktopLocked() {
        if (SettingData.getDesktopLockDesktop(this) && !SettingData.getDesktopUnLockDesktop(this)) {
            UIUtil.showDesktopLockDialog(this, isAlreadyOpenLockDialog);
            return true;
        }
        return false;
    }

    /** Starts or stops what runs only while the user sees the launcher: widgets' auto-advance. */
    void updateRunning() {
        boolean running = mVisible && mUserPresent;
        if (running) {
            mAppWidgetHost.startListening();
        } else {
            mAppWidgetHost.stopListening();
        }
    }

    /** Reloads the labels and icons when the locale or the mobile network changed since last time. */
    void checkForLocaleChange() {
        if (sLocaleConfiguration == null) {
            new LocaleConfigurationReadTask(this).execute();
            return;
        }
        Configuration configuration = getResources().getConfiguration();
        String locale = configuration.locale.toString();
        Launcher$LocaleConfiguration saved = sLocaleConfiguration;
        if (!locale.equals(saved.locale) || configuration.mcc != saved.mcc || configuration.mnc != saved.mnc) {
            boolean firstStart = saved.locale == null;
            saved.locale = locale;
            saved.mcc = configuration.mcc;
            saved.mnc = configuration.mnc;
            new LocaleConfigurationWriteThread(this, "WriteLocaleConfiguration", saved).start();
            if (!firstStart) {
                mIconCache.flush();
                mModel.forceReload();
            }
        }
    }

    static void readLocaleConfiguration(Launcher launcher, Launcher$LocaleConfiguration configuration) {
        readConfiguration(launcher, configuration);
    }

    static void writeLocaleConfiguration(Launcher launcher, Launcher$LocaleConfiguration configuration) {
        writeConfiguration(launcher, configuration);
    }

    private static void readConfiguration(Context context, Launcher$LocaleConfiguration configuration) {
        DataInputStream in = null;
        try {
            in = new DataInputStream(context.openFileInput(LOCALE_CONFIGURATION_FILE));
            configuration.locale = in.readUTF();
            configuration.mcc = in.readInt();
            configuration.mnc = in.readInt();
        } catch (IOException e) {
            // Not saved yet: the defaults stay.
        } finally {
            IOUtil.close(in);
        }
    }

    private static void writeConfiguration(Context context, Launcher$LocaleConfiguration configuration) {
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(context.openFileOutput(LOCALE_CONFIGURATION_FILE, MODE_PRIVATE));
            out.writeUTF(configuration.locale);
            out.writeInt(configuration.mcc);
            out.writeInt(configuration.mnc);
            out.flush();
        } catch (IOException e) {
            context.getFileStreamPath(LOCALE_CONFIGURATION_FILE).delete();
        } finally {
            IOUtil.close(out);
        }
    }

    // The app drawer and launcher actions

    /** What the launcher shows: the home screen, the drawer, or the home screen with a drawer item held. */
    public enum State { NONE, WORKSPACE, APPS_CUSTOMIZE, APPS_CUSTOMIZE_SPRING_LOADED }

    private static final int EXIT_SPRINGLOADED_MODE_SHORT_TIMEOUT = 300;
    private static final int EXIT_SPRINGLOADED_MODE_LONG_TIMEOUT = 600;
    private static final int RECENT_APPS_COUNT = 5;
    /** How the drawer comes in, from the drawer transition setting: a circle reveal, a slide up, or else a zoom. */
    public static boolean isCircle;
    public static boolean ALL_APPS_PULL_UP;
    /** The dark drawer colours are on. */
    public static boolean DRAWER_NIGHT_MODE;
    public AppsCustomizeTabHost mAppsCustomizeTabHost;
    public AppsCustomizePagedView mAppsCustomizeContent;
    public ViewGroup mOverviewPanel;
    /** The panel with the widgets to add; hidden with the drawer after a drop. */
    public View mWidgetsView;
    public AnimatorSet mStateAnimation;
    private State mState = State.WORKSPACE;
    /** The apps started from the launcher, the latest first. */
    private final ArrayList<ComponentName> mRecentApps = new ArrayList<ComponentName>();

    /** Notes that a drawer setting changed, for the drawer to show it when the launcher is back. */
    private final SharedPreferences.OnSharedPreferenceChangeListener mDrawerSettingsListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    if (key != null && (key.startsWith("pref_drawer") || key.startsWith("pref_apps_sort")
                            || key.equals("pref_hide_apps_pkg"))) {
                        mDrawerSettingsChanged = true;
                        if (!mPaused) {
                            reloadDrawerIfChanged();
                        }
                    }
                }
            };
    private boolean mDrawerSettingsChanged;

    /** Rebuilds the drawer in the new settings: style, grid, order, colours, label size, A-Z bar, transition. */
    private void reloadDrawerIfChanged() {
        if (!mDrawerSettingsChanged) {
            return;
        }
        mDrawerSettingsChanged = false;
        readDrawerTransition();
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        grid.drawerTextSize = grid.iconTextSize * SettingData.getDrawerTextSize(this);
        mAppsCustomizeTabHost.mSortStyle = SettingData.getAppsSort(this);
        mAppsCustomizeTabHost.mIsEnableAZ = SettingData.getDrawerEnableQuickAZBar(this);
        mAppsCustomizeTabHost.mAppsCustomizeBgDrawable = null;
        mAppsCustomizeTabHost.setBackgroundAlpha();
        mAppsCustomizeTabHost.setRulerViewLayout();
        mAppsCustomizeContent.refreshAppsView();
    }

    private void readDrawerTransition() {
        String transition = SettingData.getDrawerTransitionAnimation(this);
        isCircle = "Circle".equals(transition);
        ALL_APPS_PULL_UP = "SlideUp".equals(transition);
        DRAWER_NIGHT_MODE = "Dark".equals(SettingData.getDrawerBgColorStyle(this));
    }

    private void setupDrawer() {
        readDrawerTransition();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(mDrawerSettingsListener);
        mOverviewPanel = (ViewGroup) findViewById(R.id.overview_panel);
        mWidgetsView = mOverviewPanel;
        mAppsCustomizeTabHost = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
        mAppsCustomizeContent = (AppsCustomizePagedView) mAppsCustomizeTabHost.findViewById(R.id.apps_customize_pane_content);
        mDragController.addDropTarget(mAppsCustomizeContent);
        registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ArrayList<ComponentName> components = intent.getParcelableArrayListExtra("intent_key_apps");
                if (components != null && !components.isEmpty()) {
                    addDrawerFolder(components);
                }
            }
        }, new android.content.IntentFilter("com.alroto.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT"));
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    // Overview settings button, add-panel rebuilds, pickers of old systems

    /** The edit-mode style setting, read as overview opens; in the Galaxy ones (2, 3, 4) Settings opens the system's. */
    public int mCurOverviewEditMode;
    /** The widget lists of a bind that waits for onResume. */
    public Object mWidgetsModel;
    public Object mWidgetsAndShortcuts;
    /**
     * A search page over the home screen and its fade-out (SearchFadeOutListener); this launcher
     * searches in SearchActivity, so none is made.
     */
    public AppsYahooSearchView mAppsYahooSearchView;
    public android.view.animation.Animation searchFadeOut;
    /** How far down the launcher view stands once it has moved (LayoutResetRunnable), and that it is moving. */
    public int moveY;
    private boolean mLauncherViewMoving;

    static void clearLauncherViewMoving(Launcher launcher) {
        launcher.mLauncherViewMoving = false;
    }

    /** The widgets to add are in the add panel. */
    public void openWidgetAction() {
        overviewModeWithAddEdit();
    }

    /** The widgets the apps offer changed: as bindPackagesUpdated. */
    public void bindWidgetsModel(Object model) {
        if (waitUntilResume(new BindWidgetsModelRunnable(this))) {
            mWidgetsModel = model;
            return;
        }
        bindPackagesUpdated(model);
    }

    /** Apps came, changed or went: the add panel is made anew with their widgets and shortcuts. */
    public void bindPackagesUpdated(Object widgetsAndShortcuts) {
        if (waitUntilResume(new BindPackagesUpdatedRunnable(this))) {
            mWidgetsAndShortcuts = widgetsAndShortcuts;
            return;
        }
        if (mEditModePagedView != null) {
            boolean shown = mEditModePagedView.getVisibility() == View.VISIBLE;
            mDragLayer.removeView(mEditModePagedView);
            mEditModePagedView = null;
            if (shown) {
                overviewModeWithAddEdit();
            }
        }
    }

    static void clearWidgetsAndShortcuts(Launcher launcher) {
        launcher.mWidgetsAndShortcuts = null;
    }

    /** The system's list of the apps that make shortcuts (the add dialog of old systems, LowSdkAddItemClickListener). */
    public void pickActionInLowSdk() {
        Intent pick = new Intent(Intent.ACTION_PICK_ACTIVITY);
        pick.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        startActivityForResult(pick, REQUEST_PICK_SHORTCUT);
    }

    /** The system's widget picker, for a new widget id. */
    public void pickWidgetInLowSdk() {
        mPendingAddWidgetId = mAppWidgetHost.allocateAppWidgetId();
        Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingAddWidgetId);
        startActivityForResult(pick, REQUEST_PICK_APPWIDGET);
    }

    private static final int REQUEST_PICK_SHORTCUT = 7;
    private static final int REQUEST_PICK_APPWIDGET = 9;

    // Built-in widgets

    /** Shows a built-in widget; a long press on it starts a drag. Unknown ids show nothing. */
    private void bindKKWidget(LauncherAppWidgetInfo item) {
        View view = LauncherKKWidgetHost.createView(this, item.appWidgetId, item.id);
        if (view == null) {
            return;
        }
        view.setTag(item);
        mWorkspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
    }

    public boolean isAllAppsVisible() {
        return mState == State.APPS_CUSTOMIZE || mState == State.APPS_CUSTOMIZE_SPRING_LOADED;
    }

    /**
     * Runs a launcher action: an intent for this activity with data "<package>://<action>", as
     * the launcher-action shortcuts carry, or the service's "open the drawer" extra. False when
     * the intent is none of these.
     */
    boolean runLauncherAction(Intent intent) {
        if (intent == null) {
            return false;
        }
        if (intent.getBooleanExtra("EXTRA_IS_START_ALL_APPS", false)) {
            showAllApps(true);
            return true;
        }
        android.net.Uri data = intent.getData();
        if (data == null || !getPackageName().equals(data.getScheme())) {
            return false;
        }
        String action = data.getHost();
        if ("launcher_custompageview".equals(action)) {
            showAllApps(true);
        } else if ("kk_launcher_system_settings".equals(action)) {
            startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if ("kk_launcher_toggle_notificationbar".equals(action)) {
            getWindow().setFlags(getWindow().getAttributes().flags ^ android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if ("kk_launcher_expand_otificationbar".equals(action)) {
            callStatusBar("expandNotificationsPanel");
        } else if ("kk_launcher_recent_apps".equals(action)) {
            callStatusBar("toggleRecentApps");
        } else if ("launcher_edit_mode".equals(action)) {
            mWorkspace.enterOverviewMode();
        } else if ("kk_launcher_default_page".equals(action)) {
            if (isAllAppsVisible()) {
                showWorkspace(true);
            }
            mWorkspace.snapToPage(Math.max(mWorkspace.getDefaultPage(), 0));
        } else if ("kk_launcher_search".equals(action)) {
            setRecentAppsToSearchPage();
            startActivity(new Intent(this, com.example.search.SearchActivity.class));
        } else if ("gestures".equals(action)) {
            com.alroto.launcher.setting.pref.GestureAndButtonsPrefActivity.startPrefActivity(this);
        } else if ("kk_launcher_voice".equals(action)) {
            startVoice();
        } else {
            return false;
        }
        return true;
    }

    /** Asks the system bar to do something; where it can't, nothing happens. */
    public void callStatusBar(String method) {
        try {
            Object statusBar = getSystemService("statusbar");
            statusBar.getClass().getMethod(method).invoke(statusBar);
        } catch (Exception e) {
        }
    }

    /** Hands the apps last started from the launcher to the search page. */
    public void setRecentAppsToSearchPage() {
        LauncherApplication app = (LauncherApplication) getApplication();
        ArrayList<AppInfo> recent = new ArrayList<AppInfo>();
        for (ComponentName component : mRecentApps) {
            for (Object o : app.getAllApps()) {
                if (component.equals(((AppInfo) o).componentName)) {
                    recent.add((AppInfo) o);
                }
            }
        }
        app.setRecentApps(recent);
    }

    /** Notes an app started from the launcher as the latest one. */
    void addRecentApp(ComponentName component) {
        if (component == null) {
            return;
        }
        mRecentApps.remove(component);
        mRecentApps.add(0, component);
        while (mRecentApps.size() > RECENT_APPS_COUNT) {
            mRecentApps.remove(RECENT_APPS_COUNT);
        }
    }

    /** Starts speech recognition, or says there is none. */
    public void startVoice() {
        Intent intent = new Intent(android.speech.RecognizerIntent.ACTION_WEB_SEARCH)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            android.widget.Toast.makeText(this, R.string.search_widget_no_search_and_voice, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Results for the drawer: 34 the apps chosen for a new drawer folder, 1101 the pattern
     * unlocked for the hidden apps, 1001 back from the hidden apps. True when it was one of them.
     */
    private boolean onDrawerActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 34) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<ComponentName> components = data.getParcelableArrayListExtra("intent_key_apps");
                if (components != null && !components.isEmpty()) {
                    addDrawerFolder(components);
                }
            }
            return true;
        } else if (requestCode == 1101) {
            if (resultCode == RESULT_OK) {
                mAppsCustomizeTabHost.startHideAppsShowActivity();
            }
            return true;
        } else if (requestCode == 1001) {
            mAppsCustomizeTabHost.setContentVisibility(View.VISIBLE);
            mAppsCustomizeContent.refreshAppsView();
            return true;
        }
        return false;
    }

    /** Makes a drawer folder of the chosen apps; it shows first in the drawer and is saved. */
    void addDrawerFolder(ArrayList<ComponentName> components) {
        FolderInfo folder = new FolderInfo();
        folder.title = getText(R.string.folder_name);
        LauncherModel.addItemToDatabase(this, folder, Favorites.CONTAINER_DRAWER, -1, -1, -1);
        int columns = (int) LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().numColumns;
        int rank = 0;
        for (Object o : ((LauncherApplication) getApplication()).getAllApps()) {
            AppInfo app = (AppInfo) o;
            if (components.contains(app.componentName)) {
                ShortcutInfo item = app.makeShortcut();
                LauncherModel.addItemToDatabase(this, item, folder.id, 0, rank % columns, rank / columns);
                folder.add(item);
                rank++;
            }
        }
        LauncherModel.sAppsFolders.add(folder);
        mAppsCustomizeContent.refreshAppsView();
    }

    /** A drawer folder left with one app or none fades out and leaves the drawer, its app back in the list. */
    void removeDrawerFolder(FolderInfo folder, View icon) {
        LauncherModel.deleteFolderContentsFromDatabase(this, folder);
        ObjectAnimator fade = ObjectAnimator.ofFloat(icon, "alpha", 0f).setDuration(Folder.ANIM_DURATION);
        fade.addListener(new RemoveDrawerFolderAnimatorListener(this, folder));
        fade.start();
    }

    /** Removes the apps that are inside drawer folders from the list. */
    public static void folderAppIfNeeds(ArrayList<AppInfo> apps) {
        HashSet<ComponentName> inFolders = new HashSet<ComponentName>();
        for (FolderInfo folder : LauncherModel.sAppsFolders) {
            addComponents(folder, inFolders);
        }
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (inFolders.contains(apps.get(i).componentName)) {
                apps.remove(i);
            }
        }
    }

    private static void addComponents(FolderInfo folder, HashSet<ComponentName> components) {
        for (Object o : folder.contents) {
            Intent intent = ((ShortcutInfo) o).intent;
            if (intent != null && intent.getComponent() != null) {
                components.add(intent.getComponent());
            }
        }
    }

    /** Opens the drawer over the home screen, with the transition of the settings. */
    public void showAllApps(boolean animated) {
        if (mState != State.WORKSPACE) {
            return;
        }
        closeFolder();
        showAppsCustomizeHelper(animated);
        mAppsCustomizeTabHost.requestFocus();
        mState = State.APPS_CUSTOMIZE;
    }

    public void showWorkspace(boolean animated) {
        showWorkspace(animated, null);
    }

    /** Closes the drawer, back to the home screen; onCompleteRunnable runs once it is closed. */
    public void showWorkspace(boolean animated, Runnable onCompleteRunnable) {
        if (mState == State.APPS_CUSTOMIZE) {
            hideAppsCustomizeHelper(animated, onCompleteRunnable);
        } else if (onCompleteRunnable != null) {
            onCompleteRunnable.run();
        }
        mWorkspace.setVisibility(View.VISIBLE);
        mHotseat.setVisibility(View.VISIBLE);
        mState = State.WORKSPACE;
    }

    private void cancelStateAnimation() {
        if (mStateAnimation != null) {
            mStateAnimation.setDuration(0);
            mStateAnimation.cancel();
            mStateAnimation = null;
        }
    }

    private void showAppsCustomizeHelper(boolean animated) {
        cancelStateAnimation();
        final View fromView = mWorkspace;
        final AppsCustomizeTabHost toView = mAppsCustomizeTabHost;
        toView.setTranslationX(0);
        toView.setTranslationY(0);
        toView.setScaleX(1f);
        toView.setScaleY(1f);
        toView.setAlpha(1f);
        if (!animated) {
            toView.setVisibility(View.VISIBLE);
            toView.bringToFront();
            dispatchOnLauncherTransitionPrepare(fromView, false, false);
            dispatchOnLauncherTransitionStart(fromView, false);
            dispatchOnLauncherTransitionEnd(fromView, false, false);
            dispatchOnLauncherTransitionPrepare(toView, false, false);
            dispatchOnLauncherTransitionStart(toView, false);
            dispatchOnLauncherTransitionEnd(toView, false, false);
            finishShowAllApps(this);
            return;
        }
        int duration = (int) (getResources().getInteger(R.integer.config_appsCustomizeZoomInTime) * mAnimationSpeed);
        final AnimatorSet stateAnimation = new AnimatorSet();
        mStateAnimation = stateAnimation;
        dispatchOnLauncherTransitionPrepare(fromView, true, false);
        dispatchOnLauncherTransitionPrepare(toView, true, false);
        ValueAnimator step = LauncherAnimUtils.ofFloat(0f, 1f).setDuration(duration);
        step.addUpdateListener(new TransitionStepUpdateListener(this, fromView, toView));
        if (isCircle) {
            toView.setVisibility(View.VISIBLE);
            toView.bringToFront();
            View content = toView.findViewById(R.id.apps_customize_content);
            com.reveal.widget.RevealBackgroundView revealView = (com.reveal.widget.RevealBackgroundView) toView.findViewById(R.id.apps_customize_bg);
            revealView.setVisibility(View.VISIBLE);
            revealView.setAlpha(1f);
            float radius = (float) Math.hypot(mDragLayer.getWidth(), mDragLayer.getHeight());
            Animator reveal = android.view.ViewAnimationUtils.createCircularReveal(toView,
                    toView.getWidth() / 2, toView.getHeight(), 0, radius);
            reveal.setDuration(duration);
            reveal.addListener(new AppsCustomizeRevealListener(this, fromView, toView,
                    toView.mTabsContainer.getBackground(), revealView, mAppsCustomizeContent.getPageAt(mAppsCustomizeContent.getCurrentPage()),
                    content, mAppsCustomizeContent));
            stateAnimation.playTogether(reveal, step);
            startWhenLaidOut(toView, new StateAnimationStartRunnable(this, stateAnimation, fromView, toView));
        } else if (ALL_APPS_PULL_UP) {
            toView.setTranslationY(mDragLayer.getHeight());
            ObjectAnimator slide = LauncherAnimUtils.ofFloat(toView, "translationY", mDragLayer.getHeight(), 0f);
            slide.setDuration(duration);
            slide.addListener(new AllAppsShowAnimatorListener(this, toView, fromView, true));
            stateAnimation.playTogether(slide, step);
            startWhenLaidOut(toView, new StateAnimationStartRunnable(this, stateAnimation, fromView, toView));
        } else {
            float scale = 0.8f;
            toView.setScaleX(scale);
            toView.setScaleY(scale);
            toView.setAlpha(0f);
            toView.setVisibility(View.VISIBLE);
            toView.bringToFront();
            ObjectAnimator zoom = ObjectAnimator.ofPropertyValuesHolder(toView,
                    PropertyValuesHolder.ofFloat("scaleX", 1f), PropertyValuesHolder.ofFloat("scaleY", 1f),
                    PropertyValuesHolder.ofFloat("alpha", 1f));
            zoom.setDuration(duration);
            stateAnimation.playTogether(zoom, step);
            stateAnimation.addListener(new TransitionEndAnimatorListener(this, fromView, toView));
            startWhenLaidOut(toView, new ZoomStartRunnable(this, stateAnimation, toView, scale, fromView, true));
        }
    }

    /** Starts the drawer's animation on the next pass, or once the drawer is laid out if it has no size yet. */
    private void startWhenLaidOut(AppsCustomizeTabHost toView, Runnable start) {
        if (toView.getMeasuredWidth() == 0) {
            toView.getViewTreeObserver().addOnGlobalLayoutListener(new StartAnimOnLayoutListener(this, start, toView));
        } else {
            toView.post(start);
        }
    }

    private void hideAppsCustomizeHelper(boolean animated, Runnable onCompleteRunnable) {
        cancelStateAnimation();
        final View fromView = mAppsCustomizeTabHost;
        final View toView = mWorkspace;
        if (!animated) {
            fromView.setVisibility(View.GONE);
            dispatchOnLauncherTransitionPrepare(fromView, false, true);
            dispatchOnLauncherTransitionStart(fromView, false);
            dispatchOnLauncherTransitionEnd(fromView, false, true);
            dispatchOnLauncherTransitionPrepare(toView, false, true);
            dispatchOnLauncherTransitionStart(toView, false);
            dispatchOnLauncherTransitionEnd(toView, false, true);
            if (onCompleteRunnable != null) {
                onCompleteRunnable.run();
            }
            return;
        }
        int duration = (int) (getResources().getInteger(R.integer.config_appsCustomizeZoomOutTime) * mAnimationSpeed);
        final AnimatorSet stateAnimation = new AnimatorSet();
        mStateAnimation = stateAnimation;
        dispatchOnLauncherTransitionPrepare(fromView, true, true);
        dispatchOnLauncherTransitionPrepare(toView, true, true);
        ValueAnimator step = LauncherAnimUtils.ofFloat(0f, 1f).setDuration(duration);
        step.addUpdateListener(new ReverseStepUpdateListener(this, fromView, toView));
        if (isCircle) {
            com.reveal.widget.RevealBackgroundView revealView = (com.reveal.widget.RevealBackgroundView) fromView.findViewById(R.id.apps_customize_bg);
            float radius = (float) Math.hypot(mDragLayer.getWidth(), mDragLayer.getHeight());
            Animator reveal = android.view.ViewAnimationUtils.createCircularReveal(fromView,
                    fromView.getWidth() / 2, fromView.getHeight(), radius, 0);
            reveal.setDuration(duration);
            reveal.addListener(new RevealEndAnimatorListener(this, revealView, fromView, toView, onCompleteRunnable,
                    mAppsCustomizeContent.getPageAt(mAppsCustomizeContent.getCurrentPage()),
                    fromView.findViewById(R.id.apps_customize_content), mAppsCustomizeContent));
            stateAnimation.playTogether(reveal, step);
            stateAnimation.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    dispatchOnLauncherTransitionStart(fromView, true);
                    dispatchOnLauncherTransitionStart(toView, true);
                }
            });
        } else if (ALL_APPS_PULL_UP) {
            ObjectAnimator slide = LauncherAnimUtils.ofFloat(fromView, "translationY", 0f, mDragLayer.getHeight());
            slide.setDuration(duration);
            stateAnimation.playTogether(slide, step);
            stateAnimation.addListener(new ToViewAnimatorListener(this, fromView, true, toView, onCompleteRunnable));
            stateAnimation.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    dispatchOnLauncherTransitionStart(fromView, true);
                    dispatchOnLauncherTransitionStart(toView, true);
                }
            });
        } else {
            ObjectAnimator zoom = ObjectAnimator.ofPropertyValuesHolder(fromView,
                    PropertyValuesHolder.ofFloat("scaleX", 0.8f), PropertyValuesHolder.ofFloat("scaleY", 0.8f),
                    PropertyValuesHolder.ofFloat("alpha", 0f));
            zoom.setDuration(duration);
            stateAnimation.playTogether(zoom, step);
            stateAnimation.addListener(new FadeOutAnimatorListener(this, fromView, toView, onCompleteRunnable));
        }
        fromView.post(new StateAnimationStartCheckRunnable(this, stateAnimation));
    }

    /** The drawer is fully open: the home screen behind it needs no drawing, the animation is done. */
    static void finishShowAllApps(Launcher launcher) {
        launcher.mWorkspace.setVisibility(View.INVISIBLE);
        launcher.mHotseat.setVisibility(View.INVISIBLE);
        launcher.mStateAnimation = null;
    }

    /** After a drawer drag: the drawer closes after a drop, or comes back, a little later. */
    public void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extendedDelay) {
        if (mState != State.APPS_CUSTOMIZE_SPRING_LOADED) {
            return;
        }
        mWorkspace.postDelayed(new ExitSpringLoadedRunnable(this, successfulDrop),
                extendedDelay ? EXIT_SPRINGLOADED_MODE_LONG_TIMEOUT : EXIT_SPRINGLOADED_MODE_SHORT_TIMEOUT);
    }

    void dispatchOnLauncherTransitionPrepare(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionPrepare(this, animated, toWorkspace);
        }
    }

    void dispatchOnLauncherTransitionStart(View v, boolean animated) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStart(this, animated);
        }
    }

    static void dispatchOnLauncherTransitionStep(View v, float t) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStep(t);
        }
    }

    void dispatchOnLauncherTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionEnd(this, animated, toWorkspace);
        }
    }

    /** The zoom grows from the middle of the view. */
    static void setPivotsForZoom(View view) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
    }

    // Item menu, folder menu, special folders

    /** ChoseAppsActivity's answer with the apps to add to a folder. */
    static final int REQUEST_ADD_APPS_TO_FOLDER = 35;
    /** The folder whose add-apps chooser is open. */
    private long mAddAppsFolderId = -1;

    /** Opens the app chooser without the folder's apps; the apps picked join the folder. */
    public void requestAddAppsToFolder(FolderInfo info) {
        mAddAppsFolderId = info.id;
        StringBuilder inFolder = new StringBuilder();
        for (Object item : info.contents) {
            inFolder.append(((ShortcutInfo) item).getPackageName()).append(';');
        }
        ChoseAppsActivity.startActivityForComponentNameResult(this, new ArrayList<ComponentName>(), inFolder.toString(),
                getString(R.string.folder_add_apps_title), REQUEST_ADD_APPS_TO_FOLDER);
    }

    private boolean onItemMenuActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_ADD_APPS_TO_FOLDER) {
            return false;
        }
        FolderInfo folder = sFolders.get(mAddAppsFolderId);
        if (resultCode == RESULT_OK && data != null && folder != null) {
            String picked = ";" + data.getStringExtra("intent_key_apps");
            for (Object listener : folder.listeners) {
                if (listener instanceof FolderIcon) {
                    for (Object o : ((LauncherApplication) getApplication()).getAllApps()) {
                        AppInfo app = (AppInfo) o;
                        if (picked.contains(";" + app.componentName.flattenToString() + ";")) {
                            ((FolderIcon) listener).addItem(app.makeShortcut());
                        }
                    }
                }
            }
        }
        return true;
    }

    /** Makes the game-boost folder of these games on the current page. */
    public void addGameBoostFolder(ArrayList<AppInfo> games) {
        FolderIcon icon = addSpecialFolder(R.string.game_boost_folder, true);
        if (icon != null) {
            for (AppInfo game : games) {
                icon.addItem(game.makeShortcut());
            }
        }
    }

    /** Makes an empty toolbox folder on the current page. */
    public void addToolboxFolder() {
        addSpecialFolder(R.string.toolbox_folder, false);
    }

    /** A game-boost or toolbox folder, saved with its key, on the first free cell of the current page. */
    private FolderIcon addSpecialFolder(int titleRes, boolean gameBoost) {
        CellLayout layout = (CellLayout) mWorkspace.getPageAt(mWorkspace.getCurrentPage());
        int[] cell = new int[2];
        if (layout == null || !layout.findCellForSpan(cell, 1, 1)) {
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return null;
        }
        long screenId = mWorkspace.getScreenIdForPageIndex(mWorkspace.getCurrentPage());
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = getText(titleRes);
        LauncherModel.addItemToDatabase(this, folderInfo, Favorites.CONTAINER_DESKTOP, screenId, cell[0], cell[1]);
        if (gameBoost) {
            SettingData.setFolderGameBoostKey(this, SettingData.getFolderGameBoostKey(this) + ":" + folderInfo.id + ";");
        } else {
            FolderInfo.addToolboxFolderKey(this, folderInfo.id);
        }
        sFolders.put(folderInfo.id, folderInfo);
        FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, this, layout, folderInfo);
        mWorkspace.addInScreen(icon, Favorites.CONTAINER_DESKTOP, screenId, cell[0], cell[1], 1, 1);
        return icon;
    }

    /** Shrinks a removed folder's icon away; DeleteFolderAnimatorListener then takes it off and deletes its items. */
    void animateRemoveFolder(FolderIcon icon, FolderInfo info) {
        final CellLayout layout = mWorkspace.getParentCellLayoutForView(icon);
        ObjectAnimator shrink = ObjectAnimator.ofPropertyValuesHolder(icon,
                PropertyValuesHolder.ofFloat("alpha", 0f),
                PropertyValuesHolder.ofFloat("scaleX", 0f),
                PropertyValuesHolder.ofFloat("scaleY", 0f));
        shrink.setDuration(Folder.ANIM_DURATION);
        shrink.addListener(new DeleteFolderAnimatorListener(this, icon, info));
        if (layout instanceof HotseatCellLayout) {
            // The dock closes the folder's column once the icon has gone.
            shrink.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mWorkspace.removeCellToHotseat();
                    mWorkspace.updateDockLocationsInDatabase((HotseatCellLayout) layout);
                }
            });
        }
        shrink.start();
    }

    // Themes

    /** Sent by the theme store and the icon-theme screens when a theme is applied. */
    public static final String ACTION_APPLY_THEME = "com.alroto.launcher.ACTION_APPLY_THEME";

    /** Keeps the applied theme, then reads every icon again through it and binds anew. */
    private final BroadcastReceiver mApplyThemeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pkg = intent.getStringExtra("EXTRA_THEME_PKG");
            if (pkg == null) {
                return;
            }
            SettingData.setThemePackageName(Launcher.this, pkg);
            SettingData.setThemeAppName(Launcher.this, intent.getStringExtra("EXTRA_THEME_NAME"));
            mIconCache.flush();
            mModel.forceReload();
        }
    };

    /** True for the desktop shortcut that opens the theme store. */
    public static boolean isKKThemeShortcut(Intent intent) {
        return intent != null && intent.getComponent() != null
                && KKStoreTabHostActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    /** Redraws the Themes shortcut, with a "new" badge until the store has been opened. */
    private void refreshThemeShortcuts() {
        boolean isNew = !mSharedPrefs.getBoolean(KKStoreTabHostActivity.PREF_STORE_OPENED, false);
        for (CellLayout layout : mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            layout.post(new ShortcutThemeRefreshRunnable(this, layout.getShortcutsAndWidgets(), "THEME", isNew));
        }
    }

    // First run: terms, guide, default-launcher prompt, workspace cling

    private static final String DEFAULT_DESKTOP_PROMPT_SHOWN_KEY = "cling.default_desktop.shown";
    private static final String WORKSPACE_CLING_DISMISSED_KEY = "cling.workspace.dismissed";
    /** The first-run overlay shown over the home screen, if any. */
    public View customView;
    /** The launcher is starting: true until the first pass of the UI loop after onCreate. */
    static boolean sIsStarting = true;

    static void markStarted() {
        sIsStarting = false;
    }

    /** Shows the next first-run step not yet done: terms, guide, default prompt, then the cling. */
    private void showNextFirstRunStep() {
        if (customView != null) {
            return;
        }
        if (SettingData.getIsFirstRunWelcome(this)) {
            SettingData.setIsShowTeachingView(this, true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showTermsView().setBrother(mDragLayer);
        } else if (SettingData.getIsShowTeachingView(this)) {
            mWorkspace.post(new ShowTeachingViewRunnable(this));
        } else if (!mSharedPrefs.getBoolean(DEFAULT_DESKTOP_PROMPT_SHOWN_KEY, false)) {
            customView = getLayoutInflater().inflate(R.layout.default_desktop_prompt, mLauncherView, false);
            customView.setOnClickListener(new ConsumeClickListener(this));
            ((RippleView) customView.findViewById(R.id.default_desktop_set)).setOnRippleCompleteListener(new SetDefaultDesktopRippleListener(this));
            mLauncherView.addView(customView);
        } else {
            mWorkspace.post(new ShowWorkspaceClingRunnable(this));
        }
    }

    /** Adds the terms and guide overlay; once it is gone the next step follows. */
    private LauncherLoadingTermsView showTermsView() {
        final LauncherLoadingTermsView terms = (LauncherLoadingTermsView) getLayoutInflater()
                .inflate(R.layout.launcher_loading_terms, mLauncherView, false);
        customView = terms;
        mLauncherView.addView(terms);
        terms.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (terms.getVisibility() == View.GONE && customView == terms) {
                    mLauncherView.removeView(terms);
                    customView = null;
                    mWorkspace.post(new Runnable() {
                        public void run() {
                            showNextFirstRunStep();
                        }
                    });
                }
            }
        });
        return terms;
    }

    /** The drawer guide (again), its first page over the home screen. */
    public void showTeachingView() {
        if (customView != null) {
            return;
        }
        SettingData.setIsShowTeachingView(this, false);
        showTermsView().showQuckingSettingView();
    }

    /** The default-launcher prompt goes, for good; the workspace hint follows. */
    public void dismissSetDefaultDesktopView() {
        mSharedPrefs.edit().putBoolean(DEFAULT_DESKTOP_PROMPT_SHOWN_KEY, true).commit();
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(300);
        fade.setAnimationListener(new CustomViewFadeOutListener(this));
        customView.startAnimation(fade);
        mWorkspace.postDelayed(new ShowWorkspaceClingRunnable(this), 300);
    }

    /** The hint over the home screen, until its button is pressed; with the search page, its hint too. */
    public void showFirstRunWorkspaceCling() {
        if (mSharedPrefs.getBoolean(WORKSPACE_CLING_DISMISSED_KEY, false) || findViewById(R.id.workspace_cling) != null) {
            return;
        }
        Cling cling = (Cling) getLayoutInflater().inflate(R.layout.workspace_cling, mDragLayer, false);
        cling.show(mDragLayer);
        if (mWorkspace.hasCustomContent()) {
            TextView ccHint = (TextView) cling.findViewById(R.id.cc_hint);
            ccHint.setVisibility(View.VISIBLE);
            ccHint.animate().alpha(0f).setStartDelay(3000).setDuration(500).setListener(new HideHintAnimatorListener(this, ccHint));
        }
    }

    /** The workspace hint's button (android:onClick): the hint goes for good. */
    public void dismissWorkspaceCling(View v) {
        Cling cling = (Cling) findViewById(R.id.workspace_cling);
        if (cling == null) {
            return; // no hint shows (the drawer's transitions call this too)
        }
        new DismissClingRunnable(this, cling, WORKSPACE_CLING_DISMISSED_KEY, new RemoveClingRunnable(this, mDragLayer, cling)).run();
        mWorkspace.post(new ResetOrientationRunnable(this));
    }

    // Badges: missed calls, unread SMS and Gmail, app notifications

    static final String ACTION_CHANGE_NOTIFICATION = "com.alroto.launcher.accessibility.CHANGE_NOTIFICATION";
    /** Badges from the accessibility service: notifications per package since it was opened. */
    private final HashMap<String, Integer> mNotificationCounts = new HashMap<String, Integer>();
    private final ContentObserver mBadgeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            updateBadges();
        }
    };
    private final BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pkg = intent.getStringExtra("extra_notification_package");
            if (pkg == null) {
                return;
            }
            Integer count = mNotificationCounts.get(pkg);
            if (intent.getBooleanExtra("extra_notification_icon_clean", false)) {
                if (count == null) {
                    return;
                }
                mNotificationCounts.remove(pkg);
                badgePackage(pkg, 0);
            } else {
                mNotificationCounts.put(pkg, count == null ? 1 : count + 1);
                badgePackage(pkg, mNotificationCounts.get(pkg));
            }
        }
    };

    private void setupBadges() {
        registerReceiver(mNotificationReceiver, new IntentFilter(ACTION_CHANGE_NOTIFICATION));
        ContentResolver cr = getContentResolver();
        cr.registerContentObserver(CallLog.Calls.CONTENT_URI, true, mBadgeObserver);
        cr.registerContentObserver(Uri.parse("content://sms"), true, mBadgeObserver);
        for (Account account : AccountManager.get(this).getAccountsByType("com.google")) {
            cr.registerContentObserver(GmailContract$Labels.getLabelsUri(account.name), true, mBadgeObserver);
        }
    }

    private void destroyBadges() {
        unregisterReceiver(mNotificationReceiver);
        if (mWhatsAppWidgetHost != null) {
            mWhatsAppWidgetHost.stopListening();
        }
        getContentResolver().unregisterContentObserver(mBadgeObserver);
    }

    /** Counts the missed calls, unread SMS and unread Gmail again and badges the apps chosen for them. */
    void updateBadges() {
        showBadge("pref_more_missed_call_count", countRows(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE,
                CallLog.Calls.MISSED_TYPE, CallLog.Calls.NEW, 1));
        showBadge("pref_more_unread_sms_count", countRows(Uri.parse("content://sms/inbox"), "read", 0, null, 0));
        int unreadMail = 0;
        for (Account account : AccountManager.get(this).getAccountsByType("com.google")) {
            unreadMail += countUnreadGmail(account.name);
        }
        showBadge("pref_more_unread_gmail_count", unreadMail);
        hostWhatsAppWidget();
        badgePackage("com.whatsapp", mWhatsAppWidgetView != null
                && mSharedPrefs.getBoolean("pref_more_unread_whatsapp_count", false)
                ? WhatsAppWidgetHost.readCount(mWhatsAppWidgetView) : 0);
        for (String pkg : mNotificationCounts.keySet()) {
            badgePackage(pkg, mNotificationCounts.get(pkg));
        }
    }

    /** The WhatsApp widget picked in the settings, hosted unseen so that its unread count can be read. */
    private WhatsAppWidgetHost mWhatsAppWidgetHost;
    AppWidgetHostView mWhatsAppWidgetView;

    private void hostWhatsAppWidget() {
        int id = SettingData.getWhatsAppWidgetId(this);
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(id);
        if (info == null) {
            mWhatsAppWidgetView = null;
            return;
        }
        if (mWhatsAppWidgetView != null && mWhatsAppWidgetView.getAppWidgetId() == id) {
            return;
        }
        if (mWhatsAppWidgetHost == null) {
            mWhatsAppWidgetHost = new WhatsAppWidgetHost(this);
            mWhatsAppWidgetHost.mOnUpdate = new Runnable() {
                public void run() {
                    updateBadges();
                }
            };
            mWhatsAppWidgetHost.startListening();
        }
        mWhatsAppWidgetView = mWhatsAppWidgetHost.createView(this, id, info);
    }

    /** The rows whose column holds value (and column2 value2, if given); 0 when unreadable. */
    private int countRows(Uri uri, String column, int value, String column2, int value2) {
        int count = 0;
        Cursor c = null;
        try {
            c = getContentResolver().query(uri, column2 == null ? new String[] {column} : new String[] {column, column2},
                    null, null, null);
            while (c != null && c.moveToNext()) {
                if (c.getInt(0) == value && (column2 == null || c.getInt(1) == value2)) {
                    count++;
                }
            }
        } catch (RuntimeException e) {
            // No permission or no such provider on this phone: no badge.
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count;
    }

    /** The unread conversations of the account's inbox, as the Gmail app tells them. */
    private int countUnreadGmail(String account) {
        Cursor c = null;
        try {
            c = getContentResolver().query(GmailContract$Labels.getLabelsUri(account),
                    new String[] {"canonicalName", "numUnreadConversations"}, null, null, null);
            while (c != null && c.moveToNext()) {
                if ("^i".equals(c.getString(0))) {
                    return c.getInt(1);
                }
            }
        } catch (RuntimeException e) {
            // No Gmail app, or no permission: no badge.
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return 0;
    }

    /** Badges the app the setting chose ("pkg;cls;title;"), while the setting is on. */
    private void showBadge(String key, int count) {
        String app = SettingData.getNotificationAppsPkg(this, key + "_string");
        if (!app.isEmpty()) {
            badgeApp(app, mSharedPrefs.getBoolean(key, false) ? count : 0);
        }
    }

    private void badgePackage(String pkg, int count) {
        Intent launch = getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch != null && launch.getComponent() != null) {
            badgeApp(pkg + ";" + launch.getComponent().getClassName(), count);
        }
    }

    /** Redraws the app's icons on the pages and in the dock with the count (none for 0). */
    private void badgeApp(String flag, int count) {
        for (CellLayout layout : mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            mWorkspace.post(new ShortcutBadgeRunnable(this, flag, layout.getShortcutsAndWidgets(), count));
        }
    }

    // Icon editing and item gestures

    /** The icon and name editor that is open, if any. */
    private EditItemInfo mEditItemInfo;

    /** Opens an editor for the item shown by view (null from the drawer); state says where the edit goes. */
    public EditItemInfo createEditItemInfo(View view, State state) {
        mEditItemInfo = new EditItemInfo(this, view, mIconCache, state);
        return mEditItemInfo;
    }

    public EditItemInfo getEditItemInfo() {
        return mEditItemInfo;
    }

    /**
     * The editor's picture (14), crop (15) and icon-pack (16) results go to the open editor, whose
     * dialog is then rebuilt with the new icon. Answers whether the result was one of them.
     */
    private boolean onIconEditResult(int requestCode, int resultCode, Intent data) {
        if (requestCode < 14 || requestCode > 16) {
            return false;
        }
        if (resultCode == RESULT_OK && mEditItemInfo != null) {
            if (requestCode == 14 && data != null) {
                mEditItemInfo.changeIconResultFirst(data.getData());
            } else if (requestCode == 15) {
                mEditItemInfo.changeIconResultSecond(data != null ? data.getData() : null);
            } else if (requestCode == 16 && data != null && data.getByteArrayExtra("package_icon") != null) {
                mEditItemInfo.changeIconResult(data.getByteArrayExtra("package_icon"));
            }
            mWorkspace.post(new ReShowEditInfoRunnable(mWorkspace));
        }
        return true;
    }

    /** The app whose icon and name the settings' custom icon row asks to edit. */
    static final String EXTRA_EDIT_ICON = "edit_icon_component";

    /** The drawer's app of this component, or null. */
    AppInfo findDrawerApp(ComponentName component) {
        for (Object app : ((LauncherApplication) getApplication()).getAllApps()) {
            if (((AppInfo) app).componentName.equals(component)) {
                return (AppInfo) app;
            }
        }
        return null;
    }

    /** Opens the editor for the drawer app the intent names; false when it names none. */
    private boolean editIconFromIntent(Intent intent) {
        AppInfo app = findDrawerApp((ComponentName) intent.getParcelableExtra(EXTRA_EDIT_ICON));
        if (app == null) {
            return false;
        }
        createEditItemInfo(null, State.APPS_CUSTOMIZE).showEditIconDialog(app);
        return true;
    }

    /**
     * Runs the action saved for a swipe up (3) or down (4) on this item, as DockGesturesInfo keeps
     * it in records "id::3|4::action::app::shortcut::". False when the item has none for it.
     */
    boolean runItemGesture(ItemInfo info, int gesture) {
        String[] records = GestureActionUtil.initStringDataFirst(SettingData.getDockAppUpAndDown(this));
        if (records == null || info == null) {
            return false;
        }
        int action = 0;
        String app = null;
        String shortcut = null;
        for (int i = 0; i + 4 < records.length; i += 5) {
            if (records[i].equals(String.valueOf(info.id)) && records[i + 1].equals(String.valueOf(gesture))) {
                action = GestureActionUtil.switchGuestureStringToInt(records[i + 2]);
                app = records[i + 3];
                shortcut = records[i + 4];
            }
        }
        if (action <= 0) {
            return false;
        } else if (action == 14) {
            showCoverWidget(new DockGesturesInfo(this, info).getComponentName());
            return true;
        }
        GestureActionUtil.startAction(action, app, shortcut, this);
        return true;
    }

    /** Lets the editor go once its dialog is closed; a dialog rebuilt in its place keeps it. */
    public void destoryIconEditor() {
        if (mEditItemInfo != null && !mEditItemInfo.mMaterialDialog.isShowing()) {
            mEditItemInfo = null;
        }
    }

    // Overview mode

    /** How long an overview button shows its press before it acts. */
    static final long SCALE_ANIMATION_DELAYED = 150;
    public EditModePagedView mEditModePagedView;

    /** Shows or hides the overview buttons (and the add panel with them). */
    void showOverviewPanel(boolean show) {
        if (mOverviewPanel.findViewById(R.id.add_button) == null) {
            ((android.widget.FrameLayout.LayoutParams) mOverviewPanel.getLayoutParams()).gravity = android.view.Gravity.BOTTOM;
            getLayoutInflater().inflate(R.layout.overview_buttons, mOverviewPanel);
            mOverviewPanel.findViewById(R.id.add_button).setOnClickListener(new AddButtonClickListener(this));
            mOverviewPanel.findViewById(R.id.overview_add_page).setOnClickListener(new AddScreenClickListener(mWorkspace));
            mOverviewPanel.findViewById(R.id.wallpaper_button).setOnClickListener(new WallpaperButtonClickListener(this));
            mOverviewPanel.findViewById(R.id.settings_button).setOnClickListener(new SettingsButtonClickListener(this));
            mOverviewPanel.findViewById(R.id.settings_button).setOnLongClickListener(new SettingsButtonLongClickListener(this));
            mOverviewPanel.findViewById(R.id.overview_home).setOnClickListener(
                    new HomePageClickListener(this, (TextView) mOverviewPanel.findViewById(R.id.overview_home_label)));
            for (int button : new int[] {R.id.add_button, R.id.wallpaper_button, R.id.overview_add_page, R.id.settings_button}) {
                mOverviewPanel.findViewById(button).setOnTouchListener(new ButtonTouchListener(this));
            }
            mOverviewPanel.findViewById(R.id.overview_done).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    new ExitOverviewRunnable(Launcher.this).run();
                }
            });
        }
        if (show) {
            mCurOverviewEditMode = SettingData.getDesktopEditmodeStyle(this);
            mOverviewPanel.post(new OverviewPanelFocusRunnable(this));
        }
        mOverviewPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        boolean home = mWorkspace.getCurrentPage() == mWorkspace.getDefaultPage();
        mOverviewPanel.findViewById(R.id.overview_home).setSelected(home);
        mOverviewPanel.findViewById(R.id.overview_home_label).setVisibility(home ? View.VISIBLE : View.GONE);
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
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.overview_panel_height)
                    + mOverviewPanel.getPaddingBottom();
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
    AppWidgetProviderInfo mPendingAddWidgetInfo;
    private int mPendingAddWidgetId = -1;

    /**
     * Adds a system widget at the first free place of the current page that its minimum size
     * fits: its id is bound (asking the user where needed) and it is configured when it has a
     * configure activity.
     */
    void addSystemWidget(AppWidgetProviderInfo provider) {
        CellLayout page = (CellLayout) mWorkspace.getPageAt(mWorkspace.getCurrentPage());
        PendingAddWidgetInfo info = createPendingAddWidgetInfo(provider);
        int[] cell = new int[2];
        if (!page.findCellForSpan(cell, info.spanX, info.spanY)) {
            android.widget.Toast.makeText(this, R.string.out_of_space, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        addAppWidgetFromDrop(info, Favorites.CONTAINER_DESKTOP, mWorkspace.getScreenIdForPageIndex(mWorkspace.getCurrentPage()),
                cell, new int[] {info.spanX, info.spanY});
    }

    /** The widget with the span its minimum size takes on the current page. */
    PendingAddWidgetInfo createPendingAddWidgetInfo(AppWidgetProviderInfo provider) {
        CellLayout page = (CellLayout) mWorkspace.getPageAt(mWorkspace.getCurrentPage());
        float cellWidth = page.getWidth() / (float) page.getCountX();
        float cellHeight = page.getHeight() / (float) page.getCountY();
        int spanX = Math.max(1, Math.min(page.getCountX(), (int) Math.ceil(provider.minWidth / cellWidth)));
        int spanY = Math.max(1, Math.min(page.getCountY(), (int) Math.ceil(provider.minHeight / cellHeight)));
        return new PendingAddWidgetInfo(provider, spanX, spanY);
    }

    /**
     * Adds a system widget at the cell: the id the add panel bound for its drag is kept, else
     * one is bound (asking the user where needed); it is configured when it has a configure
     * activity.
     */
    void addAppWidgetFromDrop(PendingAddWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        mPendingAddInfo.container = container;
        mPendingAddInfo.screenId = screenId;
        mPendingAddInfo.cellX = cell[0];
        mPendingAddInfo.cellY = cell[1];
        mPendingAddInfo.spanX = span[0];
        mPendingAddInfo.spanY = span[1];
        mPendingAddWidgetInfo = info.info;
        if (info.boundWidget != null) {
            mDragLayer.removeView(info.boundWidget);
            mPendingAddWidgetId = info.boundWidget.getAppWidgetId();
            configureOrCompleteAppWidget();
            return;
        }
        AppWidgetProviderInfo provider = info.info;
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
        if (onDrawerActivityResult(requestCode, resultCode, data) || onIconEditResult(requestCode, resultCode, data)
                || onItemMenuActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (requestCode == REQUEST_CREATE_SHORTCUT) {
            if (resultCode == RESULT_OK && data != null) {
                completeAddShortcut(data);
            }
            mPendingAddInfo.container = -1;
            return;
        }
        if (requestCode == REQUEST_BIND_COVER_WIDGET) {
            if (resultCode == RESULT_OK) {
                openCoverWidget();
            } else {
                mGestureWidgetHost.deleteAppWidgetId(mCoverWidgetId);
            }
            return;
        }
        if (requestCode != REQUEST_BIND_APPWIDGET && requestCode != REQUEST_CREATE_APPWIDGET) {
            return;
        }
        if (resultCode != RESULT_OK) {
            new DeletePendingWidgetIdThread(this, "deleteAppWidgetId", mPendingAddWidgetId).start();
            new ExitSpringLoadedDelayedRunnable(this, resultCode).run();
            mPendingAddInfo.container = -1;
        } else if (requestCode == REQUEST_BIND_APPWIDGET) {
            configureOrCompleteAppWidget();
        } else {
            new CompleteAddAppWidgetRunnable(this, mPendingAddWidgetId, null, resultCode).run();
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
        mPendingAddInfo.container = -1;
        bindAppWidget(item);
        if (item.hostView instanceof LauncherAppWidgetHostView) {
            // A new widget comes with its resize frame, once the page stands still.
            Runnable frame = new AddResizeFrameRunnable(mWorkspace, item, (LauncherAppWidgetHostView) item.hostView,
                    mWorkspace.getParentCellLayoutForView(item.hostView));
            mWorkspace.post(mWorkspace.isPageMoving() ? new DelayedResizeFrameRunnable(mWorkspace, frame) : frame);
        }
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
            mPendingAddInfo.container = -1;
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

    // Overview buttons and the gesture widget host

    private static final int GESTURE_WIDGET_HOST_ID = 1025;
    /** Set while overview was opened by a long press; ClearEditModeRunnable clears it. */
    public boolean isLongClickEditMode;
    /** The apps the drawer shows, which the add panel is given too. */
    public ArrayList<AppInfo> mDrawerShowApps;
    private AppWidgetHost mGestureWidgetHost;

    /** The host of the system widgets that gestures show, listening from its first use. */
    public AppWidgetHost getGestureWidgetHost() {
        if (mGestureWidgetHost == null) {
            mGestureWidgetHost = new AppWidgetHost(this, GESTURE_WIDGET_HOST_ID);
            mGestureWidgetHost.startListening();
        }
        return mGestureWidgetHost;
    }

    private static final int REQUEST_BIND_COVER_WIDGET = 12;
    /** The widget an item's swipe (action 14) shows over the home screen, while it shows. */
    AlertWidgetView mCoverWidget;
    private int mCoverWidgetId;
    private AppWidgetProviderInfo mCoverWidgetInfo;

    /**
     * Shows the app's widget over the home screen once its id is bound, asking the user where
     * needed; an app without a widget shows nothing.
     */
    void showCoverWidget(ComponentName app) {
        AppWidgetManager widgets = AppWidgetManager.getInstance(this);
        for (AppWidgetProviderInfo provider : widgets.getInstalledProviders()) {
            if (app != null && provider.provider.getPackageName().equals(app.getPackageName())) {
                mCoverWidgetInfo = provider;
                mCoverWidgetId = getGestureWidgetHost().allocateAppWidgetId();
                if (widgets.bindAppWidgetIdIfAllowed(mCoverWidgetId, provider.provider)) {
                    openCoverWidget();
                } else {
                    startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mCoverWidgetId)
                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider.provider), REQUEST_BIND_COVER_WIDGET);
                }
                return;
            }
        }
    }

    private void openCoverWidget() {
        mCoverWidget = new AlertWidgetView(this, mCoverWidgetId, mCoverWidgetInfo);
        // Touches on the widget stay off the home screen beneath; one outside closes it (DragLayer).
        mCoverWidget.setClickable(true);
        mDragLayer.addView(mCoverWidget, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    /** Takes the gesture's widget off the screen and lets its id go. */
    void closeCoverWidget() {
        if (mCoverWidget != null) {
            mDragLayer.removeView(mCoverWidget);
            mGestureWidgetHost.deleteAppWidgetId(mCoverWidgetId);
            mCoverWidget = null;
        }
    }

    /** An overview button shrinks while pressed and grows back when let go. */
    public static void onclickScaleAnimation(Launcher launcher, View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            v.animate().scaleX(0.85f).scaleY(0.85f).setDuration(SCALE_ANIMATION_DELAYED);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            v.animate().scaleX(1f).scaleY(1f).setDuration(SCALE_ANIMATION_DELAYED);
        }
    }
}
