/*
 * Runnable that shows the premium dialog for ProFeatureManager.pendingPackage, using the
 * application-wide context. The package is read at run time, so the most recent request is the one
 * shown.
 */
package com.s8.advertising;

import com.alroto.launcher.LauncherApplication;
import com.alroto.launcher.util.AppUtil;

final class ShowPremiumDialogTask implements Runnable {
    final ProFeatureManager owner;

    ShowPremiumDialogTask(ProFeatureManager proFeatureManager) {
        owner = proFeatureManager;
    }

    @Override
    public final void run() {
        String TAG = ProFeatureManager.TAG;

        AppUtil.showPremiumDialog(LauncherApplication.getContext(), owner.pendingPackage);
    }
}
