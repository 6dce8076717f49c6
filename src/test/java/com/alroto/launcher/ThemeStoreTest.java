/*
 * Drives the theme store end to end against a local ThemeServer that serves a temporary folder. It
 * covers the online theme list, downloading into installed themes, apply and uninstall, wallpaper
 * cropping and setting, the store shortcut's new badge, and themes registered by other packages.
 * setUp clears the theme and wallpaper folders, lays out one theme named blue (an icon mapping, a
 * blue icon, a green wallpaper) and one sky wallpaper, starts the server and stores its config URL
 * in preferences; tearDown stops the server. Shared static helpers poll background work and walk
 * view trees, and ThemeRulesTest also calls write, png and waitFor.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.theme.IconThemeApplyActivity;
import com.alroto.launcher.theme.store.KKStoreTabHostActivity;
import com.alroto.launcher.theme.store.ThemeInstalledView;
import com.alroto.launcher.theme.store.ThemeOnlineView;
import com.alroto.launcher.theme.store.WallpaperCropperActivity;
import com.alroto.launcher.theme.store.WallpaperTabView;
import com.alroto.launcher.theme.store.beans.ThemeDataBeans;
import com.alroto.launcher.theme.store.beans.WallpaperDataBeans;
import com.alroto.launcher.theme.store.config.ThemeConfigService;
import com.alroto.launcher.theme.store.util.WallpaperUtil;
import com.alroto.launcher.util.FileUtil;
import com.note8edge.note8launcher.galaxynote.R;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import themeserver.ThemeServer;

/** The theme store against the theme server stand-in, and the home screen taking the theme. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeStoreTest {
    /**
     * Distinct solid colours: BLUE fills the blue theme's icon and SKY fills the online wallpaper,
     * so a sampled pixel shows which image arrived.
     */
    static final int BLUE = 0xFF1565C0;
    static final int SKY = 0xFF03A9F4;
    /**
     * JUnit creates a fresh temporary folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();
    private final Application mApp = RuntimeEnvironment.getApplication();
    private File mThemes;
    private ThemeServer mServer;

    @Before
    public void setUp() throws Exception {
        // Clears themes and wallpapers left by earlier tests, so they are not counted as installed
        // or saved.
        FileUtil.deleteFolder(FileUtil.THEME_FILE_PATH);
        FileUtil.deleteFolder(WallpaperUtil.Path);
        mThemes = mTmp.newFolder("themes");
        File blue = new File(mThemes, "blue");
        blue.mkdirs();
        // Maps the example app's main activity to blue_icon, which is the icon a test expects to
        // see on the home screen once blue is applied.
        write(new File(blue, "appfilter.xml"), "<resources><item component=\"ComponentInfo{com.example.app/com.example.app.Main}\" drawable=\"blue_icon\"/></resources>");
        png(new File(blue, "blue_icon.png"), BLUE);
        // png writes PNG data even under a .jpg name.
        png(new File(blue, "wallpaper.jpg"), Color.GREEN);
        new File(mThemes, "wallpapers").mkdirs();
        png(new File(mThemes, "wallpapers/sky.png"), SKY);
        mServer = new ThemeServer(mThemes);
        // commit, not apply, so the store already sees the server's config URL when it starts.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString(ThemeConfigService.PREF_CONFIG_URL, mServer.configUrl()).commit();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Creates missing parent folders and writes the text as UTF-8, replacing any existing file.
     */
    static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    /**
     * Writes a 48x48 image of one solid colour as PNG; the quality argument does not matter for
     * PNG, which is lossless.
     */
    public static void png(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the UI and model threads until the condition holds, giving background work time. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, each a 10 ms sleep followed by LauncherTest.idle, which gives roughly
        // five seconds plus idle time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            LauncherTest.idle();
        }
        // A condition that never holds fails here as an assertion, not as a hang.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search in pre-order that can match the root itself. It returns the first match,
     * or null when nothing matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static GridView grid(Activity activity, Class<? extends View> page) {
        // Finds the page of the given class, then its grid_view child. If the page is absent, the
        // call on null throws.
        return (GridView) find(activity.getWindow().getDecorView(), page).findViewById(R.id.grid_view);
    }

    static ThemeDataBeans item(GridView grid, int position) {
        return (ThemeDataBeans) grid.getAdapter().getItem(position);
    }

    /** Taps a theme, then the popup's row with that text. */
    static void choose(GridView grid, int position, int row) {
        // Clicks with a null view and passes the position as the id.
        grid.performItemClick(null, position, position);
        // Assumes the popup is the most recently shown dialog.
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView list = find(popup.getWindow().getDecorView(), ListView.class);
        String text = grid.getContext().getString(row);
        // Rows are compared as strings, and every row with that text is clicked. getView with no
        // convertView builds a fresh row view for each click.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
    }

    static View viewOf(Launcher launcher, String className) {
        // Searches the workspace and hotseat cell layouts and returns the first shortcut whose
        // intent targets that class. Views without a ShortcutInfo tag are skipped, and null means
        // none matched.
        for (CellLayout layout : launcher.mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            for (View view : HomeScreenItemsTest.items(layout)) {
                if (view.getTag() instanceof ShortcutInfo
                        && className.equals(((ShortcutInfo) view.getTag()).intent.getComponent().getClassName())) {
                    return view;
                }
            }
        }
        return null;
    }

    static int iconColor(View view) {
        // Index 1 of the compound drawables is the top one, which holds the icon; it must be a
        // BitmapDrawable.
        Bitmap icon = ((BitmapDrawable) ((BubbleTextView) view).getCompoundDrawables()[1]).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    static KKStoreTabHostActivity openStore(Intent intent) {
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(KKStoreTabHostActivity.class, intent).setup().get();
    }

    @Test
    public void themesShortcutOpensStoreWhereApplyMarksThemeSetsWallpaperAndRethemesHomeIcons() throws Exception {
        HomeScreenItemsTest.installApp("com.example.app", "Example");
        Launcher launcher = LauncherTest.startHome();
        // Before any theme is applied, the app's icon is not the theme's blue.
        assertTrue(iconColor(viewOf(launcher, "com.example.app.Main")) != BLUE);
        viewOf(launcher, KKStoreTabHostActivity.class.getName()).performClick();
        // Idling the main looper for 500 ms lets the shortcut's activity start happen before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(KKStoreTabHostActivity.class.getName(), started.getComponent().getClassName());

        KKStoreTabHostActivity store = openStore(started);
        GridView online = grid(store, ThemeOnlineView.class);
        // The server lists one online theme, blue.
        waitFor(() -> online.getAdapter().getCount() == 1);
        online.performItemClick(null, 0, 0);
        // Confirming the dialog starts the download.
        ShadowDialog.getLatestDialog().findViewById(R.id.material_dialog_positive).performClick();
        GridView installed = grid(store, ThemeInstalledView.class);
        waitFor(() -> installed.getAdapter().getCount() == 2);
        // The installed list holds the built-in entry at 0 and the downloaded theme at 1, and the
        // mark starts on 0.
        assertTrue(item(installed, 0).mIsApply);

        choose(installed, 1, R.string.theme_apply);
        // Applying re-themes the home icons asynchronously, so the test polls for the blue centre.
        waitFor(() -> iconColor(viewOf(launcher, "com.example.app.Main")) == BLUE);
        assertEquals("com.alroto.launcher.blue", SettingData.getThemePackageName(mApp));
        assertTrue(item(installed, 1).mIsApply);
        assertFalse(item(installed, 0).mIsApply);
        // The theme's green wallpaper.jpg is set later as the system wallpaper, so the test polls
        // before sampling the centre.
        waitFor(() -> shadowOf(WallpaperManager.getInstance(mApp)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(mApp)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(Color.GREEN, wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
    }

    @Test
    public void settingsThemeStoreRowOpensTheStore() {
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        // performClick needs the preference screen that holds the row.
        setting.findPreference("pref_theme_store").performClick(setting.getPreferenceScreen());
        assertEquals(KKStoreTabHostActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlineThemeDownloadsIntoInstalledAndUninstallPutsItBack() throws Exception {
        // The "THEME" argument opens the store on the theme tab.
        KKStoreTabHostActivity store = openStore(KKStoreTabHostActivity.getThemeStoreIntent(mApp, "THEME"));
        GridView online = grid(store, ThemeOnlineView.class);
        GridView installed = grid(store, ThemeInstalledView.class);
        waitFor(() -> online.getAdapter().getCount() == 1);
        assertEquals("blue", item(online, 0).mThemeName);

        online.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.material_dialog_positive).performClick();
        // A finished download moves the theme across: installed grows to 2 and online drops to 0.
        waitFor(() -> installed.getAdapter().getCount() == 2 && online.getAdapter().getCount() == 0);
        // Both the unpacked .blue folder and the downloaded .blue.zip remain on disk.
        assertTrue(new File(FileUtil.THEME_FILE_PATH + ".blue/blue_icon.png").isFile());
        assertTrue(new File(FileUtil.THEME_FILE_PATH + ".blue.zip").isFile());

        choose(installed, 1, R.string.theme_uninstall);
        waitFor(() -> installed.getAdapter().getCount() == 1 && online.getAdapter().getCount() == 1);
        // Uninstall returns the theme to the online list and removes its unpacked folder.
        assertFalse(new File(FileUtil.THEME_FILE_PATH + ".blue").exists());
    }

    @Test
    public void iconThemeAppliedFromAnotherAppThemesTheHomeScreen() throws Exception {
        HomeScreenItemsTest.installApp("com.example.app", "Example");
        String pack = "com.alroto.launcher.blue";
        // Makes the package appear as an installed theme by giving it an exported activity that
        // answers a theme intent action.
        registerTheme(pack, "Blue icons", "org.adw.launcher.THEMES");
        // Fetches the blue zip from the server and unpacks it into the theme folder directly,
        // without going through the store.
        new com.alroto.launcher.theme.store.util.DownLoaderTaskUtil(mServer.url() + "/zip/.blue.zip",
                FileUtil.THEME_FILE_PATH, Robolectric.buildActivity(Activity.class).setup().get()).execute();
        // Waits until the mapping file is unpacked under .blue, because applying reads it.
        waitFor(() -> new File(FileUtil.THEME_FILE_PATH + ".blue/appfilter.xml").isFile());

        // IconThemeApplyActivity takes the package from the EXTRA_PKG extra and asks for
        // confirmation in a dialog.
        ActivityController<IconThemeApplyActivity> apply = Robolectric.buildActivity(IconThemeApplyActivity.class,
                new Intent("com.alroto.launcher.APPLY_ICON_THEME").putExtra("com.alroto.launcher.theme.EXTRA_PKG", pack)).setup();
        // Confirming stores the package as the theme and finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.material_dialog_positive).performClick();
        LauncherTest.idle();
        assertTrue(apply.get().isFinishing());
        assertEquals(pack, SettingData.getThemePackageName(mApp));

        // A home screen started afterwards already shows the theme's blue icon.
        Launcher launcher = LauncherTest.startHome();
        assertEquals(BLUE, iconColor(viewOf(launcher, "com.example.app.Main")));
    }

    /**
     * Registers an exported activity named pkg + ".Theme" with a fixed label. Calling this twice
     * for one package updates the same activity and adds a second intent filter.
     */
    private static void registerTheme(String pkg, String label, String action) {
        ComponentName cn = new ComponentName(pkg, pkg + ".Theme");
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = cn.getClassName();
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = pkg;
        activity.exported = true;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addOrUpdateActivity(activity);
        pm.addIntentFilterForActivity(cn, new IntentFilter(action));
    }

    @Test
    public void wallpaperFromTheStoreIsCroppedSetAndSaved() throws Exception {
        KKStoreTabHostActivity store = openStore(KKStoreTabHostActivity.getThemeStoreIntent(mApp, "WALLPAPER"));
        WallpaperTabView page = find(store.getWindow().getDecorView(), WallpaperTabView.class);
        // The "WALLPAPER" argument opens the store on the wallpaper page, which is then visible.
        assertEquals(View.VISIBLE, page.getVisibility());
        GridView grid = (GridView) page.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter().getCount() == 1);

        grid.performItemClick(null, 0, 0);
        // Tapping a wallpaper starts the cropper, and its intent carries the choice.
        Intent crop = shadowOf(store).getNextStartedActivity();
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, crop).setup().get();
        // The wait view is hidden once the wallpaper has loaded in the cropper.
        waitFor(() -> cropper.findViewById(R.id.watting).getVisibility() == View.GONE);
        cropper.findViewById(R.id.wallpaperset).performClick();
        waitFor(cropper::isFinishing);
        // Setting the wallpaper finishes the cropper with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(mApp)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(SKY, wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
        // The wallpaper is saved as sky.jpg, and its thumbnail as thumb/sky.png, under
        // WallpaperUtil.Path.
        assertTrue(new File(WallpaperUtil.Path + "sky.jpg").isFile());
        assertTrue(new File(WallpaperUtil.Path + "thumb/sky.png").isFile());
    }

    @Test
    public void themesShortcutShowsNewBadgeUntilTheStoreIsOpened() throws Exception {
        // The home activity is built directly so the controller is kept for the pause and resume
        // below.
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        LauncherTest.idle();
        String store = KKStoreTabHostActivity.class.getName();
        // Before the store has been opened, the shortcut icon carries a red badge.
        assertEquals(Color.RED, badgePixel(viewOf(home.get(), store)));

        openStore(KKStoreTabHostActivity.getThemeStoreIntent(mApp, "THEME"));
        // Pausing and resuming makes the home screen rebuild its icons, and the badge is then
        // gone.
        home.pause().resume();
        LauncherTest.idle();
        assertTrue(badgePixel(viewOf(home.get(), store)) != Color.RED);
    }

    private static int badgePixel(View view) {
        Bitmap icon = ((BitmapDrawable) ((BubbleTextView) view).getCompoundDrawables()[1]).getBitmap();
        // Samples one tenth in from the top-right corner. Both offsets come from the width, so
        // they match only on a square icon.
        return icon.getPixel(icon.getWidth() - icon.getWidth() / 10, icon.getWidth() / 10);
    }

    @Test
    public void duplicateThemePackagesKeepTheAppliedMarkOnTheRightEntry() throws Exception {
        // The same package is registered under two different theme actions.
        registerTheme("com.one.theme", "One", "com.gau.go.launcherex.theme");
        registerTheme("com.one.theme", "One", "org.adw.launcher.THEMES");
        registerTheme("com.two.theme", "Two", "org.adw.launcher.THEMES");
        // Marks com.two.theme as applied before the store opens; it sits at position 2.
        SettingData.setThemePackageName(mApp, "com.two.theme");
        KKStoreTabHostActivity store = openStore(KKStoreTabHostActivity.getThemeStoreIntent(mApp, "THEME"));
        GridView installed = grid(store, ThemeInstalledView.class);
        assertEquals(3, installed.getAdapter().getCount());
        assertTrue(item(installed, 2).mIsApply);

        choose(installed, 1, R.string.theme_apply);
        // Idling the main looper for one second lets the apply work and its broadcast run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(item(installed, 1).mIsApply);
        assertFalse(item(installed, 2).mIsApply);
        // findFirst().get() throws when no apply broadcast was sent.
        Intent applied = shadowOf(mApp).getBroadcastIntents().stream()
                .filter(i -> Launcher.ACTION_APPLY_THEME.equals(i.getAction())).findFirst().get();
        assertEquals("com.one.theme", applied.getStringExtra("EXTRA_THEME_PKG"));
    }

    @Test
    public void aWallpaperWhoseDownloadFailsOnSetHidesTheWaitAndSaysSo() throws Exception {
        KKStoreTabHostActivity store = openStore(KKStoreTabHostActivity.getThemeStoreIntent(mApp, "WALLPAPER"));
        GridView grid = (GridView) find(store.getWindow().getDecorView(), WallpaperTabView.class).findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        // Waits for the first load to finish before the server goes away.
        waitFor(() -> cropper.findViewById(R.id.watting).getVisibility() == View.GONE);
        mServer.stop();
        // the shown wallpaper and its thumbnail stay in the image cache: drop them so the set downloads again
        for (WallpaperDataBeans wallpaper : ThemeConfigService.getWallpaperList()) {
            Picasso.with(mApp).invalidate(wallpaper.WallpaperUri);
            Picasso.with(mApp).invalidate(wallpaper.WallpaperThumbUri);
        }
        cropper.findViewById(R.id.wallpaperset).performClick();
        // Accepts any state other than VISIBLE for the wait view, GONE or INVISIBLE.
        waitFor(() -> cropper.findViewById(R.id.watting).getVisibility() != View.VISIBLE);
        assertEquals(mApp.getString(R.string.error_set_wallpaper_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledWallpaperRowWithoutThumbnailDropsTheLastRowsImage() throws Exception {
        // A saved wallpaper with no thumbnail under thumb/ shows up as a second row.
        png(new File(WallpaperUtil.Path + "old.jpg"), Color.RED);
        KKStoreTabHostActivity store = openStore(KKStoreTabHostActivity.getThemeStoreIntent(mApp, "WALLPAPER"));
        GridView grid = (GridView) find(store.getWindow().getDecorView(), WallpaperTabView.class).findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        View row = grid.getAdapter().getView(0, null, grid);
        ImageView image = (ImageView) row.findViewById(R.id.wallpaperitem);
        // Waits until row 0's image has loaded.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        // Reusing row 0's view for position 1 must clear the image row 0 showed rather than keep
        // it.
        grid.getAdapter().getView(1, row, grid);
        // Runs pending work so a late load cannot put an image back before the check.
        LauncherTest.idle();
        assertNull(image.getDrawable());
    }

    @Test
    public void aThemeWithoutPreviewShownAgainInARecycledRowShowsNoOtherThemesPreview() {
        registerTheme("com.one.theme", "One", "org.adw.launcher.THEMES");
        KKStoreTabHostActivity store = openStore(KKStoreTabHostActivity.getThemeStoreIntent(mApp, "THEME"));
        GridView installed = grid(store, ThemeInstalledView.class);
        // The built-in entry sits at position 0, and the registered theme follows at 1.
        assertEquals("native", item(installed, 0).mThemePackageName);
        View row = installed.getAdapter().getView(1, null, installed);
        ImageView image = (ImageView) row.findViewById(R.id.image_view);
        // Binding the built-in entry into the reused row gives it a preview.
        installed.getAdapter().getView(0, row, installed);
        assertNotNull(image.getDrawable());
        installed.getAdapter().getView(1, row, installed);
        // Rebinding position 1 must clear that preview instead of keeping it.
        assertNull(image.getDrawable());
    }
}
