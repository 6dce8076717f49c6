/*
 * Lists launcher actions that can be picked as home screen shortcuts and returns the chosen one to
 * the caller as a shortcut result. onCreate builds the entries, each of which precomputes an
 * intent carrying a shortcut intent, a name and an icon resource, and shows them through an
 * adapter that reads the same list. A tap checks whether the entry can be used and, if it can,
 * finishes with RESULT_OK and that entry's intent. The turn-off-screen action first needs device
 * admin rights, which showNoticeGotitDialog requests with code 3103 and onActivityResult
 * completes.
 */
package com.alroto.launcher;

import android.app.Activity;
import android.app.ListActivity;
import android.app.SearchManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.b_2;
import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.AppUtil;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.b.a_2;

import java.util.ArrayList;
import java.util.List;

public class ShortcutActivity extends ListActivity {

    /**
     * Raw list of ShortcutBaseContainer shared with the adapter; both the adapter and the click
     * handler index it by list position.
     */
    List mShortcutBaseContainersList;
    boolean isCharge;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result of the device admin request made by showNoticeGotitDialog. On approval the
            // setting is saved and the turn-off-screen entry's intent is set as the result before
            // finishing.
            case 3103:
                if (resultCode == Activity.RESULT_OK) {
                    for (ShortcutBaseContainer shortcutBaseContainer : (List<ShortcutBaseContainer>) mShortcutBaseContainersList) {
                        if (shortcutBaseContainer.mTitleId == R.string.shortcut_turn_off_screen) {
                            SettingData.setShortcutEnableTrunOffScreen(ShortcutActivity.this, true);
                            setResult(RESULT_OK, shortcutBaseContainer.mIntent);
                            ShortcutActivity.this.finish();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Explains the permission and, on confirmation, opens the system screen for enabling
     * DeviceAdminHomeButtonReceiver as a device admin; the result returns to the given activity
     * with request code 3103. Any exception is swallowed before dismiss is reached, so the dialog
     * then stays open.
     */
    public static void showNoticeGotitDialog(final Activity activity) {
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.notice)
                .setMessage(R.string.pref_guesture_home_button_to_turn_off_screen_dialog_msg)
                .setPositiveButton(R.string.got_it, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ComponentName darComponentName = new ComponentName(activity.getApplicationContext(), DeviceAdminHomeButtonReceiver.class);
                            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, darComponentName);
                            activity.startActivityForResult(intent, 3103);
                            dialog.dismiss();
                        } catch (Exception ex) {
                        }
                    }
                }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list view is created in code and given android.R.id.list, the id ListActivity looks
        // up for its list.
        ListView listView = new ListView(this);
        listView.setId(android.R.id.list);
        setContentView(listView);

        isCharge = AppUtil.isInstallPaidApk(this, "com.alroto.launcher.prokey", "com.alroto.launcher.PREMIUN_KEY");

        mShortcutBaseContainersList = new ArrayList();
        // Entries built without a class target Launcher, and the settings entry targets
        // LauncherSetting. The string is appended after the package name and "://" to form the
        // data URI of the launch intent.
        mShortcutBaseContainersList.add(new ShortcutBaseContainer(this, this, R.drawable.all_apps_button_icon, "launcher_custompageview", R.string.shortcut_appdrawer));
        mShortcutBaseContainersList.add(new ShortcutBaseContainer(this, this, R.drawable.action_system_setting, "kk_launcher_system_settings", R.string.shortcut_system_settings));
        mShortcutBaseContainersList.add(new ShortcutBaseContainer(this, this, R.drawable.action_edit_mode, "launcher_edit_mode", R.string.shortcut_edit_mode));

        mShortcutBaseContainersList.add(new ShortcutBaseContainer(this, this, R.drawable.action_toggle_notification_bar, "kk_launcher_toggle_notificationbar", R.string.shortcut_toggle_notificationbar));
        mShortcutBaseContainersList.add(new ShortcutBaseContainer(this, this, R.drawable.action_expand_notification_bar, "kk_launcher_expand_otificationbar", R.string.shortcut_expand_notificationbar));

        mShortcutBaseContainersList.add(new ShortcutBaseContainer(this, this, R.drawable.action_recent_apps, "kk_launcher_recent_apps", R.string.shortcut_recent_apps));
        mShortcutBaseContainersList.add(new ShortcutBaseContainer(this, this, R.drawable.action_default_screen, "kk_launcher_default_page", R.string.shortcut_default_page));
        mShortcutBaseContainersList.add(new ShortcutBaseContainer(this, this, R.drawable.action_search, "kk_launcher_search", R.string.shortcut_search));
        mShortcutBaseContainersList.add(new ShortcutBaseContainer(this, this, R.drawable.action_voice, "kk_launcher_voice", R.string.shortcut_voice));

        mShortcutBaseContainersList.add(new ShortcutBaseContainer(this, this, R.drawable.action_gesture, "gestures", R.string.setting_guesture_and_buttons));

