/*
 * Keeps the launchable activities as AppInfo entries in data, and records what each package event
 * did in added, removed and modified. Each event asks the package manager for the package's
 * launcher activities. add skips a component that is already in data, so repeated adds do not make
 * duplicates. The shared icon cache fills in titles and icons, and its entries for a package are
 * removed on removal and on update.
 */
package com.alroto.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchable activities of the installed apps, and what the last package change added,
 * removed or changed.
 */
public class AllAppsList {
    public final ArrayList<AppInfo> data = new ArrayList<AppInfo>();
    final ArrayList<AppInfo> added = new ArrayList<AppInfo>();
    final ArrayList<AppInfo> removed = new ArrayList<AppInfo>();
    final ArrayList<AppInfo> modified = new ArrayList<AppInfo>();
    private final IconCache mIconCache;

    AllAppsList(IconCache iconCache) {
        mIconCache = iconCache;
    }

    /**
     * ACTION_MAIN with CATEGORY_LAUNCHER, limited to one package, gives the activities a launcher
     * would show; a package with none gives an empty list.
     */
    static List<ResolveInfo> findActivities(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    void addPackage(Context context, String packageName) {
        for (ResolveInfo info : findActivities(context, packageName)) {
            // The launcher's own activities are left out.
            if (!info.activityInfo.packageName.equals(context.getPackageName())) {
                add(new AppInfo(info, mIconCache));
            }
        }
    }

    private void add(AppInfo info) {
        // A linear scan by component, so each added app costs one pass over data.
        for (AppInfo app : data) {
            if (app.componentName.equals(info.componentName)) {
                return;
            }
        }
        data.add(info);
        added.add(info);
    }

    void removePackage(String packageName) {
        // Walks backwards so that removing index i does not shift the entries not yet visited.
        for (int i = data.size() - 1; i >= 0; i--) {
            AppInfo info = data.get(i);
            if (info.componentName.getPackageName().equals(packageName)) {
                removed.add(info);
                data.remove(i);
            }
        }
        mIconCache.removePackage(packageName);
    }

    /** Reads the package's activities again: gone ones are removed, new ones added, the rest refreshed. */
    void updatePackage(Context context, String packageName) {
        List<ResolveInfo> matches = findActivities(context, packageName);
        mIconCache.removePackage(packageName);
        for (int i = data.size() - 1; i >= 0; i--) {
            AppInfo info = data.get(i);
            if (info.componentName.getPackageName().equals(packageName)) {
                ResolveInfo match = find(matches, info.componentName);
                if (match == null) {
                    removed.add(info);
                    data.remove(i);
                } else {
                    mIconCache.getTitleAndIcon(info, match);
                    modified.add(info);
                }
            }
        }
        // Every match is offered to add; the ones kept above are already in data and are skipped,
        // so only new activities land in added.
        for (ResolveInfo match : matches) {
            add(new AppInfo(match, mIconCache));
        }
    }

    private static ResolveInfo find(List<ResolveInfo> infos, ComponentName component) {
        for (ResolveInfo info : infos) {
            if (info.activityInfo.packageName.equals(component.getPackageName())
                    && info.activityInfo.name.equals(component.getClassName())) {
                return info;
            }
        }
        return null;
    }
}
