/*
 * Toggles WhatsApp unread counting, which depends on a hosted app widget. Turning it on unchecks
 * the box again and shows a notice whose next button hands off to WhatsAppWidgetPickListener to
 * pick the widget. Turning it off deletes the stored widget id from the host and stores -1. Both
 * paths share the lazily created mWhatsAppWidgetHost on the settings activity.
 */
package com.alroto.launcher;

import android.content.res.Resources;
import android.preference.Preference;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.setting.data.SettingData;
import com.note8edge.note8launcher.galaxynote.R;

final class UnreadWhatsAppClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

UnreadWhatsAppClickListener(LauncherSetting lauchersettings) {
    this.setting = lauchersettings;
}

/**
 * Creates the host from the application context only once and starts it listening; any Exception
 * or Error from startListening is dropped and the host is kept.
 */
final void initWhatsAppWidgetHost() {
    if (this.setting.mWhatsAppWidgetHost == null) {
        this.setting.mWhatsAppWidgetHost = new WhatsAppWidgetHost(this.setting.getApplicationContext());
        try {
            this.setting.mWhatsAppWidgetHost.startListening();
        } catch (Exception localException) {
        } catch (Error localError) {
        }
    }
}

@Override
public final boolean onPreferenceClick(Preference preference) {
    if (this.setting.pref_more_unread_whatsapp_count.isChecked()) {
        this.setting.pref_more_unread_whatsapp_count.setChecked(false);
        Resources resources = this.setting.getResources();
        MaterialDialog mMaterialDialog = new MaterialDialog(this.setting);
        mMaterialDialog.setTitle(resources.getString(R.string.notice)).setMessage(resources.getString(R.string.unread_tips_select_widget)).setPositiveButton(resources.getString(R.string.unread_tips_next), new WhatsAppWidgetPickListener(this, mMaterialDialog)).show();
    } else {
        // The stored id is read first, then the host is created if needed so deleteAppWidgetId has
        // a host to call.
        int appWidgetId = SettingData.getWhatsAppWidgetId(this.setting.getApplicationContext());
        initWhatsAppWidgetHost();
        this.setting.mWhatsAppWidgetHost.deleteAppWidgetId(appWidgetId);
        // -1 replaces the deleted id in settings.
        SettingData.setWhatsAppWidgetId(this.setting.getApplicationContext(), -1);
    }
    return false;
}
}
