package com.alroto.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.alroto.launcher.compat.UserHandleCompat;
import com.alroto.launcher.util.ComponentKey;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The icons and labels of the installed apps, read from the package manager once and kept until
 * the app changes.
 */
public class IconCache {
    private static class CacheEntry {
        Bitmap icon;
        String title;
    }

    private final Context mContext;
    private final PackageManager mPackageManager;
    private final HashMap<ComponentKey, CacheEntry> mCache = new HashMap<ComponentKey, CacheEntry>();
    private Bitmap mDefaultIcon;

    IconCache(Context context) {
        mContext = context;
        mPackageManager = context.getPackageManager();
    }

    /** The system's default app icon, at the highest density. */
    public Drawable getFullResDefaultActivityIcon() {
        return Resources.getSystem().getDrawableForDensity(android.R.mipmap.sym_def_app_icon, DisplayMetrics.DENSITY_XXXHIGH);
    }

    private Bitmap getDefaultIcon() {
        if (mDefaultIcon == null) {
            mDefaultIcon = Utilities.createIconBitmap(getFullResDefaultActivityIcon(), mContext);
        }
        return mDefaultIcon;
    }

    /** Forgets every icon and label, so they are read again (in a new locale, say). */
    public synchronized void flush() {
        mCache.clear();
    }

    /** Replaces the cached icon and label of a component; a null one stays as it was. */
    public synchronized void resetComponentNameCache(ComponentKey key, Bitmap icon, String title) {
        CacheEntry entry = mCache.get(key);
        if (entry == null) {
            entry = new CacheEntry();
            entry.icon = getDefaultIcon();
            mCache.put(key, entry);
        }
        if (icon != null) {
            entry.icon = icon;
        }
        if (title != null) {
            entry.title = title;
        }
    }

    synchronized void getTitleAndIcon(AppInfo application, ResolveInfo info) {
        CacheEntry entry = cacheLocked(application.componentName, info);
        application.title = entry.title;
        application.iconBitmap = entry.icon;
    }

    /** The icon of the activity the intent starts, or the default icon when none does. */
    synchronized Bitmap getIcon(Intent intent) {
        ComponentName component = intent != null ? intent.getComponent() : null;
        ResolveInfo info = component != null ? mPackageManager.resolveActivity(intent, 0) : null;
        if (info == null || info.activityInfo == null) {
            return getDefaultIcon();
        }
        return cacheLocked(component, info).icon;
    }

    /** Forgets the entries of one package, so its new icons and labels are read again. */
    synchronized void removePackage(String packageName) {
        for (ComponentKey key : new ArrayList<ComponentKey>(mCache.keySet())) {
            if (key.componentName.getPackageName().equals(packageName)) {
                mCache.remove(key);
            }
        }
    }

    private CacheEntry cacheLocked(ComponentName componentName, ResolveInfo info) {
        ComponentKey key = new ComponentKey(componentName, UserHandleCompat.myUserHandle());
        CacheEntry entry = mCache.get(key);
        if (entry == null) {
            entry = new CacheEntry();
            CharSequence label = info.loadLabel(mPackageManager);
            entry.title = label != null ? label.toString() : componentName.getShortClassName();
            Drawable icon = info.loadIcon(mPackageManager);
            entry.icon = icon != null ? Utilities.createIconBitmap(icon, mContext) : getDefaultIcon();
            mCache.put(key, entry);
        }
        return entry;
    }
}
