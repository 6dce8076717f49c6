package com.alroto.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.alroto.launcher.compat.UserHandleCompat;
import com.alroto.launcher.desktop.ChangeIconPreference;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.theme.ThemeUtil;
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
    /** The icon pack in use, read on first need; null for a built-in theme. */
    private ThemeUtil mTheme;
    private boolean mThemeRead;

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
            Bitmap themed = theme() != null ? mTheme.getIcon(componentName, entry.icon) : null;
            if (themed != null) {
                entry.icon = Utilities.createIconBitmap(new BitmapDrawable(mContext.getResources(), themed), mContext);
            }
            // A name or icon the user gave the app in the drawer's editor wins.
            ChangeIconPreference custom = ChangeIconPreference.getInstance(mContext);
            String customTitle = custom.getValue(componentName.getPackageName(), componentName.getClassName());
            if (customTitle != null) {
                entry.title = customTitle;
            }
            Bitmap customIcon = ChangeIconPreference.getBitmap(componentName.getPackageName(), componentName.getClassName());
            if (customIcon != null) {
                entry.icon = customIcon;
            }
            mCache.put(key, entry);
        }
        return entry;
    }

    /** Forgets every icon, label and the icon pack, so all are read again (a new locale or theme). */
    public synchronized void flush() {
        mCache.clear();
        mThemeRead = false;
        mTheme = null;
    }

    private ThemeUtil theme() {
        if (!mThemeRead) {
            mThemeRead = true;
            ThemeUtil theme = new ThemeUtil(true);
            try {
                theme.setThemePackage(mContext, SettingData.getThemePackageName(mContext));
                mTheme = theme;
            } catch (Exception e) {
                mTheme = null;
            }
        }
        return mTheme;
    }
}
