package com.alroto.launcher;

import android.view.View;

import com.alroto.launcher.setting.pref.DesktopScreenManagementPrefActivity;

/**
 * Click handler that shows helpHowAddDesktopDialog with the launcher as its host.
 */
final class Workspace$12 implements android.view.View.OnClickListener {
    final Workspace this$0;

    Workspace$12(Workspace workspace2) {
        this$0 = workspace2;
    }

    public final void onClick(View v) {
        DesktopScreenManagementPrefActivity.helpHowAddDesktopDialog(this$0.mLauncher);
    }
}
