/*
 * Handles the next button of the WhatsApp widget notice: it allocates a widget id from the shared
 * host, asks the system widget picker to fill that id, and closes the notice.
 */
package com.alroto.launcher;

import android.content.Intent;
import android.view.View;

import com.alroto.launcher.dialog.MaterialDialog;

final class WhatsAppWidgetPickListener implements View.OnClickListener {
    final UnreadWhatsAppClickListener listener;
    final MaterialDialog dialog;

    WhatsAppWidgetPickListener(UnreadWhatsAppClickListener unreadwhatsappclicklistener, MaterialDialog mMaterialDialog) {
        this.listener = unreadwhatsappclicklistener;
        this.dialog = mMaterialDialog;
    }

    @Override
    public final void onClick(View view) {
        Intent pickIntent = new Intent();
        pickIntent.setAction("android.appwidget.action.APPWIDGET_PICK");
        // The host has to exist before allocating, since mWhatsAppWidgetHost may still be null on
        // first use.
        this.listener.initWhatsAppWidgetHost();
        // The id goes in the appWidgetId extra, the key the widget pick action reads.
        pickIntent.putExtra("appWidgetId", this.listener.setting.mWhatsAppWidgetHost.allocateAppWidgetId());
        // request code under which the picked widget comes back to the settings screen
        this.listener.setting.startActivityForResult(pickIntent, 1110);
        this.dialog.dismiss();
    }
}
