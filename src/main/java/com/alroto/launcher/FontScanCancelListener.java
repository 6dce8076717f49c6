/*
 * Handles the cancel button of the font scan dialog: it stops the running UserFonts scan, then
 * closes the dialog.
 */
package com.alroto.launcher;

import android.view.View;

import com.alroto.launcher.data.UserFonts;
import com.alroto.launcher.dialog.MaterialDialog;

final class FontScanCancelListener implements View.OnClickListener {
    final FontScanClickListener clickListener;
    final UserFonts userFonts;
    final MaterialDialog dialog;

    /**
     * Built by FontScanClickListener with the same UserFonts instance and dialog that the scan
     * reports to.
     */
    FontScanCancelListener(FontScanClickListener fontscanclicklistener, UserFonts userfonts, MaterialDialog materialdialog) {
        this.clickListener = fontscanclicklistener;
        this.userFonts = userfonts;
        this.dialog = materialdialog;
    }

    @Override
    public final void onClick(View view) {
        this.userFonts.StopScaning();
        this.dialog.dismiss();
    }
}
