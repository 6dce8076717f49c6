/*
 * Robolectric tests that drive the launcher's item editor and per-item swipe gestures from start
 * to finish, and check what they leave in the favorites table, the settings and the started
 * activities. Most tests place one app or folder at cell (1, 1) of the first page through the
 * content provider. They restart so the launcher loads it, open the edit or gesture dialog and act
 * on its views. Each runs the main looper with LauncherTest.idle before asserting. restart drops
 * the loaded app state so the next start reads everything back from storage, which is how
 * persistence is proven. Swipes are built as real touch sequences dispatched through the drag
 * layer.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.desktop.ChangeIconPreference;
import com.alroto.launcher.gesture.AppChooserActivity;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.widget.AlertWidgetView;
import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** Icon and name editing of home-screen items, and item swipe gestures (issue 16). */
@RunWith(RobolectricTestRunner.class)
public class EditItemTest {
    /**
     * The test application; the provider insert and the direct preference edits go through it
     * rather than a launcher, so they can happen before any launcher has loaded them.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Starts the launcher with the app (or, for none, a folder) saved on the first page at cell (1, 1). */
    private Launcher startWithDesktopItem(ComponentName cn, String title) {
        // A launcher is started first only so the screen id of page 0 is known for the row's
        // SCREEN column.
        Launcher first = LauncherTest.startHome();
        ContentValues values = new ContentValues();
        values.put(Favorites.TITLE, title);
        if (cn != null) {
            // Only an app gets a launch intent; a null component makes the row a folder with no
            // intent.
            values.put(Favorites.INTENT, AppInfo.makeLaunchIntent(cn).toUri(0));
        }
        values.put(Favorites.ITEM_TYPE, cn != null ? Favorites.ITEM_TYPE_APPLICATION : Favorites.ITEM_TYPE_FOLDER);
        values.put(Favorites.CONTAINER, Favorites.CONTAINER_DESKTOP);
        values.put(Favorites.SCREEN, first.mWorkspace.getScreenIdForPageIndex(0));
        values.put(Favorites.CELLX, 1);
        values.put(Favorites.CELLY, 1);
        values.put(Favorites.SPANX, 1);
        values.put(Favorites.SPANY, 1);
        // The row is written straight into the provider behind the running launcher, so the item
        // only shows once the model is rebuilt by the restart below.
        mApp.getContentResolver().insert(Favorites.CONTENT_URI, values);
        return restart();
    }

    private static Launcher restart() {
        // Terminating the shared app state drops the loaded model, so the next startHome loads the
        // workspace from the database again; without it the in-memory items would be shown and
        // persistence would go unchecked.
        LauncherAppState.getInstance().onTerminate();
        return LauncherTest.startHome();
    }

    private static View desktopItem(Launcher launcher) {
        // Cell (1, 1) of page 0 is where startWithDesktopItem places its item.
        return ((CellLayout) launcher.mWorkspace.getPageAt(0)).getShortcutsAndWidgets().getChildAt(1, 1);
    }

    private Cursor favorite(long id) {
        // Selects the favorites row by id; the caller must close the cursor.
        Cursor c = mApp.getContentResolver().query(Favorites.CONTENT_URI, null, Favorites._ID + "=?",
                new String[] {String.valueOf(id)}, null);
        // Fails the test when no row has that id, so callers can read columns straight away.
        assertTrue(c.moveToFirst());
        return c;
    }

