/*
 * Lets the user pick one installed app, or a placeholder meaning none, and stores the choice under
 * a settings key given by the caller. startActivity puts that key in a static field and passes the
 * current stored value as an extra under it. onCreate parses that value into mSelectPkgs, builds a
 * sorted copy of the model's app list with the placeholder first, and attaches the row adapter.
 * ItemClick replaces the selection and redraws the rows, the adapter records the checked row's
 * title in isCheckTitle, and Done calls saveToPref, which combines the two into one stored record.
 */
package com.alroto.launcher.hide;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.b.a.b_2;
import com.alroto.launcher.AppInfo;
import com.alroto.launcher.Launcher;
import com.alroto.launcher.LauncherAppState;
import com.alroto.launcher.LauncherModel;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.UIUtil;
import com.alroto.launcher.util.WordLocaleUtils;
import com.note8edge.note8launcher.galaxynote.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Allows the user to select an app out of the installed apps on the device.
 */
public class ChoseNotificationAppActivity extends Activity {
    private static int switchTap = -1;
    /**
     * Static key shared by startActivity, onCreate and saveToPref: it names the intent extra and
     * is also the key the choice is saved under; because it is static, the latest startActivity
     * call sets it.
     */
    private static String SWITCH_CHOSE_NOTIFICATION_APP = null;
    private ListView mListView;
    private LinearLayout mButtonLayout;
    /**
     * Selection keys in the form package;class; as built by getSelectPkgs; after any ItemClick it
     * holds at most one entry.
     */
    ArrayList mSelectPkgs = new ArrayList();
    /**
     * Sorted rows read by the adapter, with the placeholder first; null after onDestroy, which the
     * adapter's null checks treat as an empty list.
     */
    ArrayList mApps;
    Drawable mDefaultDrawable;
    LauncherModel mModel;
    private String mOldPkgs;
    private ChoseNotificationAppActivity$SelectorAdapter mAppAdapter;
    String isCheckTitle = null;
    /**
     * Step used to walk a split stored value, since each saved record has three fields: package,
     * class and title.
     */
    private static int STRING_DATA_LENGTH = 3;
    private Toast toast;

    /**
     * Example: a component with package com.x and class com.x.Main gives the key com.x;com.x.Main;
     * which is the form used in mSelectPkgs.
     */
    static String getSelectPkgs(AppInfo appInfo) {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(appInfo.componentName.getPackageName()).append(";").append(appInfo.componentName.getClassName()).append(";");
        return strBuffer.toString();
    }

    /**
     * The placeholder row is recognized only by its title matching the localized set_default
     * string.
     */
    final boolean isDefault(CharSequence charSequence) {
        return charSequence.equals(getString(R.string.set_default));
    }

    /**
     * Sets the key before the intent is filled, then puts the current stored value under it; if
     * starting from the given context throws, as it does for a non-activity context without a
     * new-task flag, it retries with FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivity(Context context, String pkgs, String value) {
        Intent intent = new Intent(context, ChoseNotificationAppActivity.class);
        SWITCH_CHOSE_NOTIFICATION_APP = value;
        switchTap = -1;
        intent.putExtra(SWITCH_CHOSE_NOTIFICATION_APP, pkgs);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Makes the clicked row the only selection: the list is cleared and the app's key added unless
     * it is the placeholder, so picking the placeholder leaves the list empty, which isChecked
     * reads as the placeholder being checked.
     */
    public void ItemClick(View view) {
        final AppInfo appInfo = (AppInfo) view.getTag();
        mSelectPkgs.clear();
        if (!isDefault(appInfo.title)) {
            mSelectPkgs.add(getSelectPkgs(appInfo));
        }
        if (this.mAppAdapter != null)
            this.mAppAdapter.notifyDataSetChanged();
    }

    /**
     * The placeholder is checked exactly when nothing is selected; a real app is checked when its
     * key is in mSelectPkgs, and only when a stored value was passed in, since mOldPkgs must be
     * non-null.
     */
    final boolean isChecked(AppInfo appInfo) {
        boolean checked = false;
        if (isDefault(appInfo.title)) {
            if (this.mSelectPkgs == null || this.mSelectPkgs.isEmpty() || this.mSelectPkgs.size() == 0)
                checked = true;
        } else if (this.mOldPkgs != null) {
            checked = this.mSelectPkgs.contains(getSelectPkgs(appInfo));
        }
        return checked;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applist_activity);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final LauncherAppState app = LauncherAppState.getInstance();
        this.mModel = app.getModel();
        this.mDefaultDrawable = app.getIconCache().getFullResDefaultActivityIcon();

        // Reads the value startActivity put under the same static key; it is null when the extra
        // is absent.
        this.mOldPkgs = getIntent().getStringExtra(SWITCH_CHOSE_NOTIFICATION_APP);
        mListView = (ListView) findViewById(R.id.appList);

        mButtonLayout = (LinearLayout) findViewById(R.id.button_layout);

