/*
 * Starts a scan for font packages when its preference is clicked. It builds a dialog that shows
 * the package being scanned and a count of fonts found. Cancel goes to FontScanCancelListener and
 * dismiss to FontScanDismissListener, and both stop the scan. A FontScanHandler handed to
 * UserFonts carries progress back into the dialog's text views.
 */
package com.alroto.launcher;

import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import com.alroto.launcher.data.UserFonts;
import com.alroto.launcher.dialog.MaterialDialog;
import com.note8edge.note8launcher.galaxynote.R;

final class FontScanClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

FontScanClickListener(LauncherSetting lauchersettings) {
    this.setting = lauchersettings;
}

@Override
public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.GAOnPreferenceClick(preference);
    // Any exception while building the dialog or starting the scan is swallowed silently.
    try {
        View contentView = this.setting.getLayoutInflater().inflate(R.layout.theme_scan_font_dialog, null);
        TextView pkgNameView = (TextView) contentView.findViewById(R.id.theme_scan_font_pakge);
        TextView countView = (TextView) contentView.findViewById(R.id.theme_scan_font_count);
        // The count shows 0 until the handler posts its first update.
        countView.setText(this.setting.getString(R.string.pref_theme_scan_font_count, new Object[]{Integer.valueOf(0)}));
        UserFonts userfonts = UserFonts.GetInstance();
        MaterialDialog dialog = new MaterialDialog(this.setting);
        dialog.setTitle(R.string.pref_theme_scan_font_title).setContentView(contentView).setNegativeButton(R.string.cancel, new FontScanCancelListener(this, userfonts, dialog)).setOnDismissListener(new FontScanDismissListener(this, userfonts)).show();
        // The scan starts only after the dialog is shown, with the handler bound to that dialog's
        // views.
        userfonts.ScanAvailablePkg(this.setting, new FontScanHandler(this, pkgNameView, countView, dialog));
    } catch (Exception e) {
    }
    return false;
}
}
