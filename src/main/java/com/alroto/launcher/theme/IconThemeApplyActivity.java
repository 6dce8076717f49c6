/*
 * Confirms and applies an icon theme whose package is passed in the launching intent. onCreate
 * reads the package, display name and style extras, then shows a dialog asking the user to apply
 * the named theme. Cancel just closes the activity; OK calls setTheme, returns RESULT_OK and
 * closes. setTheme saves the theme name and package in SettingData and, when the theme package
 * supplies a wallpaper, installs it.
 */
package com.alroto.launcher.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.b.a.b_2;
import com.alroto.launcher.LauncherApplication;
import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.AppUtil;
import com.note8edge.note8launcher.galaxynote.R;

public class IconThemeApplyActivity extends Activity {
    private String mStype;
    String mPackageName;
    String mAppName;
    /**
     * Prefers the name passed in the intent and falls back to the installed application's label.
     * It returns an empty string when neither is available, for example when the package is not
     * installed.
     */
    private String getAppName(final Intent intent) {
        String appName = intent.getStringExtra("com.alroto.launcher.theme.EXTRA_NAME");
        if (appName == null && mPackageName != null) {
            final PackageManager pm = getPackageManager();
            try {
                ApplicationInfo info = pm.getApplicationInfo(mPackageName, PackageManager.GET_META_DATA);
                appName = pm.getApplicationLabel(info).toString();
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return appName == null ? "" : appName;

    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent != null) {
            mPackageName = intent.getStringExtra("com.alroto.launcher.theme.EXTRA_PKG");
            mAppName = getAppName(intent);
            mStype = intent.getStringExtra("com.alroto.launcher.theme.EXTRA_STYLE");
        }
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.icon_theme_apply_dialog_title)
        .setMessage(getString(R.string.icon_theme_apply_dialog_msg, mAppName))
        .setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
                finish();
            }
        })
        .setPositiveButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                setTheme();
                setResult(RESULT_OK);
                dialog.dismiss();
                finish();
            }
        }).show();

    }
    @Override
    protected void onDestroy() {
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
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
    protected final void setTheme() {
        if (mPackageName != null) {
            // The Handler is bound to the thread calling setTheme, here the UI thread from the
            // button click, so the settings and wallpaper work runs after the click handler
            // returns.
            final Handler mHander = new Handler();
            mHander.post(new Runnable() {
                public void run() {
                    SettingData.setThemeAppName(IconThemeApplyActivity.this, mAppName);
                    SettingData.setThemePackageName(IconThemeApplyActivity.this, mPackageName);
                    try {
                        // Settings are written before this step, so they are kept even if the
                        // package cannot be opened or its wallpaper lookup fails; any exception
                        // here is only logged.
                        final Context pkgContext = createPackageContext(mPackageName, Context.CONTEXT_IGNORE_SECURITY);
                        final Resources resources = pkgContext.getResources();
                        // getIdentifier returns 0 for a missing resource, hence the id > 0 checks.
                        // The lookup has two steps: the string "theme_wallpaper" holds the name of
                        // a drawable, so a value of "wall_a" leads to the drawable resource
                        // "wall_a" in the same package.
                        int id = resources.getIdentifier("theme_wallpaper", "string", mPackageName);
                        if (id > 0) {
                            final String wallpaperResName = resources.getString(id);
                            id = resources.getIdentifier(wallpaperResName, "drawable", mPackageName);
                            if (id > 0) {
                                AppUtil.setWallpaperByResId(LauncherApplication.getContext(), resources, id);
                            }
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