    @Test
    public void renamingAnIconShowsTheNameAndKeepsItAfterRestart() {
        ComponentName mail = HomeScreenItemsTest.installApp("com.example.edit.mail", "Mail");
        Launcher launcher = startWithDesktopItem(mail, "Mail");
        BubbleTextView icon = (BubbleTextView) desktopItem(launcher);
        ShortcutInfo info = (ShortcutInfo) icon.getTag();

        // The editor is created as if opened from the workspace; showEditIconDialog then builds
        // the material dialog whose views are driven below.
        EditItemInfo editor = launcher.createEditItemInfo(icon, Launcher.State.WORKSPACE);
        editor.showEditIconDialog(info);
        Dialog dialog = editor.mMaterialDialog.getDialog();
        ((EditText) dialog.findViewById(R.id.info_edit_text)).setText("Post");
        // The positive button commits the edit; idling lets the database write and the view update
        // run before the asserts.
        dialog.findViewById(R.id.material_dialog_positive).performClick();
        LauncherTest.idle();

        assertEquals("Post", icon.getText().toString());
        Cursor c = favorite(info.id);
        assertEquals("Post", c.getString(c.getColumnIndexOrThrow(Favorites.TITLE)));
        c.close();
        // Once confirmed, the launcher holds no editor any more.
        assertEquals(null, launcher.getEditItemInfo());
        // The new name must survive a restart that reads the item back from the database.
        assertEquals("Post", ((BubbleTextView) desktopItem(restart())).getText().toString());
    }

    private static AppInfo drawerApp(Launcher launcher, ComponentName cn) {
        // A linear search of the drawer's app list by component; null when the app is not in it.
        for (Object app : ((LauncherApplication) launcher.getApplication()).getAllApps()) {
            if (((AppInfo) app).componentName.equals(cn)) {
                return (AppInfo) app;
            }
        }
        return null;
    }

