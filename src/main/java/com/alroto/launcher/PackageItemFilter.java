package com.alroto.launcher;

import android.content.ComponentName;

import java.util.HashSet;

final class PackageItemFilter implements LauncherModel$ItemInfoFilter {
    final Workspace workspace;
    final HashSet val$packageNames;
    final HashSet val$cns;

    PackageItemFilter(Workspace workspace, HashSet hashSet, HashSet hashSet2) {
        this.workspace = workspace;
        val$packageNames = hashSet;
        val$cns = hashSet2;
    }

    public final boolean filterItem(ItemInfo parent, ItemInfo info,
            ComponentName cn) {
        // Matches by package name alone and records each matching component in val$cns as a side
        // effect; cn must be non-null.
        if (val$packageNames.contains(cn.getPackageName())) {
            val$cns.add(cn);
            return true;
        }
        return false;
    }
}
