package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.widget.RemoteViews;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.AppUtil;
import com.alroto.launcher.util.HelpActivity;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.accessibility.NotificationAccessibilityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstRunAndBadgesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** The call log, SMS and Gmail providers of a phone: rows of columns, by authority. */
    public static class CountsProvider extends ContentProvider {
        static final HashMap<String, ArrayList<Map<String, Object>>> ROWS = new HashMap<String, ArrayList<Map<String, Object>>>();

        static void add(String authority, Object... columnsAndValues) {
            HashMap<String, Object> row = new HashMap<String, Object>();
            for (int i = 0; i < columnsAndValues.length; i += 2) {
                row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
            }
            if (!ROWS.containsKey(authority)) {
                ROWS.put(authority, new ArrayList<Map<String, Object>>());
            }
            ROWS.get(authority).add(row);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection);
            ArrayList<Map<String, Object>> rows = ROWS.get(uri.getAuthority());
            for (int r = 0; rows != null && r < rows.size(); r++) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = rows.get(r).get(projection[i]);
                }
                c.addRow(values);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Launcher start() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        LauncherTest.idle();
        return launcher;
    }

    private static void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        LauncherTest.idle();
    }

    @Test
    public void firstRunShowsTermsGuideDefaultPromptAndClingOnceEach() {
        prefs.edit().putBoolean("pref_desktop_enable_allow_swipe_left", false).putBoolean("pref_is_first_run_welcome", true).commit();
        Launcher.sIsStarting = true;
        Launcher launcher = start();
        assertFalse(Launcher.sIsStarting); // the start is over once the UI loop has run
        View terms = launcher.customView;
        assertTrue(terms instanceof LauncherLoadingTermsView);
        assertEquals(View.GONE, launcher.mDragLayer.getVisibility());

        // The Terms and Privacy links open the help pages.
        Spanned detail = (Spanned) ((TextView) terms.findViewById(R.id.terms_detail)).getText();
        ClickableSpan[] links = detail.getSpans(0, detail.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(terms);
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(206, help.getIntExtra("switch_webview_select", 0));
        links[1].onClick(terms);
        assertEquals(205, shadowOf(app).getNextStartedActivity().getIntExtra("switch_webview_select", 0));

        // Accepting leads to the guide, the default-launcher prompt, then the home screen's hint.
        terms.findViewById(R.id.terms_go).performClick();
        idleFor(400);
        View guide = launcher.customView;
        assertTrue(guide instanceof LauncherLoadingTermsView && guide != terms);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.the_first_guide).getVisibility());
        guide.findViewById(R.id.the_first_jump).performClick();
        idleFor(100);
        View prompt = launcher.customView;
        assertNotNull(prompt.findViewById(R.id.default_desktop_set));
        assertEquals(View.VISIBLE, launcher.mDragLayer.getVisibility());
        prompt.findViewById(R.id.default_desktop_set).performClick();
        idleFor(1000);
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(launcher.customView);
        assertNotNull(launcher.findViewById(R.id.workspace_cling));
        launcher.dismissWorkspaceCling(null);
        idleFor(1000);
        assertNull(launcher.findViewById(R.id.workspace_cling));

        // Each step is remembered: a restart shows none of them.
        Launcher again = start();
        idleFor(1000);
        assertNull(again.customView);
        assertNull(again.findViewById(R.id.workspace_cling));
        assertEquals(View.VISIBLE, again.mDragLayer.getVisibility());
    }

    @Test
    public void anUpdateFromAnOlderVersionIsRecognisedOnce() throws Exception {
        prefs.edit().putInt("key_primary_version", AppUtil.getVersionCode(app) - 1).commit();
        assertTrue(AppUtil.isOldUser(app));
        LauncherTest.startHome();
        // The check runs on the application's worker thread.
        for (int i = 0; i < 100 && AppUtil.isOldUser(app); i++) {
            Thread.sleep(20);
        }
        assertFalse(AppUtil.isOldUser(app));
    }

    /** True when the app's icon on the home screen (page or dock) wears the red count badge. */
    private static boolean badged(Launcher launcher, String pkg) {
        for (CellLayout layout : launcher.mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            for (int i = 0; i < layout.getShortcutsAndWidgets().getChildCount(); i++) {
                View view = layout.getShortcutsAndWidgets().getChildAt(i);
                if (view.getTag() instanceof ShortcutInfo
                        && pkg.equals(((ShortcutInfo) view.getTag()).intent.getComponent().getPackageName())) {
                    Bitmap icon = ((FastBitmapDrawable) ((TextView) view).getCompoundDrawables()[1]).getBitmap();
                    float scale = ((ShortcutInfo) view.getTag()).container == Favorites.CONTAINER_DESKTOP
                            ? SettingData.getDesktopIconScale(launcher) : 1f;
                    int radius = (int) (icon.getWidth() / 6f * Math.max(scale, 0.5f));
                    // Above the count, inside the badge's circle.
                    return icon.getPixel(icon.getWidth() - radius, (int) (radius * 0.3f)) == Color.RED;
                }
            }
        }
        throw new AssertionError(pkg + " is not on the home screen");
    }

    @Test
    public void missedCallsUnreadSmsAndGmailBadgeTheChosenAppsAndFollowChanges() {
        HomeScreenItemsTest.installApp("com.example.dialer", "Phone");
        HomeScreenItemsTest.installApp("com.example.sms", "Messages");
        HomeScreenItemsTest.installApp("com.example.mail", "Mail");
        HomeScreenItemsTest.installApp("com.example.other", "Other");
        prefs.edit().putBoolean("pref_more_missed_call_count", true)
                .putString("pref_more_missed_call_count_string", "com.example.dialer;com.example.dialer.Main;Phone;")
                .putBoolean("pref_more_unread_sms_count", true)
                .putString("pref_more_unread_sms_count_string", "com.example.sms;com.example.sms.Main;Messages;")
                .putBoolean("pref_more_unread_gmail_count", true)
                .putString("pref_more_unread_gmail_count_string", "com.example.mail;com.example.mail.Main;Mail;").commit();
        Robolectric.setupContentProvider(CountsProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(CountsProvider.class, "sms");
        Robolectric.setupContentProvider(CountsProvider.class, "com.google.android.gm");
        CountsProvider.ROWS.clear();
        CountsProvider.add(CallLog.AUTHORITY, CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE, CallLog.Calls.NEW, 1);
        CountsProvider.add("sms", "read", 1);
        CountsProvider.add("com.google.android.gm", "canonicalName", "^i", "numUnreadConversations", 0);
        Launcher launcher = LauncherTest.startHome();
        shadowOf(AccountManager.get(launcher)).addAccount(new Account("me@example.com", "com.google"));
        assertFalse(badged(launcher, "com.example.dialer"));
        assertFalse(badged(launcher, "com.example.sms"));
        assertFalse(badged(launcher, "com.example.mail"));

        CountsProvider.add(CallLog.AUTHORITY, CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE, CallLog.Calls.NEW, 1);
        CountsProvider.add("sms", "read", 0);
        CountsProvider.ROWS.get("com.google.android.gm").get(0).put("numUnreadConversations", 3);
        app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        idleFor(100);
        assertTrue(badged(launcher, "com.example.dialer"));
        assertTrue(badged(launcher, "com.example.sms"));
        assertTrue(badged(launcher, "com.example.mail"));
        assertFalse(badged(launcher, "com.example.other"));

        // The missed call is seen, and the SMS badge is turned off in the settings.
        CountsProvider.ROWS.get(CallLog.AUTHORITY).get(1).put(CallLog.Calls.NEW, 0);
        prefs.edit().putBoolean("pref_more_unread_sms_count", false).commit();
        app.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        idleFor(100);
        assertFalse(badged(launcher, "com.example.dialer"));
        assertFalse(badged(launcher, "com.example.sms"));
        assertTrue(badged(launcher, "com.example.mail"));
    }

    private static AccessibilityEvent event(int type, String pkg, int icon) {
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setPackageName(pkg);
        Notification notification = new Notification();
        notification.icon = icon;
        event.setParcelableData(notification);
        return event;
    }

    @Test
    public void thePickedWhatsAppWidgetsCountBadgesWhatsApp() {
        HomeScreenItemsTest.installApp("com.whatsapp", "WhatsApp");
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.whatsapp", "com.whatsapp.UnreadWidget");
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(7, info);
        SettingData.setWhatsAppWidgetId(app, 7);
        prefs.edit().putBoolean("pref_more_unread_whatsapp_count", true).commit();
        Launcher launcher = LauncherTest.startHome();
        assertFalse(badged(launcher, "com.whatsapp"));

        RemoteViews views = new RemoteViews(app.getPackageName(), android.R.layout.simple_list_item_1);
        views.setTextViewText(android.R.id.text1, "3 unread messages");
        launcher.mWhatsAppWidgetView.updateAppWidget(views);
        launcher.updateBadges();
        idleFor(100);
        assertTrue(badged(launcher, "com.whatsapp"));
    }

    @Test
    public void aNotificationBadgesItsAppUntilTheAppIsOpened() {
        HomeScreenItemsTest.installApp("com.example.chat", "Chat");
        Launcher launcher = LauncherTest.startHome();
        NotificationAccessibilityService service = Robolectric.setupService(NotificationAccessibilityService.class);
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, "com.example.chat", 0));
        idleFor(100);
        assertTrue(badged(launcher, "com.example.chat"));
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, "com.example.chat", 0));
        idleFor(100);
        assertFalse(badged(launcher, "com.example.chat"));
    }

    @Test
    public void onlyThePhoneAppsMissedCallNotificationIsPassedOn() {
        NotificationAccessibilityService service = Robolectric.setupService(NotificationAccessibilityService.class);
        int before = shadowOf(app).getBroadcastIntents().size();
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, "com.android.phone",
                android.R.drawable.stat_sys_warning));
        assertEquals(before, shadowOf(app).getBroadcastIntents().size());
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, "com.android.phone",
                android.R.drawable.stat_notify_missed_call));
        assertEquals(before + 1, shadowOf(app).getBroadcastIntents().size());
        // The first window change after it (the phone app's own) keeps the badge.
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, "com.android.phone", 0));
        assertEquals(before + 1, shadowOf(app).getBroadcastIntents().size());
    }
}