        mShortcutBaseContainersList.add(new ShortcutBaseContainer(this, this, LauncherSetting.class, R.drawable.action_setting, "launcher_setting", R.string.shortcut_settings));
        setListAdapter(new SampleShortcutBaseContainerAdapter(this));

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ShortcutBaseContainer shortcutBaseContainer = (ShortcutBaseContainer) mShortcutBaseContainersList.get(i);
                boolean enable = true;
                // An entry whose intent could not be built is never returned.
                if (shortcutBaseContainer.mIntent == null) {
                    enable = false;
                } else {
                    // The global search intent built here only decides availability; the result
                    // still carries the entry's own mIntent.
                    if (shortcutBaseContainer.mTitleId == R.string.shortcut_search) {
                        // Only available when a global search activity exists
                        Context context = ShortcutActivity.this;
                        ComponentName componentName = ((SearchManager) context.getSystemService(Context.SEARCH_SERVICE)).getGlobalSearchActivity();
                        Intent shortcutIntent = (componentName == null) ? null : new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
                        if (shortcutIntent != null) {
                            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            shortcutIntent.setComponent(componentName);
                            Bundle appSearchData = new Bundle();
                            if (!appSearchData.containsKey("source")) {
                                appSearchData.putString("source", context.getPackageName());
                            }
                            shortcutIntent.putExtra(SearchManager.APP_DATA, appSearchData);
                            String query = null;
                            if (!TextUtils.isEmpty(query)) {
                                shortcutIntent.putExtra(SearchManager.QUERY, query);
                            }
                        }
                        enable = shortcutIntent != null;
                    } else if (shortcutBaseContainer.mTitleId == R.string.shortcut_voice) {
                        a_2.a(ShortcutActivity.this);
                    } else if (shortcutBaseContainer.mTitleId == R.string.shortcut_turn_off_screen) {
                        // Entries flagged prime open the store listing; enable stays true, so the
                        // entry's intent is still returned.
                        if (shortcutBaseContainer.isPrime) {
                            AppUtil.gotoGooglePlay(ShortcutActivity.this, "com.alroto.launcher.prokey");
                        } else
                        if (!SettingData.getShortcutEnableTrunOffScreen(ShortcutActivity.this)) {
                            ShortcutActivity.showNoticeGotitDialog(ShortcutActivity.this);
                            enable = false;
                        }
                    }
                }
                if (enable) {
                    ShortcutActivity.this.setResult(RESULT_OK, shortcutBaseContainer.mIntent);
                    ShortcutActivity.this.finish();
                } else {
                    // The toast appears only when the turn-off-screen setting is already enabled,
                    // so a tap that just opened the notice dialog shows none.
                    if (SettingData.getShortcutEnableTrunOffScreen(ShortcutActivity.this)) {
                        Toast.makeText(ShortcutActivity.this, R.string.search_widget_no_search_and_voice, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        b_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        b_2.b(this);
    }

    /**
     * Holds one action: icon and title ids plus the shortcut result intent, built once in the
     * constructor. isPrime starts false in the constructor.
     */
    static class ShortcutBaseContainer {
        final ShortcutActivity activity;
        int mDrawerid;
        int mTitleId;
        Intent mIntent;
        private Context mContext;
        boolean isPrime;

        public ShortcutBaseContainer(ShortcutActivity activity, Context context, int drawerid, String intentFragment, int titleId) {
            this(activity, context, Launcher.class, drawerid, intentFragment, titleId);
        }

        public ShortcutBaseContainer(ShortcutActivity activity, Context context, Class launchClass, int drawerid, String intentFragment, int titleId) {
            this.activity = activity;
            mContext = context;
            mDrawerid = drawerid;
            mTitleId = titleId;
            mIntent = initShortcutActionClick(launchClass, drawerid, intentFragment, titleId);
            isPrime = false;
        }

        private Intent initShortcutActionClick(Class launchClass, int drawerid, String intentFragment, int titleId) {
            Intent shortCuticon = null;
            try {
                Intent shortcutIntent = new Intent(mContext, launchClass);
                Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(mContext, drawerid);
                shortCuticon = new Intent();

                if (intentFragment != null) {

                    Uri shortCutUri = Uri.parse(mContext.getPackageName() + "://" + intentFragment);
                    shortcutIntent.setData(shortCutUri);
                }
                shortCuticon.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                shortCuticon.putExtra(Intent.EXTRA_SHORTCUT_NAME, mContext.getString(titleId));
                shortCuticon.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            } catch (Exception e) {

            }
            return shortCuticon;
        }
    }

    static final class SampleShortcutBaseContainerAdapter extends BaseAdapter {
        final ShortcutActivity activity;

        private SampleShortcutBaseContainerAdapter(ShortcutActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.mShortcutBaseContainersList.size();
        }

        @Override
        public Object getItem(int i) {
            return activity.mShortcutBaseContainersList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Rows are recycled: a row is inflated only when none is offered for reuse, and title,
            // icon and badge visibility are all reset below so values from an earlier position do
            // not remain.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                convertView = inflater.inflate(R.layout.activity_shortcut_one, null);
            }
            try {
                ShortcutBaseContainer shortcutBaseContainer = (ShortcutBaseContainer) activity.mShortcutBaseContainersList.get(i);
                TextView titleTextView = ((TextView) convertView.findViewById(R.id.shortcutText));
                titleTextView.setText(shortcutBaseContainer.mTitleId);
                ImageView iconImageView = (ImageView) convertView.findViewById(R.id.shortcutIcon);
                iconImageView.setImageResource(shortcutBaseContainer.mDrawerid);
                ImageView primeImageView = (ImageView) convertView.findViewById(R.id.list_prime);
                // INVISIBLE rather than GONE keeps the badge's space in the layout for entries
                // that are not prime.
                if (shortcutBaseContainer.isPrime) {
                    primeImageView.setVisibility(View.VISIBLE);
                } else {
                    primeImageView.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {

            }
            return convertView;
        }
    }
}
