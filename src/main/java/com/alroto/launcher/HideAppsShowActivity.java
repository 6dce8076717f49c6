/*
 * Lists the launcher activities of the packages stored as hidden. Tapping an entry starts that
 * activity in a new task and closes the screen. The done button opens a chooser that starts from
 * the current hidden set. Its result is joined into a semicolon-terminated string, saved, and the
 * list is rebuilt from it. A static flag marks the time between resume and pause.
 */
package com.alroto.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.alroto.launcher.setting.data.SettingData;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.ArrayList;

/**
 * The hidden apps: a tap opens one, and "choose apps to hide" changes which apps are hidden.
 */
public class HideAppsShowActivity extends Activity {
    /** True while the hidden apps show. */
    public static boolean isHideAppsShow;

    /**
     * Kept in the same order as the adapter's labels, so a list position picks the matching
     * component.
     */
    private final ArrayList<ComponentName> mApps = new ArrayList<ComponentName>();

    /**
     * The launcher gets the result under the request code it passes in.
     */
    public static void startActivity(Launcher launcher, int requestCode) {
        launcher.startActivityForResult(new Intent(launcher, HideAppsShowActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applist_activity);
        final ListView list = (ListView) findViewById(R.id.appList);
        list.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(mApps.get(position)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        });
        findViewById(R.id.button_layout).setVisibility(android.view.View.VISIBLE);
        findViewById(R.id.cancel).setOnClickListener(v -> finish());
        Button choose = (Button) findViewById(R.id.done);
        choose.setText(R.string.select_app_to_hide);
        // The chooser's result comes back to onActivityResult, which applies it only for request
        // code 33 with RESULT_OK.
        choose.setOnClickListener(v -> ChoseAppsActivity.startActivityForPackageResult(this,
                SettingData.getHideAppsPkg(this), getString(R.string.select_app_to_hide)));
        showHiddenApps();
    }

    private void showHiddenApps() {
        // The stored value ends each package with ';', and the added leading ';' bounds every
        // entry on both sides. For example, "com.a;com.b;" becomes ";com.a;com.b;", so searching
        // ";com.b;" cannot match "x.com.b".
        String hidden = ";" + SettingData.getHideAppsPkg(this);
        PackageManager pm = getPackageManager();
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        // Clearing first means rebuilding after a change does not add duplicates.
        mApps.clear();
        for (ResolveInfo info : pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            // Every launcher activity of a hidden package is added, so a package with two such
            // activities shows two rows.
            if (hidden.contains(";" + info.activityInfo.packageName + ";")) {
                mApps.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                labels.add(info.loadLabel(pm));
            }
        }
        // 16 dp in pixels, so a density of 2 gives 32 px above and below each row.
        final int padding = (int) (16 * getResources().getDisplayMetrics().density);
        ((ListView) findViewById(R.id.appList)).setAdapter(new ArrayAdapter<CharSequence>(this, 0, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused and only its padding and text are reset.
                HideAppItemLayout item = convertView != null ? (HideAppItemLayout) convertView
                        : new HideAppItemLayout(HideAppsShowActivity.this);
                item.setPadding(0, padding, 0, padding);
                item.setText(getItem(position));
                return item;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 33 && resultCode == RESULT_OK) {
            StringBuilder pkgs = new StringBuilder();
            // Each package is followed by ';', so [com.a, com.b] is stored as "com.a;com.b;" and
            // an empty list stores "".
            for (String pkg : data.getStringArrayListExtra("intent_key_apps")) {
                pkgs.append(pkg).append(';');
            }
            SettingData.setHideAppsPkg(this, pkgs.toString());
            showHiddenApps();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true only between resume and pause.
        isHideAppsShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isHideAppsShow = false;
    }
}
