/*
 * Opens a MaterialDialog whose content is a new BackgroundStyleView. It attaches a
 * DialogDismissListener, so the activity's title text is refreshed when the dialog goes away.
 */
package com.welrovan.sidebar;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welrovan.sidebar.view.BackgroundStyleView;

final class DialogOpenListener implements View.OnClickListener {

    final SiderBarConfigActivity activity;

    DialogOpenListener(SiderBarConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new MaterialDialog.Builder(this.activity)
                .customView(new BackgroundStyleView(this.activity).getContentView(), false)
                .dismissListener(new DialogDismissListener(this))
                .show();
    }

}