        mSelectPkgs.clear();
        // Turns the stored package;class;title; record into a package;class; selection key; for
        // example com.x;com.x.Main;Mail; splits into three parts, runs one pass and adds
        // com.x;com.x.Main;
        if (this.mOldPkgs != null && !this.mOldPkgs.isEmpty()) {
            String[] split = this.mOldPkgs.split(";");
            int length = split.length;
            for (int i = 0; i < length; i = STRING_DATA_LENGTH + i) {
                StringBuffer strBuffer = new StringBuffer();
                strBuffer.append(split[0]).append(";").append(split[1]).append(";");
                String desKey = strBuffer.toString();
                this.mSelectPkgs.add(desKey);
            }
        }
        mButtonLayout.setVisibility(View.VISIBLE);
        // Done saves and then closes; Cancel closes without saving.
        Button done = (Button) findViewById(R.id.done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                saveToPref();
                finish();
            }
        });

        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
        // Works on a shallow copy of the model's all-apps list, so removing, inserting and sorting
        // here leave the model's list unchanged.
        this.mApps = (ArrayList) this.mModel.mBgAllAppsList.data.clone();
        Launcher.hideAndPfolderAppIfNeeds(this, this.mApps);
        // Placeholder row that has only a title, which isDefault matches.
        AppInfo none = new AppInfo();
        none.title = getString(R.string.set_default);
        this.mApps.add(0, none);
        // Order: the placeholder first, then selected apps, then by collator on the title, where a
        // title not starting with an ASCII letter is replaced by WordLocaleUtils' first-letter
        // result; equal keys fall back to component name order, and null entries compare equal.
        Collections.sort(this.mApps, new Comparator() {
            @Override
            public final int compare(Object obj, Object obj2) {
                boolean secondInSelection = true;
                AppInfo appInfo = (AppInfo) obj;
                AppInfo appInfo2 = (AppInfo) obj2;
                if (appInfo == null || appInfo2 == null) {
                    return 0;
                }
                if (isDefault(appInfo.title)) {
                    return -1;
                }
                if (isDefault(appInfo2.title))
                    return 1;
                Collator instance = Collator.getInstance();
                boolean secondSelected = false;
                boolean firstSelected = false;
                if (mSelectPkgs != null && !mSelectPkgs.isEmpty()) {
                    firstSelected = mSelectPkgs.indexOf(getSelectPkgs(appInfo)) >= 0;
                    if (mSelectPkgs.indexOf(getSelectPkgs(appInfo2)) < 0)
                        secondInSelection = false;
                    secondSelected = secondInSelection;
                }
                if (firstSelected && !secondSelected)
                    return -1;
                if (secondSelected && !firstSelected)
                    return 1;
                // An empty or whitespace-only title compares as the empty string.
                String charSequence = appInfo.title.toString().trim();
                if (charSequence.length() == 0) {
                    charSequence = "";
                } else if (!charSequence.substring(0, 1).matches("[a-zA-Z]+")) {
                    charSequence = WordLocaleUtils.getIntance().getFirstLetter(charSequence);
                }
                String charSequence2 = appInfo2.title.toString().trim();
                if (charSequence2.length() == 0) {
                    charSequence2 = "";
                } else if (!charSequence2.substring(0, 1).matches("[a-zA-Z]+")) {
                    charSequence2 = WordLocaleUtils.getIntance().getFirstLetter(charSequence2);
                }
                int compare = instance.compare(charSequence, charSequence2);
                if (compare != 0) {
                    return compare;
                }
                return appInfo.componentName.compareTo(appInfo2.componentName);
            }
        });
        this.mAppAdapter = new ChoseNotificationAppActivity$SelectorAdapter(this);
        this.mListView.setAdapter(this.mAppAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Tints the status bar with the settings color, passing the action bar height, and only
        // when an action bar exists.
        if (getActionBar() != null) {
            UIUtil.setWindowStatusBarColor(getWindow(),
                    getResources().getColor(R.color.setting_primary_color), getActionBar().getHeight());
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Drops the list, drawable and title references when the activity is destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        this.mOldPkgs = null;
        this.mApps.clear();
        this.mApps = null;
        this.mDefaultDrawable = null;
        isCheckTitle = null;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow acts as back, which closes the screen without calling saveToPref.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void onPause() {
        super.onPause();
        b_2.a(this);
    }

    protected void onResume() {
        super.onResume();
        b_2.b(this);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Saves only when a real app is checked and selected: the record is the first selection key
     * plus isCheckTitle, so the key com.x;com.x.Main; and the title Mail give
     * com.x;com.x.Main;Mail; and it is written under the static key. In every other case,
     * including a checked placeholder, nothing is written and the unsaved toast shows; exceptions
     * are caught and printed.
     */
    @SuppressLint({"ShowToast"})
    protected final void saveToPref() {
        String value = SWITCH_CHOSE_NOTIFICATION_APP;
        String str = null;
        try {
            if (this.isCheckTitle != null && !this.isCheckTitle.isEmpty() && !isDefault(this.isCheckTitle) && this.mSelectPkgs != null && !this.mSelectPkgs.isEmpty() && this.mSelectPkgs.size() != 0) {
                String[] split = ((String) this.mSelectPkgs.get(0)).split(";");
                String title = this.isCheckTitle;
                StringBuffer strBuffer = new StringBuffer();
                strBuffer.append(split[0]).append(";").append(split[1]).append(";").append(title).append(";");
                str = strBuffer.toString();
            }
            if (str == null || str.equals("") || str.isEmpty()) {
                this.toast = Toast.makeText(this, R.string.pre_more_notification_unsave, Toast.LENGTH_SHORT);
                this.toast.show();
            } else {
                SettingData.setNotificationAppsPkg(this, str, value);
                this.toast = Toast.makeText(this, R.string.pre_more_notification_save, Toast.LENGTH_SHORT);
                this.toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