    /** Taps a row of the list in the newest dialog. */
    private static void pickListRow(int row) {
        // The list is the first child of the dialog's content holder; performItemClick with
        // position and id both set to the row acts as a tap.
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.material_dialog_content)).getChildAt(0);
        list.performItemClick(null, row, row);
        LauncherTest.idle();
    }

    static byte[] png(int color) {
        // An 8 by 8 picture of one color, encoded as PNG the way a picker or icon pack returns it;
        // tests then read a pixel inside it to know which picture won.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void anAppDroppedOnEditFromTheDrawerTakesAnIconPackIconAndNameThatStayAfterRestart() {
        ComponentName maps = HomeScreenItemsTest.installApp("com.example.edit.maps", "Maps");
        ComponentName iconPack = HomeScreenItemsTest.installApp("com.example.edit.iconpack", "Pack");
        // Registering the themes intent filter is what makes the second app count as an installed
        // icon pack.
        shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(iconPack, new IntentFilter("org.adw.launcher.THEMES"));
        Launcher launcher = LauncherTest.startHome();
        AppInfo app = drawerApp(launcher, maps);
        EditDropTarget edit = (EditDropTarget) launcher.findViewById(R.id.edit_target_text);
        // Starting a drag from the drawer must enable the edit target and make its bar visible.
        edit.onDragStart(launcher.mAppsCustomizeContent, app.makeShortcut());
        assertTrue(edit.isDropEnabled());
        assertEquals(View.VISIBLE, ((View) edit.getParent()).getVisibility());
        DropTarget.DragObject drop = new DropTarget.DragObject();
        drop.dragInfo = app.makeShortcut();
        drop.dragSource = launcher.mAppsCustomizeContent;
        // The drop is refused as a move; instead it opens the edit dialog, which the next lines
        // fetch from the launcher.
        assertFalse(edit.acceptDrop(drop));

        Dialog dialog = launcher.getEditItemInfo().mMaterialDialog.getDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.info_edit_text)).setText("Atlas");
        dialog.findViewById(R.id.info_icon).performClick();
        // "From an icon pack", then the one pack installed.
        pickListRow(4);
        pickListRow(0);
        // The chosen pack is started for a result under request code 16 with its package name; the
        // reply carries the icon as a "package_icon" PNG, delivered here as the pack would send
        // it.
        ShadowActivity.IntentForResult pack = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(16, pack.requestCode);
        assertEquals("com.example.edit.iconpack", pack.intent.getStringExtra("package_name"));
        shadowOf(launcher).receiveResult(pack.intent, Activity.RESULT_OK,
                new Intent().putExtra("package_icon", png(Color.GREEN)));
        LauncherTest.idle();
        // The dialog is fetched again from the launcher's current editor after the result has been
        // handled.
        dialog = launcher.getEditItemInfo().mMaterialDialog.getDialog();
        dialog.findViewById(R.id.material_dialog_positive).performClick();
        LauncherTest.idle();

        assertEquals("Atlas", app.title.toString());
        // Pixel (4, 4) lies inside the 8 by 8 picture, so it is green only if the pack icon became
        // the app's icon.
        assertEquals(Color.GREEN, app.iconBitmap.getPixel(4, 4));
        // After the restart the drawer holds new app objects, so the app must be found again.
        launcher = restart();
        app = drawerApp(launcher, maps);
        assertEquals("Atlas", app.title.toString());
        assertEquals(Color.GREEN, app.iconBitmap.getPixel(4, 4));
    }

    /** Sends one finger from a point of the drag layer up or down by dy, in steps, as Android would. */
    static void swipe(Launcher launcher, int[] from, int dy) {
        // Every event shares one down time, which ties them into a single gesture.
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 5; step++) {
            // Six events: down at step 0, moves at steps 1 to 4, up at step 5; the y offset is dy
            // * min(step, 4) / 4, so for dy = 400 the points run 0, 100, 200, 300, 400 and the up
            // lands at 400 like the last move.
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, from[0],
                    from[1] + dy * Math.min(step, 4) / 4, 0);
            launcher.mDragLayer.dispatchTouchEvent(ev);
            // Each obtained event is recycled once dispatched.
            ev.recycle();
        }
        // Idling lets anything the gesture handling posted run before the caller asserts.
        LauncherTest.idle();
    }

    @Test
    public void aSwipeUpChosenInTheItemGestureDialogRunsWhenTheDockItemIsSwipedUp() {
        HomeScreenItemsTest.installApp("com.example.mail", "Mail");
        Launcher launcher = LauncherTest.startHome();
        CellLayout dock = launcher.getHotseat().getLayout();
        ItemInfo info = (ItemInfo) dock.getShortcutsAndWidgets().getChildAt(0, 0).getTag();
        // The gesture dialog is stored on the launcher, where confirming it clears the field, as
        // asserted below.
        launcher.dockGesturesInfo = new DockGesturesInfo(launcher, info);
        launcher.dockGesturesInfo.showDockGesturesDialog();
        // Clicking the swipe-up spinner starts the app chooser, which is then built as a real
        // activity from that intent.
        launcher.dockGesturesInfo.dockSwipeUpSpinner.performClick();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        AppChooserActivity activity = Robolectric.buildActivity(AppChooserActivity.class, chooser).setup().get();
        ListView actions = (ListView) activity.findViewById(R.id.functions_list);
        // Row 4: none, hidden apps, cover widget, app drawer, system settings.
        actions.performItemClick(null, 4, actions.getAdapter().getItemId(4));
        // The chooser's pick reaches back into the still open gesture dialog, whose spinner now
        // shows the action's name.
        assertEquals("System settings", launcher.dockGesturesInfo.dockSwipeUpSpinner.getText().toString());
        launcher.dockGesturesInfo.mAlertDialog.getDialog().findViewById(R.id.material_dialog_positive).performClick();
        assertNull(launcher.dockGesturesInfo);

        int[] center = DragAndDropTest.cellCenter(launcher, dock, 0, 0);
        // A downward swipe must start nothing, since only swipe up was set; the upward one must
        // open system settings.
        swipe(launcher, center, dock.getHeight());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        swipe(launcher, center, -dock.getHeight());
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void confirmingItemGesturesReplacesOnlyThatItemsRecordsAndTheItemsSwipeWinsOverTheDesktops() {
        ComponentName mail = HomeScreenItemsTest.installApp("com.example.mail", "Mail");
        Launcher launcher = startWithDesktopItem(mail, "Mail");
        BubbleTextView icon = (BubbleTextView) desktopItem(launcher);
        ItemInfo info = (ItemInfo) icon.getTag();
        // A record of another item, id 999, which confirming must keep unchanged.
        String other = "999::3::4::null_string::null_string::";
        // The item's record with 3 carries action 2, which the dialog reads back into
        // upSpinnerSwitch.
        SettingData.setDockAppUpAndDown(launcher, other + info.id + "::3::2::null_string::null_string::");
        DockGesturesInfo gestures = new DockGesturesInfo(launcher, info);
        launcher.dockGesturesInfo = gestures;
        gestures.showDockGesturesDialog();
        // The dialog starts from the saved record's action.
        assertEquals(2, gestures.upSpinnerSwitch);
        // What the chooser leaves after picking the app for swipe up.
        gestures.upSpinnerSwitch = 6;
        gestures.upLauncherApp = mail.getPackageName() + ";" + mail.getClassName() + ";Mail;";
        gestures.mAlertDialog.getDialog().findViewById(R.id.material_dialog_positive).performClick();
        String uri = new Intent(launcher, Launcher.class).toURI();
        // Expected: the other item's record first and unchanged, then the item's record with 3 now
        // carrying action 6 and the chosen app, then a new record with 4 carrying action 0 and an
        // intent for Launcher; the old record with action 2 is gone.
        assertEquals(other + info.id + "::3::6::" + gestures.upLauncherApp + "::null_string::"
                + info.id + "::4::0::null_string::" + uri + "::", SettingData.getDockAppUpAndDown(launcher));

        // A desktop swipe-up gesture is set as well and reloaded into Workspace, so the item's own
        // swipe has something to win over.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_guesture_swipe_up", "2").commit();
        Workspace.loadGestureSettings(launcher);
        int[] center = DragAndDropTest.cellCenter(launcher, (CellLayout) launcher.mWorkspace.getPageAt(0), 1, 1);
        // A swipe of a third of the workspace height that starts on the item.
        swipe(launcher, center, -launcher.mWorkspace.getHeight() / 3);
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());
        // Exactly one activity is started: the mail app, not the desktop gesture's target.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void anItemSwipeSetToTheCoverWidgetShowsTheAppsWidgetUntilATapOutside() {
        ComponentName clock = HomeScreenItemsTest.installApp("com.example.clock", "Clock");
        AppWidgetManager widgets = AppWidgetManager.getInstance(mApp);
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.Provider");
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.nonLocalizedLabel = "Clock";
        shadowOf(widgets).addInstalledProvider(provider);
        // With binding not allowed, the launcher must ask through the bind intent; the test
        // answers by binding the id itself and returning RESULT_OK.
        shadowOf(widgets).setAllowedToBindAppWidgets(false);
        Launcher launcher = startWithDesktopItem(clock, "Clock");
        // Only a record with 3, carrying action 14, which the test name calls the cover widget.
        SettingData.setDockAppUpAndDown(launcher, ((ItemInfo) desktopItem(launcher).getTag()).id + "::3::14::null_string::null_string::");
        swipe(launcher, DragAndDropTest.cellCenter(launcher, (CellLayout) launcher.mWorkspace.getPageAt(0), 1, 1),
                -launcher.mWorkspace.getHeight() / 3);
        Intent bind = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.getAction());
        shadowOf(widgets).bindAppWidgetId(bind.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1), provider.provider);
        shadowOf(launcher).receiveResult(bind, Activity.RESULT_OK, null);
        // The cover is added as the topmost child of the drag layer.
        View cover = launcher.mDragLayer.getChildAt(launcher.mDragLayer.getChildCount() - 1);
        assertTrue(cover instanceof AlertWidgetView);
        // A tap at (1, 1), a swipe with dy 0, lands outside the cover and must remove it.
        swipe(launcher, new int[] {1, 1}, 0);
        assertNull(cover.getParent());
    }

    /**
     * Native graphics so the PNGs are really encoded and decoded and their pixels can be read
     * back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUncroppedPictureBecomesTheItemsIconStoredAsABitmapAndReadBackAfterRestart() throws Exception {
        ComponentName photos = HomeScreenItemsTest.installApp("com.example.edit.photos", "Photos");
        Launcher launcher = startWithDesktopItem(photos, "Photos");
        BubbleTextView icon = (BubbleTextView) desktopItem(launcher);
        ShortcutInfo info = (ShortcutInfo) icon.getTag();
        EditItemInfo editor = launcher.createEditItemInfo(icon, Launcher.State.WORKSPACE);
        editor.showEditIconDialog(info);
        ((EditText) editor.mMaterialDialog.getDialog().findViewById(R.id.info_edit_text)).setText("Album");
        editor.mMaterialDialog.getDialog().findViewById(R.id.info_icon).performClick();
        // Row 3 of the icon source list starts a picker under request code 14.
        pickListRow(3);
        assertEquals(14, shadowOf(launcher).getNextStartedActivityForResult().requestCode);

        // The picture is written to the cache directory and returned as a file Uri, with no crop
        // step between.
        File picture = new File(launcher.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(png(Color.BLUE));
        }
        // The result is handed straight to onActivityResult under the same request code.
        launcher.onActivityResult(14, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        LauncherTest.idle();
        launcher.getEditItemInfo().mMaterialDialog.getDialog().findViewById(R.id.material_dialog_positive).performClick();
        LauncherTest.idle();

        Cursor c = favorite(info.id);
        assertEquals("Album", c.getString(c.getColumnIndexOrThrow(Favorites.TITLE)));
        // The icon must be stored as a bitmap with the PNG in the ICON blob; decoding the blob and
        // reading its center proves the picture, not the app's own icon, was saved.
        assertEquals(Favorites.ICON_TYPE_BITMAP, c.getInt(c.getColumnIndexOrThrow(Favorites.ICON_TYPE)));
        byte[] blob = c.getBlob(c.getColumnIndexOrThrow(Favorites.ICON));
        c.close();
        Bitmap stored = BitmapFactory.decodeByteArray(blob, 0, blob.length);
        assertEquals(Color.BLUE, stored.getPixel(stored.getWidth() / 2, stored.getHeight() / 2));
        ShortcutInfo restored = (ShortcutInfo) desktopItem(restart()).getTag();
        assertEquals("Album", restored.title.toString());
        // The icon the restored item shows must be the blue picture too.
        Bitmap shown = restored.getIcon(null);
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void theSettingsCustomIconRowOpensTheEditorForThePickedApp() {
        ComponentName notes = HomeScreenItemsTest.installApp("com.example.edit.notes", "Notes");
        Launcher launcher = LauncherTest.startHome();
        // The settings activity is built next to the launcher; clicking its custom-icon row opens
        // a list dialog of apps.
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        setting.findPreference("pref_desktop_custom_icon").performClick(setting.getPreferenceScreen());
        LauncherTest.idle();
        ListView apps = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.material_dialog_content)).getChildAt(0);
        int row = 0;
        // Finds the row whose item is the label "Notes".
        while (!"Notes".equals(apps.getAdapter().getItem(row))) {
            row++;
        }
        apps.performItemClick(null, row, row);
        // The intent the settings screen started is handed to the launcher as a new intent, which
        // makes it open the editor for that app.
        launcher.onNewIntent(shadowOf(setting).getNextStartedActivity());

        Dialog dialog = launcher.getEditItemInfo().mMaterialDialog.getDialog();
        ((EditText) dialog.findViewById(R.id.info_edit_text)).setText("Journal");
        dialog.findViewById(R.id.material_dialog_positive).performClick();
        assertEquals("Journal", launcher.findDrawerApp(notes).title.toString());
    }

    @Test
    public void aFoldersIconPackIconIsStoredAsTypeTwoAndShownAgainAfterRestart() {
        Launcher launcher = startWithDesktopItem(null, "Tools");
        FolderIcon folder = (FolderIcon) desktopItem(launcher);
        FolderInfo info = (FolderInfo) folder.getTag();

        EditItemInfo editor = launcher.createEditItemInfo(folder, Launcher.State.WORKSPACE);
        // For a folder the dialog is given a preview bitmap, here a blank 8 by 8 one.
        editor.showEditIconDialog(info, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        editor.mMaterialDialog.getDialog().findViewById(R.id.info_icon).performClick();
        // Request code 16 is the icon pack reply, as in the drawer test, given here without any
        // chooser.
        launcher.onActivityResult(16, Activity.RESULT_OK, new Intent().putExtra("package_icon", png(Color.RED)));
        LauncherTest.idle();
        launcher.getEditItemInfo().mMaterialDialog.getDialog().findViewById(R.id.material_dialog_positive).performClick();
        LauncherTest.idle();

        Cursor c = favorite(info.id);
        // A folder's pack icon is stored with icon type 2.
        assertEquals(2, c.getInt(c.getColumnIndexOrThrow(Favorites.ICON_TYPE)));
        c.close();
        folder = (FolderIcon) desktopItem(restart());
        // After the restart the folder's preview background must show the stored red picture.
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) folder.findViewById(R.id.preview_background)).getDrawable();
        assertEquals(Color.RED, shown.getBitmap().getPixel(4, 4));
    }

    @Test
    public void confirmingNoGesturesOverOldRecordsWithoutActionsSavesTheGestureDockOff() {
        ComponentName mail = HomeScreenItemsTest.installApp("com.example.mail", "Mail");
        Launcher launcher = startWithDesktopItem(mail, "Mail");
        ItemInfo info = (ItemInfo) desktopItem(launcher).getTag();
        // The other item's record has action 0 and the item's own record is replaced on confirm,
        // so with upSpinnerSwitch 0 no record keeps an action.
        SettingData.setDockAppUpAndDown(launcher, "999::3::0::null_string::null_string::" + info.id + "::3::2::null_string::null_string::");
        DockGesturesInfo gestures = new DockGesturesInfo(launcher, info);
        launcher.dockGesturesInfo = gestures;
        gestures.showDockGesturesDialog();
        gestures.upSpinnerSwitch = 0;
        gestures.mAlertDialog.getDialog().findViewById(R.id.material_dialog_positive).performClick();
        // The read defaults to true, so only a written false passes.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_dock_is_guestures_dock", true));
    }

    @Test
    public void replacingTheCoverWidgetOfADockSwipeDownReleasesTheWidget() {
        HomeScreenItemsTest.installApp("com.example.mail", "Mail");
        Launcher launcher = LauncherTest.startHome();
        ItemInfo info = (ItemInfo) launcher.getHotseat().getLayout().getShortcutsAndWidgets().getChildAt(0, 0).getTag();
        // A record with 4 carrying action 14, the cover widget.
        SettingData.setDockAppUpAndDown(launcher, info.id + "::4::14::null_string::null_string::");
        launcher.dockGesturesInfo = new DockGesturesInfo(launcher, info);
        launcher.dockGesturesInfo.showDockGesturesDialog();
        launcher.dockGesturesInfo.dockSwipeDownSpinner.performClick();
        AppChooserActivity activity = Robolectric.buildActivity(AppChooserActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ListView actions = (ListView) activity.findViewById(R.id.functions_list);
        // Picking row 4 for swipe down replaces the cover widget, and the launcher must broadcast
        // the cover widget event that releases it.
        actions.performItemClick(null, 4, actions.getAdapter().getItemId(4));
        assertTrue(shadowOf(mApp).getBroadcastIntents().stream()
                .anyMatch(i -> "com.alroto.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT".equals(i.getAction())));
    }

    @Test
    public void aNameSavedUnderTheOldKeyWithoutAClassIsReadAgainAndKept() {
        // Clears the singleton so getInstance builds a new one over the preferences written next.
        ReflectionHelpers.setStaticField(ChangeIconPreference.class, "mSelf", null);
        ChangeIconPreference names = ChangeIconPreference.getInstance(mApp);
        // "com.example.old:" is the old key form, the package followed by a colon and no class.
        mApp.getSharedPreferences("change_icon", 0).edit().putString("com.example.old:", "Old")
                .putString("com.example.pkg", "Pkg").commit();
        assertEquals("Pkg", names.getValue("com.example.pkg", null));
        // Asking with no class must find the name kept under the old key.
        assertEquals("Old", names.getValue("com.example.old", ""));
        // A second read must still give it, so the name is kept after the first read.
        assertEquals("Old", names.getValue("com.example.old", ""));
    }
}
