/*
 * Stops the UserFonts scan each time the font scan dialog is dismissed, so closing the dialog
 * without the cancel button also ends the scan.
 */
package com.alroto.launcher;

import android.content.DialogInterface;

import com.alroto.launcher.data.UserFonts;

final class FontScanDismissListener implements DialogInterface.OnDismissListener {
    final FontScanClickListener clickListener;
    final UserFonts userFonts;

    FontScanDismissListener(FontScanClickListener fontscanclicklistener, UserFonts userfonts) {
        this.clickListener = fontscanclicklistener;
        this.userFonts = userfonts;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.userFonts.StopScaning();
    }
}
