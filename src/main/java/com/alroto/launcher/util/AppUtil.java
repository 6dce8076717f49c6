package com.alroto.launcher.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.alroto.launcher.LauncherAppState;
import com.alroto.launcher.dialog.MaterialDialog;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.advertising.AdAppRecommendActivity;
import com.s8.advertising.ProFeatureManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * App-wide helpers: versions, other apps, the store, sharing and the premium gate.
 */
public final class AppUtil {

    private AppUtil() {
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * True when this version is newer than the one recorded at install (key_primary_version,
     * written by LauncherApplication) or by the last setCurrentVersion: the user came by an update.
     */
    public static boolean isOldUser(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("key_primary_version", 0) < getVersionCode(context);
    }

    /** Records this version, so isOldUser answers false until the next update. */
    public static void setCurrentVersion(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("key_primary_version", getVersionCode(context))
                .putLong("key_current_version_install_time", System.currentTimeMillis())
                .commit();
    }

    /** "pkg/cls;pkg/cls;" as components; entries that name none are skipped. */
    public static ArrayList<ComponentName> getComponentNameList(String flattened) {
        ArrayList<ComponentName> list = new ArrayList<ComponentName>();
        if (flattened != null) {
            for (String entry : flattened.split(";")) {
                ComponentName cn = ComponentName.unflattenFromString(entry);
                if (cn != null) {
                    list.add(cn);
                }
            }
        }
        return list;
    }

    public static boolean isChineseLang() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isInstalledPackage(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True only when the paid key app pkg is installed, signed with this app's certificate and
     * holds the key permission it declares.
     */
    public static boolean isInstallPaidApk(Context context, String pkg, String permission) {
        PackageManager pm = context.getPackageManager();
        return isInstalledPackage(context, pkg)
                && pm.checkSignatures(context.getPackageName(), pkg) == PackageManager.SIGNATURE_MATCH
                && pm.checkPermission(permission, pkg) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The premium gate: answers false when feature key is unlocked or the paid key app is
     * installed; else shows the premium dialog, which offers the key app's store page and the
     * free unlock through the picks, and answers true so the caller stops. Given a context that
     * is no activity, it shows the dialog on the main thread in the running launcher's window.
     */
    public static boolean showPremiumDialog(final Context context, final String key) {
        if (ProFeatureManager.isUnlocked(context, key)
                || isInstallPaidApk(context, "com.alroto.launcher.prokey", "com.alroto.launcher.PREMIUN_KEY")) {
            return false;
        }
        if (!(context instanceof Activity)) {
            final Context launcher = (Context) LauncherAppState.getInstance().getModel().getCallbacks();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showPremiumDialog(launcher, key);
                }
            });
            return true;
        }
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.premium_title).setMessage(R.string.premium_message)
                .setPositiveButton(R.string.premium_get_key, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        gotoGooglePlay(context, "com.alroto.launcher.prokey");
                    }
                })
                .setNegativeButton(R.string.cancel, null);
        // The free unlock: the picks open with the feature's key; the unlock itself is ProFeatureManager's.
        Button freeUnlock = new Button(context);
        freeUnlock.setId(R.id.premium_free_unlock);
        freeUnlock.setText(R.string.premium_free_unlock);
        freeUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(context, new Intent(context, AdAppRecommendActivity.class).putExtra("extra_unlock_key", key));
            }
        });
        dialog.setContentView(freeUnlock);
        dialog.show();
        return true;
    }

    /** Marks the user free of ads; it unlocks no premium feature. */
    public static void setAdPrime(Context context, boolean prime) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_ad_prime", prime).commit();
    }

    private static void startActivity(Context context, Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The store page of pkg, in the Play Store app or else in the browser. */
    public static void gotoGooglePlay(Context context, String pkg) {
        try {
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            gotoGooglePlayByUrl(context, "https://play.google.com/store/apps/details?id=" + pkg);
        }
    }

    /** url in the Play Store app when it can open it, else in the browser. */
    public static void gotoGooglePlayByUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(context, new Intent(intent).setPackage("com.android.vending"));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(context, intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /** Shares the store link of app pkg, called title, as the launcher's menu "Share" does. */
    private static void shareStoreLink(Context context, CharSequence title, String pkg) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_app_title))
                .putExtra(Intent.EXTRA_TEXT, String.format(context.getString(R.string.share_app_content), title, pkg));
        startActivity(context, Intent.createChooser(send, context.getString(R.string.share_app_via)));
    }

    public static void shareApp(Context context) {
        shareStoreLink(context, context.getString(R.string.app_name), context.getPackageName());
    }

    public static void shareThemeApp(Context context, String themeName, String themePkg) {
        shareStoreLink(context, themeName, themePkg);
    }

    public static void startSendToEmailIntent(Context context, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to))
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, body);
        try {
            startActivity(context, intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /** Asks the system to uninstall pkg. */
    public static void uninstalledApp(Context context, String pkg) {
        startActivity(context, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg)));
    }

    /** Sets the drawable resId of res (an icon pack's, say) as the wallpaper. */
    public static void setWallpaperByResId(Context context, Resources res, int resId) {
        InputStream in = null;
        try {
            in = res.openRawResource(resId);
            WallpaperManager.getInstance(context).setStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(in);
        }
    }

    /**
     * Turns mobile data on or off where the system still lets an app do so (Android 4.4 and
     * earlier); elsewhere it opens the system's mobile data settings.
     */
    public static void setMobileConnected(Context context, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            ConnectivityManager.class.getMethod("setMobileDataEnabled", boolean.class).invoke(cm, connected);
        } catch (Exception e) {
            startActivity(context, new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
        }
    }
}
