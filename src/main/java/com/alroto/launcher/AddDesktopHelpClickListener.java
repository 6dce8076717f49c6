/*
 * Handles a tap by calling DesktopScreenManagementPrefActivity.helpHowAddDesktopDialog with the
 * workspace's launcher; the tapped view itself is ignored.
 */
package com.alroto.launcher;

import android.view.View;

import com.alroto.launcher.setting.pref.DesktopScreenManagementPrefActivity;

final class AddDesktopHelpClickListener implements android.view.View.OnClickListener {
    final Workspace workspace;

    AddDesktopHelpClickListener(Workspace workspace) {
        this.workspace = workspace;
    }

    public final void onClick(View v) {
        DesktopScreenManagementPrefActivity.helpHowAddDesktopDialog(workspace.mLauncher);
    }
}
