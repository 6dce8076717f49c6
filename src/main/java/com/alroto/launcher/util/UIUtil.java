package com.alroto.launcher.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.setting.data.SettingData;
import com.note8edge.note8launcher.galaxynote.R;

/**
 * Window and dialog helpers of the settings screens.
 */
public final class UIUtil {

    private UIUtil() {
    }

    /**
     * Paints the status bar in color (Android 5 and later; older systems keep theirs). The action
     * bar height only served the tint of translucent bars on Android 4.4.
     */
    public static void setWindowStatusBarColor(Window window, int color, int actionBarHeight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Tells that the desktop is locked and offers to unlock it until the screen goes off.
     * alreadyOpen[0] is true while the dialog shows, so a second edit opens no second dialog.
     */
    public static void showDesktopLockDialog(final Context launcher, final boolean[] alreadyOpen) {
        if (alreadyOpen[0]) {
            return;
        }
        final MaterialDialog dialog = new MaterialDialog(launcher);
        dialog.setTitle(R.string.desktop_locked_title)
                .setMessage(R.string.desktop_locked_message)
                .setPositiveButton(R.string.desktop_unlock, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingData.setDesktopUnLockDesktop(launcher, true);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        alreadyOpen[0] = false;
                    }
                });
        alreadyOpen[0] = true;
        dialog.show();
    }
}
