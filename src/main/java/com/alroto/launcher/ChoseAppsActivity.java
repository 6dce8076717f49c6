/*
 * Lets the user check several launchable apps and returns the choice to the calling activity. Each
 * static starter packs a mode, a semicolon-separated checked list, an excluded-package list and a
 * title into the intent. onCreate lists launcher activities sorted by label, drops excluded
 * packages and pre-checks entries whose key matches. Done collects the checked rows and answers
 * under intent_key_apps in the shape the mode selects; Cancel finishes without setting a result.
 */
package com.alroto.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.note8edge.note8launcher.galaxynote.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks several apps from a checked list. It answers in the form its caller asked for: the
 * packages (request 33), the components (request 34), or the components as "pkg/cls;" text.
 */
public class ChoseAppsActivity extends Activity {
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_CHECKED = "checked";
    private static final String EXTRA_EXCLUDED = "excluded";
    private static final int MODE_PACKAGES = 0;
    private static final int MODE_COMPONENTS = 1;
    private static final int MODE_TEXT = 2;

    private final ArrayList<ComponentName> mApps = new ArrayList<ComponentName>();

    /** Checked packages in "pkg;pkg;"; answers an ArrayList of packages under intent_key_apps. */
    public static void startActivityForPackageResult(Context context, String checked, String title) {
        start(context, MODE_PACKAGES, checked, "", title, 33);
    }

    /** Answers an ArrayList of ComponentName under intent_key_apps. */
    public static void startActivityForComponentNameResult(Activity activity, ArrayList checked, String title) {
        // The raw list must hold only ComponentName objects, since joinComponents casts each
        // element.
        start(activity, MODE_COMPONENTS, joinComponents(checked), "", title, 34);
    }

    /** Leaves out the packages in "pkg;pkg;"; answers "pkg/cls;pkg/cls;" under intent_key_apps. */
    public static void startActivityForComponentNameResult(Context context, List<ComponentName> checked,
            String excludedPkgs, String title, int requestCode) {
        start(context, MODE_TEXT, joinComponents(checked), excludedPkgs, title, requestCode);
    }

    /**
     * Ends every entry with a semicolon, so two components give "a/b;c/d;" and an empty list gives
     * an empty string.
     */
    private static String joinComponents(List checked) {
        StringBuilder text = new StringBuilder();
        for (Object component : checked) {
            text.append(((ComponentName) component).flattenToString()).append(';');
        }
        return text.toString();
    }

    /**
     * The context must be an Activity, because the result is delivered through
     * startActivityForResult; any other context makes the cast throw.
     */
    private static void start(Context context, int mode, String checked, String excluded, String title, int requestCode) {
        Intent intent = new Intent(context, ChoseAppsActivity.class).putExtra(EXTRA_MODE, mode)
                .putExtra(EXTRA_CHECKED, checked).putExtra(EXTRA_EXCLUDED, excluded)
                .putExtra(Intent.EXTRA_TITLE, title);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applist_activity);
        setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        final int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_PACKAGES);
        // The leading semicolon fences every entry on both sides: "a;b;" becomes ";a;b;", so
        // contains(";a;") matches whole names only and "a" never matches inside "ab".
        String checked = ";" + getIntent().getStringExtra(EXTRA_CHECKED);
        String excluded = ";" + getIntent().getStringExtra(EXTRA_EXCLUDED);

        PackageManager pm = getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        // Sorting before the rows are built keeps mApps index i aligned with list row i, which the
        // check loops rely on.
        Collections.sort(infos, new ResolveInfo.DisplayNameComparator(pm));
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        for (ResolveInfo info : infos) {
            String pkg = info.activityInfo.packageName;
            if (!excluded.contains(";" + pkg + ";")) {
                mApps.add(new ComponentName(pkg, info.activityInfo.name));
                labels.add(info.loadLabel(pm));
            }
        }
        final ListView list = (ListView) findViewById(R.id.appList);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < mApps.size(); i++) {
            ComponentName app = mApps.get(i);
            // Package mode matches bare package names, the other modes match flattened "pkg/cls"
            // names, mirroring how each starter encoded the checked list.
            String key = mode == MODE_PACKAGES ? app.getPackageName() : app.flattenToString();
            list.setItemChecked(i, checked.contains(";" + key + ";"));
        }
        findViewById(R.id.button_layout).setVisibility(android.view.View.VISIBLE);
        findViewById(R.id.cancel).setOnClickListener(v -> finish());
        findViewById(R.id.done).setOnClickListener(v -> {
            ArrayList<String> packages = new ArrayList<String>();
            ArrayList<ComponentName> components = new ArrayList<ComponentName>();
            for (int i = 0; i < mApps.size(); i++) {
                if (list.isItemChecked(i)) {
                    components.add(mApps.get(i));
                    // One app can have several launcher activities, so packages are deduplicated
                    // while components keep every checked row.
                    if (!packages.contains(mApps.get(i).getPackageName())) {
                        packages.add(mApps.get(i).getPackageName());
                    }
                }
            }
            Intent result = new Intent();
            // Package mode answers a string list, component mode a parcelable list, and any other
            // mode the joined "pkg/cls;" text.
            if (mode == MODE_PACKAGES) {
                result.putStringArrayListExtra("intent_key_apps", packages);
            } else if (mode == MODE_COMPONENTS) {
                result.putParcelableArrayListExtra("intent_key_apps", components);
            } else {
                result.putExtra("intent_key_apps", joinComponents(components));
            }
            setResult(RESULT_OK, result);
            finish();
        });
    }
}
