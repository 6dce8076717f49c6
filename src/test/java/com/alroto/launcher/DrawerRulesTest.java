/*
 * Tests the app drawer's rules: the numbered sort orders, keeping a quick-edit arrangement across
 * a restart, dropping hidden apps and apps held in drawer folders, first-letter sections with and
 * without merging, search matching, and where apps missing from a saved arrangement go. The app
 * helper builds an AppInfo and also registers its package with an install time, which the
 * time-based sorts read. titles flattens any item list into one string so each order can be
 * checked in a single assert.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;

import com.alroto.launcher.allapps.AlphabeticalAppsList;
import com.alroto.launcher.data.DrawerSortByFavoriteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerRulesTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * The package's firstInstallTime is set in the shadow package manager, so each app's install
     * time is whatever this test chooses.
     */
    private AppInfo app(String pkg, String title, long installed) {
        AppInfo app = new AppInfo();
        app.componentName = new ComponentName(pkg, pkg + ".Main");
        app.title = title;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installed;
        shadowOf(mContext.getPackageManager()).installPackage(info);
        return app;
    }

    /**
     * Joins the titles with single spaces and trims the trailing one; an empty list gives an empty
     * string.
     */
    static String titles(List<? extends ItemInfo> items) {
        StringBuilder s = new StringBuilder();
        for (ItemInfo item : items) {
            s.append(item.title).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void eachSortOrder() {
        AppInfo b = app("com.b", "Bravo", 300);
        AppInfo a = app("com.a", "alpha", 200);
        AppInfo c = app("com.c", "Charlie", 100);
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(Arrays.asList(b, a, c));
        // Mode 0 is alphabetical and ignores case: a plain string compare would put "Bravo" before
        // "alpha". Mode 1 goes newest install first (300, 200, 100), and mode 2 oldest first.
        assertEquals("alpha Bravo Charlie", titles(AppsCustomizePagedView.sortApps(mContext, apps, 0)));
        assertEquals("Bravo alpha Charlie", titles(AppsCustomizePagedView.sortApps(mContext, apps, 1)));
        assertEquals("Charlie alpha Bravo", titles(AppsCustomizePagedView.sortApps(mContext, apps, 2)));
        DrawerSortByFavoriteManager counts = DrawerSortByFavoriteManager.getInstance(RuntimeEnvironment.getApplication());
        counts.countLaunch(c.componentName);
        counts.countLaunch(c.componentName);
        counts.countLaunch(b.componentName);
        // Mode 4 orders by launch count: Charlie was counted twice, Bravo once and alpha never.
        assertEquals("Charlie Bravo alpha", titles(AppsCustomizePagedView.sortApps(mContext, apps, 4)));
    }

    @Test
    public void theOrderArrangedInQuickEditIsKeptAcrossARestart() {
        for (String name : new String[] {"Alpha", "Bravo", "Charlie"}) {
            HomeScreenItemsTest.installApp("com.example." + name.toLowerCase(), name);
        }
        // Horizontal sliding makes the drawer pages CellLayouts, which the cast below relies on.
        DrawerTest.setPref("pref_drawer_slide_orientation", "Horizontal");
        Launcher launcher = DrawerTest.openDrawer(0);
        // Picks quick edit from the drawer menu, which lets the icons be dragged into a new order.
        launcher.mAppsCustomizeTabHost.onDropDownItemClick(new com.alroto.launcher.widget.SimpleDropDownAdapter.DropDownItem(
                AppsCustomizeTabHost.DRAWER_MENU_ITEM_QUICK_EDIT, "", 0));
        DrawerTest.settle();
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        View charlie = page.getShortcutsAndWidgets().getChildAt(2, 0);
        int[] first = DragAndDropTest.cellCenter(launcher, page, 0, 0);
        // Dragging Charlie from (2, 0) onto (0, 0) pushes Alpha one cell right to (1, 0).
        DragAndDropTest.drag(launcher, charlie, first[0], first[1]);
        assertSame(charlie, page.getShortcutsAndWidgets().getChildAt(0, 0));
        assertEquals("Alpha", ((PagedViewIcon) page.getShortcutsAndWidgets().getChildAt(1, 0)).getText().toString());
        // The dismiss button ends quick edit. The restart then shows whether the new order was
        // stored, since the drawer is rebuilt from saved data.
        launcher.mAppsCustomizeTabHost.mDismissButtonView.performClick();
        LauncherAppState.getInstance().onTerminate();
                Launcher restarted = LauncherTest.startHome();
        assertEquals("Charlie Alpha Bravo", titles(restarted.mAppsCustomizeContent.mShownItems));
    }

    @Test
    public void hiddenAppsAndAppsInDrawerFoldersLeaveTheList() {
        AppInfo a = app("com.a", "Alpha", 0);
        AppInfo b = app("com.b", "Bravo", 0);
        AppInfo c = app("com.c", "Charlie", 0);
        // The hidden-apps preference is a list of packages, each ending in a semicolon; this one
        // hides only com.b.
        DrawerTest.setPref("pref_hide_apps_pkg", "com.b;");
        FolderInfo folder = new FolderInfo();
        ShortcutInfo inFolder = new ShortcutInfo();
        // The folder entry uses the same launch intent as Charlie's component, so Charlie counts
        // as an app held in a drawer folder.
        inFolder.intent = AppInfo.makeLaunchIntent(c.componentName);
        folder.add(inFolder);
        // sAppsFolders is static, so it is cleared in finally to keep the folder out of later
        // tests even if an assert fails.
        LauncherModel.sAppsFolders.add(folder);
        try {
            ArrayList<AppInfo> apps = new ArrayList<AppInfo>(Arrays.asList(a, b, c));
            // The first pass drops only the hidden Bravo; the second pass also drops Charlie
            // because it sits in the folder.
            Launcher.hideAndPfolderAppIfNeeds(mContext, apps);
            assertEquals("Alpha Charlie", titles(apps));
            Launcher.folderAppIfNeeds(apps);
            assertEquals("Alpha", titles(apps));
        } finally {
            LauncherModel.sAppsFolders.clear();
        }
    }

    @Test
    public void sectionsByFirstLetterWithABreakUnlessMerged() {
        List<AppInfo> apps = Arrays.asList(app("a1", "Apple", 0), app("a2", "Avocado", 0), app("b1", "Banana", 0), app("d", "42", 0));
        List<String> names = new ArrayList<String>();
        for (AppInfo app : apps) {
            // A title's section is its first letter in upper case, and a title starting with a
            // digit, such as "42", falls under "#".
            names.add(AppsCustomizePagedView.sectionOf(app));
        }
        assertEquals(Arrays.asList("A", "A", "B", "#"), names);
        AlphabeticalAppsList plain = new AlphabeticalAppsList(apps, names, 4, null);
        // With no merge rule there are three sections, A, B and #, and A holds two apps. The
        // adapter list has seven items for the four apps, with a section break at position 3, and
        // Banana (app index 2) sits at position 4.
        assertEquals(3, plain.getSections().size());
        assertEquals(2, plain.getSections().get(0).numApps);
        assertEquals(7, plain.getAdapterItems().size());
        assertEquals(AlphabeticalAppsList.SECTION_BREAK_VIEW_TYPE, plain.getAdapterItems().get(3).viewType);
        assertEquals(4, plain.getAdapterPosition(2));
        // FullMergeAlgorithm runs no app section on (DrawerTest's N Style); one that runs every section on:
        AlphabeticalAppsList merged = new AlphabeticalAppsList(apps, names, 4, (section, with, count, withCount, rows) -> true);
        // Merging every section cuts the list to five items, and item 3 keeps Banana's section
        // name "B".
        assertEquals(5, merged.getAdapterItems().size());
        assertEquals("B", merged.getAdapterItems().get(3).sectionName);
    }

    @Test
    public void searchMatchesNamesHoldingTheTextOrStartingWithItsInitials() {
        // Matching ignores case and accepts either text contained in the name or the name's word
        // initials in order, so "gm" matches but "mg" does not.
        assertTrue(com.example.search.SearchActivity.matches("Google Maps", "MAP"));
        assertTrue(com.example.search.SearchActivity.matches("Google Maps", "gm"));
        assertFalse(com.example.search.SearchActivity.matches("Google Maps", "mg"));
        assertFalse(com.example.search.SearchActivity.matches("Calendar", "maps"));
    }

    @Test
    public void appsLeftOutOfTheArrangedOrderFollowItInTheDrawerAndTheArranger() {
        com.alroto.launcher.data.DrawerResortManager saved = com.alroto.launcher.data.DrawerResortManager.getInstance(mContext);
        StringBuilder order = new StringBuilder();
        StringBuilder added = new StringBuilder();
        // Installs apps 10 to 41. The eight whose number divides by 4 (12, 16 and so on up to 40)
        // are left out of the saved arrangement and only collected into the added list. The other
        // 24 are saved in ascending order, and the expected string lists them first.
        for (int i = 10; i < 42; i++) {
            ComponentName app = HomeScreenItemsTest.installApp("com.example.app" + i, "App " + i);
            if (i % 4 == 0) {
                added.append(" App ").append(i);
                continue;
            }
            com.alroto.launcher.data.DrawerResortManager.SortApps row = new com.alroto.launcher.data.DrawerResortManager.SortApps();
            row.sAppName = "App " + i;
            row.sComponentName = app.flattenToString();
            saved.insert(row, i);
            order.append("App ").append(i).append(' ');
        }
        // Trimming removes the leading space of the added list. The expected string is then the
        // arranged titles followed by the left-out ones in install order, joined by single spaces
        // just as titles joins them.
        order.append(added.toString().trim());
        // Sort mode 3 makes the drawer follow the saved arrangement.
        com.alroto.launcher.setting.data.SettingData.setAppsSort(mContext, 3);
        DrawerTest.setPref("pref_drawer_slide_orientation", "Horizontal");
        Launcher launcher = DrawerTest.openDrawer(0);
        assertEquals(order.toString(), titles(launcher.mAppsCustomizeContent.mShownItems));

        android.app.Activity arranger = org.robolectric.Robolectric.buildActivity(
                com.s8.draggablegridviewpager.DraggableGridViewPagerTestActivity.class).setup().get();
        android.view.ViewGroup pager = (android.view.ViewGroup) arranger.findViewById(com.note8edge.note8launcher.galaxynote.R.id.draggable_grid_view_pager);
        List<ItemInfo> shown = new ArrayList<ItemInfo>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown.add((ItemInfo) pager.getChildAt(i).getTag());
        }
        assertEquals(order.toString(), titles(shown));
    }
}
