/*
 * Robolectric tests that drive the launcher's app drawer the way a user would. They cover how the
 * drawer opens and closes, launching and dragging apps, the drawer styles and the letter ruler,
 * search, shortcut actions, the settings and sort screens, drawer folders, hidden apps, label
 * size, suggestions and the ad view. Most tests write the drawer style preference first, install
 * fake apps, start the home activity and click the dock's drawer button through openDrawer. They
 * then call settle after each action so posted work and animations finish before the assertions.
 * Activities the launcher starts are only recorded by Robolectric, so tests read them back with
 * getNextStartedActivity and build them by hand when their screens are needed.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The Robolectric runner supplies the application, the shadowed main looper, toasts, dialogs and
 * the activity controllers used below.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Writes to the default shared preferences with commit(), which is synchronous, so a home
     * activity started or refreshed right afterwards already sees the value.
     */
    static void setPref(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
    }

    /**
     * Moves the main looper's clock ahead one second so delayed runnables and animations run, then
     * also calls LauncherTest.idle.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LauncherTest.idle();
    }

    /** The dock's middle item, the drawer button. */
    static View drawerButton(Launcher launcher) {
        // The button sits in row 0 of the dock at column hotseatAllAppsRank, taken from the
        // current device profile, so the lookup follows whatever rank the grid chooses.
        CellLayout dock = launcher.getHotseat().getLayout();
        return dock.getShortcutsAndWidgets().getChildAt(LauncherAppState.getInstance().getDynamicGrid()
                .getDeviceProfile().hotseatAllAppsRank, 0);
    }

    /** Opens the drawer with the dock's drawer button. */
    static Launcher openDrawer(int apps) {
        // Installs apps titled "App 0" to "App n-1" under packages com.example.app0 and up, before
        // the home activity starts, so the launcher's first load includes them; zero installs
        // nothing.
        for (int i = 0; i < apps; i++) {
            HomeScreenItemsTest.installApp("com.example.app" + i, "App " + i);
        }
        Launcher launcher = LauncherTest.startHome();
        drawerButton(launcher).performClick();
        // Lets the drawer's opening animation finish so callers see its final state.
        settle();
        return launcher;
    }

    @Test
    public void theDockButtonOpensTheDrawerWhereATapStartsAnAppAndBackClosesIt() {
        // The horizontal style gives paged CellLayout pages, which the casts below depend on.
        setPref("pref_drawer_slide_orientation", "Horizontal");
        Launcher launcher = openDrawer(30);
        assertTrue(launcher.isAllAppsVisible());
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        // A translation near 0 shows the slide-in animation has ended with the drawer fully in
        // place.
        assertEquals(0f, launcher.mAppsCustomizeTabHost.getTranslationY(), 0.5f);
        AppsCustomizePagedView paged = launcher.mAppsCustomizeContent;
        // Thirty apps are expected to overflow the first page, so at least two pages exist.
        assertTrue(paged.getChildCount() >= 2);
        CellLayout page = (CellLayout) paged.getPageAt(0);
        View first = page.getShortcutsAndWidgets().getChildAt(0, 0);
        assertEquals("App 0", ((PagedViewIcon) first).getText().toString());

        first.performClick();
        settle();
        // Robolectric records the start instead of running it; the expected component is the
        // package name plus ".Main", the form used for every fake app here.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.app0", "com.example.app0.Main"), started.getComponent());

        // Back must close the drawer and hand the screen back to the workspace.
        launcher.onBackPressed();
        settle();
        assertFalse(launcher.isAllAppsVisible());
        assertTrue(launcher.mAppsCustomizeTabHost.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, launcher.mWorkspace.getVisibility());

        // With the swipe-up gesture preference set to this value, the test expects the gesture to
        // open the drawer.
        setPref("pref_guesture_swipe_up", "4");
        com.alroto.launcher.util.GestureActionUtil.startGestureAction(com.alroto.launcher.util.GestureActionUtil.GESTURE_SWIPE_UP, launcher);
        settle();
        assertTrue(launcher.isAllAppsVisible());
        // A plain HOME intent arriving while the drawer is open closes it.
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        settle();
        assertFalse(launcher.isAllAppsVisible());
        // The EXTRA_IS_START_ALL_APPS extra on a launcher intent reopens it.
        launcher.onNewIntent(new Intent(launcher, Launcher.class).putExtra("EXTRA_IS_START_ALL_APPS", true));
        settle();
        assertTrue(launcher.isAllAppsVisible());
    }

    @Test
    public void anAppDraggedFromTheDrawerStaysOnTheHomeScreenAndTheDrawerCloses() {
        setPref("pref_drawer_slide_orientation", "Horizontal");
        Launcher launcher = openDrawer(6);
        CellLayout drawerPage = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        // App 1 sits at column 1, row 0 of the first drawer page.
        View app1 = drawerPage.getShortcutsAndWidgets().getChildAt(1, 0);
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        // Screen coordinates of the centre of cell (2, 2) on the first home page, used as the drop
        // point.
        int[] target = DragAndDropTest.cellCenter(launcher, page, 2, 2);

        DragAndDropTest.drag(launcher, app1, target[0], target[1]);
        settle();

        // The drawer closes as soon as a drag out of it starts, so it must be hidden after the
        // drop.
        assertFalse(launcher.isAllAppsVisible());
        assertTrue(launcher.mAppsCustomizeTabHost.getVisibility() != View.VISIBLE);
        View dropped = page.getShortcutsAndWidgets().getChildAt(2, 2);
        assertEquals("App 1", ((BubbleTextView) dropped).getText().toString());
        // Tearing down the app state and starting again rebuilds the home screen from stored data,
        // so finding App 1 at (2, 2) proves the drop was saved, not only shown.
        LauncherAppState.getInstance().onTerminate();
        Launcher restarted = LauncherTest.startHome();
        View kept = ((CellLayout) restarted.mWorkspace.getPageAt(0)).getShortcutsAndWidgets().getChildAt(2, 2);
        assertEquals("App 1", ((BubbleTextView) kept).getText().toString());
    }

    @Test
    public void eachDrawerStyleShowsItsOwnPageAndTheRulerJumpsToALetter() {
        setPref("pref_drawer_slide_orientation", "Horizontal");
        // Twenty-one titles "Apple a" to "Apple u", plus one "Mango", so the only M entry sorts
        // after all the Apple entries.
        for (int i = 0; i < 21; i++) {
            HomeScreenItemsTest.installApp("com.example.a" + i, "Apple " + (char) ('a' + i));
        }
        HomeScreenItemsTest.installApp("com.example.mango", "Mango");
        Launcher launcher = LauncherTest.startHome();
        drawerButton(launcher).performClick();
        settle();
        AppsCustomizePagedView paged = launcher.mAppsCustomizeContent;
        com.alroto.launcher.widget.RulerView ruler = launcher.mAppsCustomizeTabHost.mRulerView;
        assertEquals(View.VISIBLE, ruler.getVisibility());
        // The ruler's height less its padding is split into 27 equal slots.
        float step = (ruler.getHeight() - ruler.getPaddingTop() - ruler.getPaddingBottom()) / 27f;
        // "#ABCDEFGHIJKLM" has 14 characters, so y = paddingTop + step * 13.5, the middle of slot
        // 13, the slot of "M".
        float y = ruler.getPaddingTop() + step * ("#ABCDEFGHIJKLM".length() - 0.5f);
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, y, 0));
        settle();
        // Jumping to M is expected to scroll to page 1, where Mango lands once the Apple entries
        // fill page 0.
        assertEquals(1, paged.getNextPage());

        String[] styles = {"Vertical", "N Style", "List", "Category"};
        Class<?>[] pages = {AppsCustomizeCellLayoutVertical.class, AppsCustomizeCellLayoutNVertical.class,
                AppsCustomizeCellLayoutList.class, AppsCustomizeCellLayoutVerticalCategory.class};
        for (int i = 0; i < styles.length; i++) {
            setPref("pref_drawer_slide_orientation", styles[i]);
            // refreshAppsView rebuilds the pages from the style just written; each non-horizontal
            // style uses a single page of its own layout class.
            paged.refreshAppsView();
            assertEquals(1, paged.getChildCount());
            assertEquals(pages[i], paged.getPageAt(0).getClass());
        }
        android.widget.AbsListView list = ((AppsCustomizeCellLayoutVerticalCategory) paged.getPageAt(0)).getCategoryListView();
        // The category list is expected to hold 23 entries for these 22 installed apps.
        assertEquals(23, list.getAdapter().getCount());
    }

    @Test
    public void theDrawerSearchOpensTheSearchPageWhichListsMatchingAppsAndVoiceToastsWithoutARecognizer() {
        setPref("pref_drawer_slide_orientation", "Horizontal");
        HomeScreenItemsTest.installApp("com.example.maps", "Maps");
        Launcher launcher = openDrawer(3);
        ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getShortcutsAndWidgets().getChildAt(1, 0).performClick();
        settle();
        shadowOf(launcher).getNextStartedActivity();

        launcher.mAppsCustomizeTabHost.findViewById(com.note8edge.note8launcher.galaxynote.R.id.apps_drawer_search_container).performClick();
        settle();
        Intent search = shadowOf(launcher).getNextStartedActivity();
        assertEquals(com.example.search.SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen is built from the recorded intent, so it gets the same extras the
        // launcher sent.
        com.example.search.SearchActivity page = org.robolectric.Robolectric.buildActivity(
                com.example.search.SearchActivity.class, search).setup().get();
        android.widget.ListView results = (android.widget.ListView) page.findViewById(com.note8edge.note8launcher.galaxynote.R.id.search_results);
        // With no query typed, the test expects only App 1, the app just launched, in the results.
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("App 1", String.valueOf(((AppInfo) results.getAdapter().getItem(0)).title));

        ((android.widget.EditText) page.findViewById(com.note8edge.note8launcher.galaxynote.R.id.search_query)).setText("ma");
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("Maps", String.valueOf(((AppInfo) results.getAdapter().getItem(0)).title));
        // Clicking position 0 starts the first match, Maps.
        results.performItemClick(null, 0, 0);
        assertEquals("com.example.maps", shadowOf(page).getNextStartedActivity().getComponent().getPackageName());

        // The test environment has no speech recognizer, so the voice button is expected to show
        // this toast instead of starting anything.
        launcher.mAppsCustomizeTabHost.findViewById(com.note8edge.note8launcher.galaxynote.R.id.apps_drawer_voice_container).performClick();
        settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(com.note8edge.note8launcher.galaxynote.R.string.search_widget_no_search_and_voice),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLauncherActionShortcutMadeByShortcutActivityRunsItsActionWhenTapped() {
        // A fresh picker is built for each pick, because each selection sets its own result
        // intent; position 1 yields the settings action.
        ShortcutActivity picker = org.robolectric.Robolectric.buildActivity(ShortcutActivity.class).setup().get();
        picker.getListView().performItemClick(null, 1, 1);
        Intent settings = shadowOf(picker).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        picker = org.robolectric.Robolectric.buildActivity(ShortcutActivity.class).setup().get();
        picker.getListView().performItemClick(null, 0, 0);
        Intent drawer = shadowOf(picker).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // Position 0 yields the drawer action, marked by this host in its data URI.
        assertEquals("launcher_custompageview", drawer.getData().getHost());

        Launcher launcher = LauncherTest.startHome();
        // The shortcut is built by hand; the icon's click reads info.intent on every tap, so
        // swapping the intent on the same icon changes what the tap does.
        ShortcutInfo info = new ShortcutInfo();
        info.intent = settings;
        info.title = "Settings";
        View icon = launcher.createShortcut(info);
        icon.performClick();
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        info.intent = drawer;
        icon.performClick();
        settle();
        assertTrue(launcher.isAllAppsVisible());
        // Back closes the drawer, so the last check starts from the workspace.
        launcher.onBackPressed();
        settle();
        picker = org.robolectric.Robolectric.buildActivity(ShortcutActivity.class).setup().get();
        // Position 2 yields the action that puts the workspace into overview mode.
        picker.getListView().performItemClick(null, 2, 2);
        info.intent = shadowOf(picker).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        icon.performClick();
        assertTrue(launcher.mWorkspace.isInOverviewMode());
    }

    @Test
    public void drawerSettingsOpenFromTheMenuAndTheDrawerShowsEachChange() {
        setPref("pref_drawer_slide_orientation", "Horizontal");
        Launcher launcher = openDrawer(3);
        // The settings menu item is fired directly with an empty label.
        launcher.mAppsCustomizeTabHost.onDropDownItemClick(new com.alroto.launcher.widget.SimpleDropDownAdapter.DropDownItem(
                AppsCustomizeTabHost.DRAWER_MENU_ITEM_SETTING, "", 0));
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertEquals(DrawerPrefActivity.class.getName(), settings.getComponent().getClassName());
        // The controller is kept so the settings screen can later be paused and stopped, as when
        // the user leaves it.
        org.robolectric.android.controller.ActivityController<DrawerPrefActivity> controller =
                org.robolectric.Robolectric.buildActivity(DrawerPrefActivity.class, settings).setup();
        DrawerPrefActivity prefs = controller.get();
        choose(prefs, "pref_drawer_slide_orientation", "List");
        choose(prefs, "pref_drawer_bg_color_style", "Dark");
        ((android.preference.CheckBoxPreference) prefs.findPreference("pref_drawer_enable_quick_A_Z_bar")).setChecked(false);
        // Leaving the settings screen lets it finish any work tied to pausing before the launcher
        // resumes.
        controller.pause().stop();

        launcher.onPause();
        // The launcher is expected to reapply drawer preferences on resume, so the list style, the
        // dark background and the hidden A-Z bar all show without a restart.
        launcher.onResume();
        assertTrue(launcher.mAppsCustomizeContent.getPageAt(0) instanceof AppsCustomizeCellLayoutList);
        // The exact colour value the test expects for the dark background style.
        assertEquals(0x60000000, launcher.mAppsCustomizeTabHost.mAppsCustomizeBgDrawable.getColor());
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.mRulerView.getVisibility());
    }

    /** Picks a value in a list setting, as its dialog does. */
    private static void choose(DrawerPrefActivity prefs, String key, String value) {
        // Calls the preference's change listener directly, as the list dialog would; setValue runs
        // only when the listener returns true, matching how a false return vetoes a ListPreference
        // change.
        android.preference.ListPreference pref = (android.preference.ListPreference) prefs.findPreference(key);
        if (pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value)) {
            pref.setValue(value);
        }
    }

    @Test
    public void theSortStyleMenuLetsTheUserArrangeACustomOrderByDragThatTheDrawerKeeps() {
        setPref("pref_drawer_slide_orientation", "Horizontal");
        // Three apps that sort alphabetically as Alpha, Bravo, Charlie; openDrawer(0) then
        // installs nothing more.
        for (String name : new String[] {"Alpha", "Bravo", "Charlie"}) {
            HomeScreenItemsTest.installApp("com.example." + name.toLowerCase(), name);
        }
        Launcher launcher = openDrawer(0);
        launcher.mAppsCustomizeTabHost.onDropDownItemClick(new com.alroto.launcher.widget.SimpleDropDownAdapter.DropDownItem(
                AppsCustomizeTabHost.DRAWER_MENU_ITEM_SORT, "", 0));
        Intent sorting = shadowOf(launcher).getNextStartedActivity();
        com.alroto.launcher.setting.pref.DrawerSortingPrefActivity sortScreen = org.robolectric.Robolectric.buildActivity(
                com.alroto.launcher.setting.pref.DrawerSortingPrefActivity.class, sorting).setup().get();
        // The sorting screen shows its settings in a PreferenceFragment placed in
        // android.R.id.content.
        android.preference.PreferenceFragment fragment = (android.preference.PreferenceFragment)
                sortScreen.getFragmentManager().findFragmentById(android.R.id.content);
        android.preference.ListPreference sort = (android.preference.ListPreference) fragment.findPreference("pref_apps_sort_new_second");
        // Choosing "3" is refused, so the value is not stored; instead the screen starts the
        // arranging activity, read back on the next line.
        assertFalse(sort.getOnPreferenceChangeListener().onPreferenceChange(sort, "3"));
        Intent arrange = shadowOf(sortScreen).getNextStartedActivity();

        // visible() attaches the arranger to a window so its children are laid out and have the
        // positions that touch relies on.
        com.s8.draggablegridviewpager.DraggableGridViewPagerTestActivity arranger = org.robolectric.Robolectric.buildActivity(
                com.s8.draggablegridviewpager.DraggableGridViewPagerTestActivity.class, arrange).setup().visible().get();
        View pager = arranger.findViewById(com.note8edge.note8launcher.galaxynote.R.id.draggable_grid_view_pager);
        // Press on child 2 (Charlie) and wait a second so the press becomes a long-press drag,
        // then move onto child 0 and lift there.
        touch(pager, android.view.MotionEvent.ACTION_DOWN, ((android.view.ViewGroup) pager).getChildAt(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(pager, android.view.MotionEvent.ACTION_MOVE, ((android.view.ViewGroup) pager).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(pager, android.view.MotionEvent.ACTION_UP, ((android.view.ViewGroup) pager).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        // Done is expected to save the order and return RESULT_OK.
        arranger.findViewById(com.note8edge.note8launcher.galaxynote.R.id.done).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(arranger).getResultCode());

        launcher.onPause();
        launcher.onResume();
        StringBuilder order = new StringBuilder();
        // After resume the drawer's shown items follow the saved custom order, with Charlie moved
        // ahead of Alpha.
        for (ItemInfo item : launcher.mAppsCustomizeContent.mShownItems) {
            order.append(item.title).append(' ');
        }
        assertEquals("Charlie Alpha Bravo", order.toString().trim());
    }

    /** Touches at the middle of an item of a view group, in the group's coordinates. */
    private static void touch(View group, int action, View item) {
        // x removes the group's horizontal scroll, y does not, so the point is right only while
        // the group has no vertical scroll; for example left 720, width 180 and scrollX 720 give x
        // = 90.
        float x = item.getLeft() - group.getScrollX() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        // The down time is 0 and the event time is now; the event is recycled once dispatch
        // returns, since nothing keeps it.
        android.view.MotionEvent event = android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        group.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aDrawerFolderOfChosenAppsShowsFirstInTheDrawerAndStays() {
        setPref("pref_drawer_slide_orientation", "Horizontal");
        Launcher launcher = openDrawer(4);
        ArrayList<ComponentName> chosen = new ArrayList<ComponentName>();
        chosen.add(new ComponentName("com.example.app1", "com.example.app1.Main"));
        chosen.add(new ComponentName("com.example.app2", "com.example.app2.Main"));
        // The broadcast carries the chosen apps; the launcher is expected to gather them into one
        // folder placed first, taking them out of the main list.
        launcher.sendBroadcast(new Intent("com.alroto.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")
                .putParcelableArrayListExtra("intent_key_apps", chosen));
        settle();
        assertEquals("Folder App 0 App 3", DrawerRulesTest.titles(launcher.mAppsCustomizeContent.mShownItems));
        View folder = ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getShortcutsAndWidgets().getChildAt(0, 0);
        // The folder's tag holds its FolderInfo, with both chosen apps inside.
        assertEquals(2, ((FolderInfo) folder.getTag()).contents.size());
        folder.performClick();
        settle();
        // A tap opens the folder, marked on the folder's info.
        assertTrue(((FolderIcon) folder).mFolder.mInfo.opened);

        // A full restart must rebuild the same drawer, proving the folder was saved.
        LauncherAppState.getInstance().onTerminate();
        Launcher restarted = LauncherTest.startHome();
        assertEquals("Folder App 0 App 3", DrawerRulesTest.titles(restarted.mAppsCustomizeContent.mShownItems));

        // Left with one app, the folder fades out of the drawer and its apps come back, for good.
        FolderInfo info = LauncherModel.sAppsFolders.get(0);
        // Removing one of the two apps leaves one, which the launcher is expected to react to at
        // once; the later restart checks that the change was saved.
        info.remove((ShortcutInfo) info.contents.get(0));
        settle();
        assertEquals("App 0 App 1 App 2 App 3", DrawerRulesTest.titles(restarted.mAppsCustomizeContent.mShownItems));
        LauncherAppState.getInstance().onTerminate();
        assertEquals("App 0 App 1 App 2 App 3", DrawerRulesTest.titles(LauncherTest.startHome().mAppsCustomizeContent.mShownItems));
    }

    @Test
    public void theMenuOpensHiddenAppsBehindThePatternKeepsNewFoldersBehindPremiumAndTakesTheChosenApps() {
        setPref("pref_drawer_slide_orientation", "Horizontal");
        Launcher launcher = openDrawer(3);
        AppsCustomizeTabHost host = launcher.mAppsCustomizeTabHost;
        // With no lock set, the hide-apps item starts the hidden-apps screen directly.
        host.onDropDownItemClick(new com.alroto.launcher.widget.SimpleDropDownAdapter.DropDownItem(AppsCustomizeTabHost.DRAWER_MENU_ITEM_HIDE_APP, "", 0));
        assertEquals(HideAppsShowActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // A cancelled result for that request is expected to leave the drawer content visible.
        launcher.onActivityResult(1001, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, host.mContent.getVisibility());

        // Turning the lock on with a stored pattern makes the same menu item ask for the pattern
        // first.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_common_lock_hidden_app", true)
                .putString("pref_common_change_unlock_pattern", "0124").commit();
        host.onDropDownItemClick(new com.alroto.launcher.widget.SimpleDropDownAdapter.DropDownItem(AppsCustomizeTabHost.DRAWER_MENU_ITEM_HIDE_APP, "", 0));
        assertEquals(com.alroto.launcher.locker.UnlockPatternActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // An OK result from the pattern screen then starts the hidden-apps screen.
        launcher.onActivityResult(1101, android.app.Activity.RESULT_OK, null);
        assertEquals(HideAppsShowActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // The new-folder item is expected to start nothing here.
        host.onDropDownItemClick(new com.alroto.launcher.widget.SimpleDropDownAdapter.DropDownItem(AppsCustomizeTabHost.DRAWER_MENU_ITEM_NEW_FOLDER, "", 0));
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        ArrayList<ComponentName> chosen = new ArrayList<ComponentName>();
        chosen.add(new ComponentName("com.example.app0", "com.example.app0.Main"));
        // Feeding the chooser's result directly, with app0 chosen, yields a new folder first,
        // followed by the apps left.
        launcher.onActivityResult(34, android.app.Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_key_apps", chosen));
        assertEquals("Folder App 1 App 2", DrawerRulesTest.titles(launcher.mAppsCustomizeContent.mShownItems));
    }

    @Test
    public void theDrawerLabelSizeShowsWhenTheDrawerIsBack() {
        setPref("pref_drawer_slide_orientation", "Horizontal");
        Launcher launcher = openDrawer(3);
        float before = ((PagedViewIcon) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0))
                .getShortcutsAndWidgets().getChildAt(0, 0)).getTextSize();
        org.robolectric.android.controller.ActivityController<DrawerPrefActivity> controller =
                org.robolectric.Robolectric.buildActivity(DrawerPrefActivity.class).setup();
        DrawerPrefActivity prefs = controller.get();
        // Clicking the preference opens its custom dialog, which Robolectric keeps as the latest
        // dialog.
        prefs.findPreference("pref_drawer_text_size").performClick(prefs.getPreferenceScreen());
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        SeekBar bar = (SeekBar) dialog.findViewById(R.id.drawerIconSizeseekBar);
        // The seek bar at its maximum and then the positive button store the largest label size.
        bar.setProgress(bar.getMax());
        dialog.findViewById(R.id.material_dialog_positive).performClick();
        controller.pause().stop();

        launcher.onPause();
        launcher.onResume();
        float after = ((PagedViewIcon) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0))
                .getShortcutsAndWidgets().getChildAt(0, 0)).getTextSize();
        // After resume the first icon's text is expected to be 1.5 times its old size, within half
        // a pixel.
        assertEquals(before * 1.5f, after, 0.5f);
    }

    @Test
    public void theNStyleListHasAHeadingForEachLetterAndTheFastScrollThumbJumpsToIt() {
        setPref("pref_drawer_slide_orientation", "N Style");
        for (int i = 0; i < 30; i++) {
            // Twenty "Apple" titles and ten "Mango" titles give two first letters, so the list
            // should hold exactly two section headings.
            HomeScreenItemsTest.installApp("com.example.a" + i, (i < 20 ? "Apple " : "Mango ") + i);
        }
        Launcher launcher = openDrawer(0);
        android.support.v7.widget.RecyclerView list = ((AppsCustomizeCellLayoutNVertical) launcher.mAppsCustomizeContent
                .getPageAt(0)).getAppsCustomizeVerticalContainer();
        int headings = 0;
        // Headings are counted by view type across every adapter position.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            headings += list.getAdapter().getItemViewType(i) == com.alroto.launcher.allapps.AlphabeticalAppsList.SECTION_BREAK_VIEW_TYPE ? 1 : 0;
        }
        assertEquals(2, headings);

        list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.getWidth(), list.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        // The thumb, at the top right, dragged to the bottom.
        int x = list.getWidth() - 2;
        // Down 2 pixels below the top, on the thumb, then move and lift at the list's full height,
        // its bottom edge.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, list.getHeight(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, list.getHeight(), 0));
        settle();
        android.support.v7.widget.GridLayoutManager layout = (android.support.v7.widget.GridLayoutManager) list.getLayoutManager();
        // The first visible row is expected to be the M heading, whose first child shows the
        // letter.
        android.view.ViewGroup top = (android.view.ViewGroup) layout.findViewByPosition(layout.findFirstVisibleItemPosition());
        assertEquals("M", ((TextView) top.getChildAt(0)).getText().toString());

        // A drag on the see-through ruler, from "#" to "A", brings the "A" heading to the top.
        View ruler = launcher.mAppsCustomizeTabHost.mRulerView;
        // The same 27 slots as the horizontal ruler; down in the middle of slot 0, move and lift
        // in the middle of slot 1, each given as a share of the ruler's height; for example height
        // 540 and no padding give step 20 and shares 10/540 and 30/540.
        float step = (ruler.getHeight() - ruler.getPaddingTop() - ruler.getPaddingBottom()) / 27f;
        touchInWindow(launcher, MotionEvent.ACTION_DOWN, ruler, 0.5f, (ruler.getPaddingTop() + step / 2) / ruler.getHeight());
        touchInWindow(launcher, MotionEvent.ACTION_MOVE, ruler, 0.5f, (ruler.getPaddingTop() + step * 1.5f) / ruler.getHeight());
        touchInWindow(launcher, MotionEvent.ACTION_UP, ruler, 0.5f, (ruler.getPaddingTop() + step * 1.5f) / ruler.getHeight());
        settle();
        top = (android.view.ViewGroup) layout.findViewByPosition(layout.findFirstVisibleItemPosition());
        assertEquals("A", ((TextView) top.getChildAt(0)).getText().toString());
    }

    /** A touch through the launcher's window at the given share of a view's width and height. */
    private static void touchInWindow(Launcher launcher, int action, View view, float xShare, float yShare) {
        // The view's offset in the window plus the given shares of its size; for example a view at
        // (100, 200), 50 wide and 40 high, with shares 0.9 and 0.5, gives (145, 220).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        MotionEvent event = MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action,
                at[0] + view.getWidth() * xShare, at[1] + view.getHeight() * yShare, 0);
        // Sending through the decor view routes the touch as a real one would, so views stacked
        // above the target can take it first.
        launcher.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aTouchOnTheMenuButtonsRightHalfShowsThePremiumDialogInTheLaunchersWindow() {
        setPref("pref_drawer_slide_orientation", "Horizontal");
        Launcher launcher = openDrawer(3);
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.mRulerView.getVisibility());
        // A touch at 90 percent of the menu button's width, in its right half.
        touchInWindow(launcher, MotionEvent.ACTION_DOWN, launcher.mAppsCustomizeTabHost.mMenuButton, 0.9f, 0.5f);
        touchInWindow(launcher, MotionEvent.ACTION_UP, launcher.mAppsCustomizeTabHost.mMenuButton, 0.9f, 0.5f);
        settle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the launcher itself, showing it was built on the launcher's
        // window.
        assertEquals(launcher, ((android.content.ContextWrapper) dialog.getContext()).getBaseContext());
        assertEquals(launcher.getString(R.string.premium_title),
                ((TextView) dialog.findViewById(R.id.material_dialog_title)).getText().toString());
    }

    @Test
    public void newSuggestionsInTheVerticalDrawerReachItsGrid() {
        setPref("pref_drawer_slide_orientation", "Vertical");
        Launcher launcher = openDrawer(6);
        android.widget.GridView grid = ((AppsCustomizeCellLayoutVertical) launcher.mAppsCustomizeContent
                .getPageAt(0)).getAppsCustomizeVerticalContainer();
        AppsCustomizeVerticalAdapter adapter = (AppsCustomizeVerticalAdapter) grid.getAdapter();
        ArrayList<SuggestAppInfo> suggestions = new ArrayList<SuggestAppInfo>();
        suggestions.add(new SuggestAppInfo());
        suggestions.get(0).title = "Offer";
        // Set so the adapter shows apps along with the suggestions.
        launcher.mAppsCustomizeContent.mShowApps = true;
        // One suggestion titled "Offer" is pushed into the vertical grid's adapter.
        adapter.updateSuggestInfos(suggestions, true);
        settle();
        // The suggestion is expected at grid position 0, with App 0 moved to position 1.
        assertEquals("Offer", ((PagedViewIcon) grid.getChildAt(0)).getText().toString());
        assertEquals("App 0", ((PagedViewIcon) grid.getChildAt(1)).getText().toString());
    }

    @Test
    public void theBigAdButtonPutsTheAdViewOnTheDragLayer() {
        Launcher launcher = openDrawer(1);
        // The listener is given the drawer's paged view by hand before the click.
        RecentBigAdClickListener click = new RecentBigAdClickListener();
        click.paged = launcher.mAppsCustomizeContent;
        // The clicked view is passed as null; the listener only needs its paged field here.
        click.onClick(null);
        // The ad view is expected to be the last child added to the drag layer, so it draws above
        // everything else there.
        View last = launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1);
        assertTrue(last instanceof com.charging.views.FacebookAdRecommendView);
    }
}
