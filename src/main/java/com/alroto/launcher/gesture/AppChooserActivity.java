/*
 * Shows a three-tab picker of launcher actions, installed apps and shortcut-creating activities,
 * and saves the chosen entry as the action for one gesture. Callers start it with either a
 * preference key, which selects fling code 0 and writes the choice to shared preferences and
 * SettingData, or a fling code of 3 or 4, which writes the choice into the static DockGesturesInfo
 * taken from the starting Launcher. A shortcut pick takes a detour through the chosen activity
 * with startActivityForResult and is saved in onActivityResult. Saving paths close through end(),
 * which updates Workspace's static gesture flags and then finishes; onDestroy clears the static
 * dock info.
 */
package com.alroto.launcher.gesture;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.alroto.launcher.AppInfo;
import com.alroto.launcher.DockGesturesInfo;
import com.alroto.launcher.Launcher;
import com.alroto.launcher.LauncherAppState;
import com.alroto.launcher.LauncherModel;
import com.alroto.launcher.Utilities;
import com.alroto.launcher.Workspace;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.UIUtil;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.request.AnalyticsTracker;
import com.stats.agent.StatsAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Activity that records one gesture's action from three lists, driven by the extras set in
 * showAppChooserAcivity.
 */
public class AppChooserActivity extends Activity {
    Context mContext;

    /**
     * Adapter for the fixed launcher actions, built with a leading default row, so its positions
     * are shifted by one.
     */
    ActivityListAdapter mKKShortcutsAdapter;
    /**
     * Adapter for activities answering ACTION_CREATE_SHORTCUT; a click here launches the chosen
     * activity for a result instead of saving at once.
     */
    ActivityListAdapter mShortcutsAdapter;
    ActivityListAdapter mAppsAdapter;

    private ListView mFunctionsList;
    private ListView mShortcutsList;
    private ListView mAppsList;

    /**
     * Request code that onActivityResult matches; only the shortcut list starts activities with
     * it.
     */
    static int REQUEST_CREATE_SHORTCUT = 1;

    /**
     * Selects where a choice is stored: 0 writes under mPreferenceKey, 3 writes the up-swipe dock
     * fields, 4 the down-swipe fields, and any other value stores nothing, though end() still
     * runs.
     */
    int mFlingGesture;
    private static String FLING_GESTURE = "fling_gesture";
    private static String PREFERENCE_KEY = "preference_key";
    /**
     * Null when launched in dock mode, which makes end() skip all Workspace flag updates.
     */
    String mPreferenceKey;

    /**
     * Static hand-off from the starter to the new instance, set only when the starter is a
     * Launcher and reset in onDestroy; while null, saveDockGesture does nothing.
     */
    public static DockGesturesInfo sDockGesturesInfo;

    /**
     * Dock-gesture entry point: passes no preference key, so only the fling code steers saving.
     */
    public static void showAppChooserAcivity(Activity activity, int fling) {
        showAppChooserAcivity(activity, null, fling);
    }

    /**
     * Preference entry point: passes fling 0 so choices are written under the given key.
     */
    public static void showAppChooserAcivity(Activity activity, String preference_key) {
        showAppChooserAcivity(activity, preference_key, 0);
    }

    private static void showAppChooserAcivity(Activity activity, String preference_key, int fling) {
        Intent intent = new Intent(activity, AppChooserActivity.class);
        intent.putExtra(FLING_GESTURE, fling);
        if (preference_key != null) {
            intent.putExtra(PREFERENCE_KEY, preference_key);
        }

        // Only a Launcher can supply dock info; any other starter leaves the static as it was,
        // often null after a previous onDestroy.
        if (activity instanceof Launcher) {
            sDockGesturesInfo = ((Launcher)activity).dockGesturesInfo;
        }

        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CREATE_SHORTCUT) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The created shortcut intent and its label come back as extras of the result;
                    // a null intent saves nothing but still closes the chooser.
                    final Intent shortcut = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                    final String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

