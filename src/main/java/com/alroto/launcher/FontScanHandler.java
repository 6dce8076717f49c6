/*
 * Receives font scan progress and mirrors it in the scan dialog. Each message carries a
 * UserFonts.WorkerArgs in obj and a step code in arg1: 1 shows the package being scanned, 2 the
 * running font count, and 3 ends the scan. On 3 it refreshes the font selector when results were
 * saved and closes the dialog.
 */
package com.alroto.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.alroto.launcher.data.UserFonts.WorkerArgs;
import com.alroto.launcher.dialog.MaterialDialog;
import com.note8edge.note8launcher.galaxynote.R;

final class FontScanHandler extends Handler {
    final FontScanClickListener clickListener;
    final TextView pkgNameView;
    final TextView countView;
    final MaterialDialog dialog;

    FontScanHandler(FontScanClickListener fontscanclicklistener, TextView textview, TextView textview_0, MaterialDialog materialdialog) {
        this.clickListener = fontscanclicklistener;
        this.pkgNameView = textview;
        this.countView = textview_0;
        this.dialog = materialdialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast expects WorkerArgs in every message; any other obj type throws
        // ClassCastException.
        WorkerArgs workerargs = (WorkerArgs) msg.obj;
        switch (msg.arg1) {
            case 1:
                this.pkgNameView.setText(workerargs.PkgName);
                break;
            case 2:
                // For example, PkgCount 12 renders pref_theme_scan_font_count with 12 as its
                // argument.
                this.countView.setText(this.clickListener.setting.getString(R.string.pref_theme_scan_font_count, new Object[]{Integer.valueOf(workerargs.PkgCount)}));
                break;
            case 3:
                // The font list is reset only when the scan saved results and the select-font
                // preference exists.
                if (workerargs.isSave && this.clickListener.setting.pref_theme_select_font != null) {
                    this.clickListener.setting.pref_theme_select_font.resetArrayList();
                }
                try {
                    // Only a showing dialog is dismissed, and any exception from dismissing is
                    // ignored; arg1 values other than 1 to 3 change nothing.
                    if (this.dialog != null && this.dialog.isShowing()) {
                        this.dialog.dismiss();
                        break;
                    }
                } catch (Exception localException) {
                    break;
                }
                break;
        }
    }
}
