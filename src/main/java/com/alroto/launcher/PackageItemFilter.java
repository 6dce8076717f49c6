package com.alroto.launcher;

import android.content.ComponentName;

import java.util.HashSet;

final class PackageItemFilter implements LauncherModel$ItemInfoFilter {
    final Workspace workspace;
    final HashSet packageNames;
    final HashSet cns;

    PackageItemFilter(Workspace workspace, HashSet hashSet, HashSet hashSet2) {
        this.workspace = workspace;
        this.packageNames = hashSet;
        this.cns = hashSet2;
    }

    public final boolean filterItem(ItemInfo parent, ItemInfo info,
            ComponentName cn) {
        // Matches by package name alone and records each matching component in cns as a side
        // effect; cn must be non-null.
        if (packageNames.contains(cn.getPackageName())) {
            cns.add(cn);
            return true;
        }
        return false;
    }
}