                    if (shortcut != null) {
                        // The label is put on the intent before it is turned into a URI, so the
                        // stored URI string carries the name too.
                        shortcut.putExtra("shortcut_extra_name", name);
                        switch (mFlingGesture) {
                            case 0:
                                SettingData.setShortcutIntent(mContext, mPreferenceKey, shortcut.toURI());
                                // Action "7" marks the key as a shortcut action; its URI is stored
                                // separately through setShortcutIntent.
                                SettingData.setGuestureAction(mContext, mPreferenceKey, "7");
                                break;
                            case 3:
                            case 4:
                                saveDockGesture(sDockGesturesInfo, 7, null,
                                        shortcut.toURI(), name, mFlingGesture);
                                break;
                            default: break;
                        }
                    }
                }

                // Reached only on RESULT_OK; a cancelled shortcut activity leaves the chooser open
                // for another pick.
                end(true);
            }
        }
    }

    /**
     * With setOn true, turns on the Workspace flag for the key's gesture family. With setOn false,
     * each paired gesture keeps its flag on only when its partner still has a nonzero action, e.g.
     * resetting "pref_guesture_swipe_down" leaves mSwipeGestureOn true only if the swipe-up
     * setting is not 0. Double tap has no partner, so it is simply turned off. Unknown keys change
     * nothing.
     */
    final void end(boolean setOn) {
        if (mPreferenceKey != null) {
            if (setOn) {
                if (mPreferenceKey.equals("pref_guesture_swipe_down") ||
                        mPreferenceKey.equals("pref_guesture_swipe_up")) {
                    Workspace.mSwipeGestureOn = true;
                } else if (mPreferenceKey.equals("pref_guesture_pinch_in") ||
                        mPreferenceKey.equals("pref_guesture_pinch_out")) {
                    Workspace.mPinchGestureOn = true;
                } else if (mPreferenceKey.equals("pref_guesture_desktop_double_tap")) {
                    Workspace.mDoubleTapGestureOn = true;
                } else if (mPreferenceKey.equals("pref_guesture_two_fingers_up") ||
                        mPreferenceKey.equals("pref_guesture_two_fingers_down")) {
                    Workspace.sTwoFingersUpDownOn = true;
                } else if (mPreferenceKey.equals("pref_guesture_two_fingers_rotate_ccw") ||
                        mPreferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
                    Workspace.sTwoFingersRotateOn = true;
                }
            } else {
                if (mPreferenceKey.equals("pref_guesture_swipe_down")) {
                    Workspace.mSwipeGestureOn = SettingData.getGuestureSwipeUp(mContext) != 0;
                } else if (mPreferenceKey.equals("pref_guesture_swipe_up")) {
                    Workspace.mSwipeGestureOn = SettingData.getGuestureSwipeDown(mContext) != 0;
                } else if (mPreferenceKey.equals("pref_guesture_pinch_in")) {
                    Workspace.mPinchGestureOn = SettingData.getGuesturePinchOut(mContext) != 0;
                } else if (mPreferenceKey.equals("pref_guesture_pinch_out")) {
                    Workspace.mPinchGestureOn = SettingData.getGuesturePinchIn(mContext) != 0;
                } else if (mPreferenceKey.equals("pref_guesture_desktop_double_tap")) {
                    Workspace.mDoubleTapGestureOn = false;
                } else if (mPreferenceKey.equals("pref_guesture_two_fingers_up")) {
                    Workspace.sTwoFingersUpDownOn = SettingData.getGuestureTwoFingersDown(mContext) != 0;
                } else if (mPreferenceKey.equals("pref_guesture_two_fingers_down")) {
                    Workspace.sTwoFingersUpDownOn = SettingData.getGuestureTwoFingersUp(mContext) != 0;
                } else if (mPreferenceKey.equals("pref_guesture_two_fingers_rotate_ccw")) {
                    Workspace.sTwoFingersRotateOn = SettingData.getGuestureTwoFingersRotateCW(mContext) != 0;
                } else if (mPreferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
                    Workspace.sTwoFingersRotateOn = SettingData.getGuestureTwoFingersRotateCCW(mContext) != 0;
                }
            }
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        // Missing extra falls back to 0, the preference-key mode.
        mFlingGesture = getIntent().getIntExtra(FLING_GESTURE, 0);
        mPreferenceKey = getIntent().getStringExtra(PREFERENCE_KEY);

        LayoutInflater inflater = LayoutInflater.from(mContext);

        View layout = inflater.inflate(R.layout.dialog_app_chooser, null);

        ViewGroup tabsContainer = (ViewGroup) layout.findViewById(R.id.dialog_tabs);
        ViewPager pager = (ViewPager) layout.findViewById(R.id.pager);
        // 16dp converted to pixels for the gap between pages, e.g. 32px on a screen with density
        // 2.0.
        float pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin((int)pageMargin);

        // Create tabs
        SimplePagedTabsHelper tabsHelper = new SimplePagedTabsHelper(mContext, tabsContainer, pager);

        // Tab order matches the pages: actions, then apps, then shortcuts, each bound to its list
        // view id.
        tabsHelper.addTab(R.string.shortcut_actions, R.id.functions_list);
        tabsHelper.addTab(R.string.group_applications, R.id.apps_list);
        tabsHelper.addTab(R.string.group_shortcuts, R.id.shortcuts_list);

        mFunctionsList = (ListView)layout.findViewById(R.id.functions_list);

        mFunctionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int guestureTag;
                boolean setOn;
                // Row 0 of the actions list gets id -1 from getItemId, so this detects the default
                // row and stores tag 0 with setOn false.
                if (id == -1 && position == 0) {
                    guestureTag = 0;
                    setOn = false;
                } else {
                    // Removes the default-row offset, e.g. clicked position 3 reads mInfos[2].
                    guestureTag = ((AppInfo)mKKShortcutsAdapter.mInfos.get(
                            position - (mKKShortcutsAdapter.mAllowUseDefault ? 1 : 0))).guestureTag;

                    // A tag of -1 is ignored and keeps the chooser open without saving.
                    if (guestureTag == -1) {
                        return;
                    }
                    setOn = true;
                }

                switch (mFlingGesture) {
                    case 0:
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
                        Editor edit = pref.edit();
                        // Stores the tag as a string, e.g. picking the recent-apps entry saves
                        // "9"; commit writes synchronously before finish.
                        edit.putString(mPreferenceKey, String.valueOf(guestureTag)).commit();
                        break;
                    case 3:
                    case 4:
                        saveDockGesture(sDockGesturesInfo, guestureTag, null, null, null, mFlingGesture);
                        break;
                    default: break;
                }
                end(setOn);
            }
        });

        mAppsList = (ListView)layout.findViewById(R.id.apps_list);
        mAppsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The apps adapter has no default row, so the offset here is 0 and position
                // indexes mInfos directly.
                AppInfo info = (AppInfo) mAppsAdapter.mInfos.get(position - (mAppsAdapter.mAllowUseDefault ? 1 : 0));
                StringBuffer sb = new StringBuffer();
                if (info != null) {
                    // Builds "package;class;title;", e.g. "com.example;com.example.Main;Example;".
                    sb.append(info.componentName.getPackageName())
                      .append(";").append(info.componentName.getClassName())
                      .append(";").append(info.title).append(";");
                }

                String appInfo = sb.toString();

                if (appInfo == "") {
                    Toast.makeText(mContext, R.string.pre_more_notification_unsave, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (appInfo != null) {
                    switch (mFlingGesture) {
                        case 0:
                            SharedPreferences pref = PreferenceManager
                                    .getDefaultSharedPreferences(mContext);
                            Editor edit = pref.edit();
                            // Action "6" marks an app launch; the app string itself goes under the
                            // key plus "_string".
                            edit.putString(mPreferenceKey, "6").commit();
                            SettingData.setNotificationAppsPkg(mContext, appInfo, mPreferenceKey + "_string");
                            Toast.makeText(mContext, R.string.pre_more_notification_save, Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                        case 4:
                            // Dock mode saves the same app string with tag 6, and the app title
                            // becomes the shown spinner name.
                            saveDockGesture(sDockGesturesInfo, 6, appInfo,
                                    null, info.title, mFlingGesture);
                            break;
                        default: break;
                    }
                }

                end(true);
            }
        });

        mShortcutsList = (ListView)layout.findViewById(R.id.shortcuts_list);
        mShortcutsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // getIntent copies the shortcut query intent and targets the clicked activity; its
                // result returns to onActivityResult.
                startActivityForResult(mShortcutsAdapter.getIntent(position), REQUEST_CREATE_SHORTCUT);
            }
        });

        // On a new instance all three adapters are null, so this builds them each time the
        // activity is created.
        if (mKKShortcutsAdapter == null && mAppsAdapter == null && mShortcutsAdapter == null) {
            // Actions adapter: no query intent and a default row.
            mKKShortcutsAdapter = new ActivityListAdapter(null, true, false);
            // Apps adapter reads the launcher model's app list instead of querying the package
            // manager.
            mAppsAdapter = new ActivityListAdapter(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER), false, true);
            mShortcutsAdapter = new ActivityListAdapter(new Intent(Intent.ACTION_CREATE_SHORTCUT)
                    .addCategory(Intent.CATEGORY_DEFAULT), false, false);
        }

        // Lists are bound only when every adapter and list view exists; a missing list id in the
        // layout leaves all three unbound.
        if (mKKShortcutsAdapter != null && mFunctionsList != null && mAppsAdapter != null &&
                mAppsList != null && mShortcutsAdapter != null && mShortcutsList != null) {
            mFunctionsList.setAdapter(mKKShortcutsAdapter);
            mAppsList.setAdapter(mAppsAdapter);
            mShortcutsList.setAdapter(mShortcutsAdapter);
        }

        setContentView(layout);

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // Shows the up arrow, which onOptionsItemSelected treats as back.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            final Window window = getWindow();
            final int colorPrimaryId = R.color.setting_primary_color;
            final int actionBarHeight = actionBar.getHeight();
            final int color = getResources().getColor(colorPrimaryId);
            // Tints the status bar with the settings primary colour, passing the current action
            // bar height along.
            UIUtil.setWindowStatusBarColor(window, color, actionBarHeight);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static stops a later launch from another activity from writing into this
        // Launcher's dock info.
        sDockGesturesInfo = null;

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Back finishes without saving and without calling end(), so gesture flags stay as
                // they were.
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports pause and resume to the statistics agent so screen time is tracked.
        StatsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsAgent.onResume(this);
    }

    /**
     * Fills mInfos in one of three ways chosen by the constructor: a fixed action list with a
     * leading default row, a copy of the launcher's app list, or activities matching a query
     * intent. Every position-based method subtracts one when the default row exists.
     */
    final class ActivityListAdapter extends BaseAdapter {

        private PackageManager mPackageManager;
        boolean mAllowUseDefault;
        /**
         * Untyped list of AppInfo entries; callers cast each element.
         */
        ArrayList mInfos;
        private Intent mQueryIntent;

        private ActivityListAdapter(Intent queryIntent, boolean allowUseDefault, boolean isAllApps) {
            mQueryIntent = queryIntent;
            mPackageManager = mContext.getPackageManager();
            mAllowUseDefault = allowUseDefault;
            mInfos = new ArrayList();

            if (mAllowUseDefault == false) {
                if (isAllApps) {
                    final LauncherAppState app = LauncherAppState.getInstance();
                    // ArrayList.clone makes a shallow copy, so the filtering and sorting below do
                    // not reorder the model's own list.
                    mInfos = (ArrayList)app.getModel().mBgAllAppsList.data.clone();
                    Launcher.hideAndPfolderAppIfNeeds(mContext, mInfos);
                    final Comparator<AppInfo> appNameComparator = LauncherModel.getAppNameComparator();
                    Collections.sort(mInfos, appNameComparator);

                    // Returns early so the package-manager query below is skipped for the apps
                    // list.
                    return;
                }

                // Flags 0 return every activity matching the intent, in the package manager's
                // order before the sort below.
                List<ResolveInfo> activities = mPackageManager.queryIntentActivities(mQueryIntent, 0);

                for (int i = 0; i < activities.size(); i++) {
                    ResolveInfo resolveinfo = activities.get(i);
                    AppInfo appInfo = new AppInfo();
                    Drawable icon = resolveinfo.loadIcon(mPackageManager);
                    // Icons are turned into bitmaps once here; getView wraps them in a drawable
                    // for each row.
                    Bitmap iconBmp = Utilities.createIconBitmap(icon, mContext);
                    appInfo.iconBitmap = iconBmp;
                    appInfo.title = resolveinfo.loadLabel(mPackageManager);
                    appInfo.componentName = new ComponentName(resolveinfo.activityInfo.packageName,
                                                            resolveinfo.activityInfo.name);
                    mInfos.add(appInfo);
                }

                Collections.sort(mInfos, new Comparator() {
                    @Override
                    public final int compare(Object obj1, Object obj2) {
                        AppInfo info1 = (AppInfo) obj1;
                        AppInfo info2 = (AppInfo) obj2;

                        // Plain String.compareTo is case-sensitive, so "Zebra" sorts before
                        // "apple".
                        return info1.title.toString().compareTo(info2.title.toString());
                    }
                });
            } else {
                // Display order, not tag order; each tag is the value the actions list saves when
                // its row is picked.
                add(R.drawable.action_hide_app, R.string.gesture_open_hide_app, 13);
                // From Jelly Bean on the cover widget entry uses a different label, keeping tag
                // 14.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    add(R.drawable.action_open_cover_widget, R.string.action_open_cover_widget, 14);
                } else {
                    add(R.drawable.action_open_cover_widget, R.string.action_open_cover_widget_4_0, 14);
                }
                add(R.drawable.all_apps_button_icon, R.string.shortcut_appdrawer, 4);
                add(R.drawable.action_system_setting, R.string.shortcut_system_settings, 2);
                add(R.drawable.action_edit_mode, R.string.shortcut_edit_mode, 8);
                add(R.drawable.action_toggle_notification_bar, R.string.shortcut_toggle_notificationbar, 10);
                add(R.drawable.action_expand_notification_bar, R.string.shortcut_expand_notificationbar, 1);
                add(R.drawable.action_recent_apps, R.string.shortcut_recent_apps, 9);
                add(R.drawable.action_default_screen, R.string.shortcut_default_page, 5);
                add(R.drawable.action_search, R.string.shortcut_search, 11);
                add(R.drawable.action_voice, R.string.shortcut_voice, 12);
                add(R.drawable.setting, R.string.shortcut_settings, 3);
            }
        }

        public final int getCount() {
            // Adds one for the default row, e.g. the 12 fixed actions show as 13 rows.
            return mInfos.size() + (mAllowUseDefault ? 1 : 0);
        }

        public final Object getItem(int i) {
            // The default row has no backing entry and returns null.
            return mAllowUseDefault && i == 0 ? null : mInfos.get(i - (mAllowUseDefault ? 1 : 0));
        }

        public final Intent getIntent(int i) {
            // Copies the query intent so each row's target component does not change the shared
            // query intent.
            return mAllowUseDefault && i == 0 ? null : new Intent(mQueryIntent).setComponent(
                    ((AppInfo)mInfos.get(i - (mAllowUseDefault ? 1 : 0))).componentName);
        }

        public final long getItemId(int i) {
            // The -1 id is what the actions list click handler uses to spot the default row.
            if(mAllowUseDefault && i == 0) {
                return -1L;
            }

            try {
                // Fixed action entries have no component name, so the hash throws and the catch
                // falls back to the position as id.
                return (long)((AppInfo)mInfos.get(i - (mAllowUseDefault ? 1 : 0))).componentName.hashCode();
            } catch (Exception e) {
                return i;
            }
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Reuses a recycled row when given, so every branch below must set both text and icon.
            if (convertView != null) {
                view = convertView;
            }
            else {
                LayoutInflater inflater = LayoutInflater.from(mContext);

                view = inflater.inflate(R.layout.list_item_intent, parent, false);
            }

            if (mAllowUseDefault  && position == 0) {
                TextView viewText = (TextView)view.findViewById(android.R.id.text1);
                viewText.setText(getString(R.string.pref_guesture_action_default));

                ImageView viewIcon = (ImageView)view.findViewById(android.R.id.icon);
                // Clears the icon so a recycled row does not keep a previous entry's image.
                viewIcon.setImageDrawable(null);
            } else {
                AppInfo info = (AppInfo)mInfos.get(position - (mAllowUseDefault ? 1 : 0));

                TextView viewText = (TextView)view.findViewById(android.R.id.text1);
                viewText.setText(info.title);

                ImageView viewIcon = (ImageView)view.findViewById(android.R.id.icon);
                viewIcon.setImageDrawable(new BitmapDrawable(info.iconBitmap));
            }

            return view;
        }

        /**
         * Builds one fixed action entry from resources, tagging it with the value the actions list
         * saves.
         */
        private void add(int iconId, int stringId, int guestureTag) {
            AppInfo appInfo = new AppInfo();
            Drawable icon = mContext.getResources().getDrawable(iconId);
            Bitmap iconBmp = Utilities.createIconBitmap(icon, mContext);
            appInfo.iconBitmap = iconBmp;
            appInfo.title = mContext.getResources().getString(stringId);
            appInfo.guestureTag = guestureTag;

            mInfos.add(appInfo);
        }
    }

    /**
     * Copies a choice into the dock info's up fields for fling 3 or down fields for fling 4,
     * whatever the up-prefixed parameter names say; a null dock info saves nothing.
     */
    final void saveDockGesture(final DockGesturesInfo dockGesturesInfo, final int upSpinnerSwitch,
            final String upLauncherApp, final String upShortcutIntent, final CharSequence upSpinnerName, final int flingGesture) {
        if (dockGesturesInfo != null) {
            // Choosing the cover widget action (14) is tracked. Replacing an existing 14 of the
            // same swipe with another action sends a broadcast carrying the widget component, so
            // the widget side learns it is no longer bound to this gesture.
            final int oldSpinnerSwitch = flingGesture == 4 ? dockGesturesInfo.downSpinnerSwitch : dockGesturesInfo.upSpinnerSwitch;
            // Picking the cover widget action sends an analytics event, whether or not it was
            // already set.
            if (upSpinnerSwitch == 14) {
                AnalyticsTracker.trackEvent(getApplicationContext(), "LongClickMenu", "save_gesture_open_cover_widget");
            } else if (oldSpinnerSwitch == 14 &&
                    oldSpinnerSwitch != upSpinnerSwitch) {
                ComponentName sCWComnpentName = dockGesturesInfo.getComponentName();
                if (sCWComnpentName != null) {
                    Intent intent = new Intent("com.alroto.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT");
                    intent.putExtra("extra_widget_componentname", sCWComnpentName);
                    sendBroadcast(intent);
                }
            }

            // Writes go to the in-memory dock info object; this method itself stores nothing else.
            switch (flingGesture) {
                case 3:
                    dockGesturesInfo.upSpinnerSwitch = upSpinnerSwitch;

                    // Absent strings are stored as "null_string" rather than null.
                    if (upLauncherApp != null) {
                        dockGesturesInfo.upLauncherApp = upLauncherApp;
                    } else {
                        dockGesturesInfo.upLauncherApp = "null_string";
                    }

                    if (upShortcutIntent != null) {
                        dockGesturesInfo.upShortcutIntent = upShortcutIntent;
                    } else {
                        dockGesturesInfo.upShortcutIntent = "null_string";
                    }

                    // A given name is shown directly; otherwise the setter receives the action
                    // tag, as in the actions list path, which passes no name.
                    if (upSpinnerName != null) {
                        dockGesturesInfo.setDockSwipeUpSpinnerName(upSpinnerName);
                    } else {
                        dockGesturesInfo.setDockSwipeUpSpinner(upSpinnerSwitch);
                    }
                    break;
                case 4:
                    dockGesturesInfo.downSpinnerSwitch = upSpinnerSwitch;

                    if (upLauncherApp != null) {
                        dockGesturesInfo.downLauncherApp = upLauncherApp;
                    } else {
                        dockGesturesInfo.downLauncherApp = "null_string";
                    }

                    if (upShortcutIntent != null) {
                        dockGesturesInfo.downShortcutIntent = upShortcutIntent;
                    } else {
                        dockGesturesInfo.downShortcutIntent = "null_string";
                    }

                    if (upSpinnerName != null) {
                        dockGesturesInfo.setDockSwipeDownSpinnerName(upSpinnerName);
                    } else {
                        dockGesturesInfo.setDockSwipeDownSpinner(upSpinnerSwitch);
                    }
                    break;

                default: break;
            }
        }
    }
}
