package com.welrovan.sidebar;

import android.view.View;

import com.welrovan.sidebar.view.BackgroundStyleView;

/**
 * Opens the background style picker in a dialog, and refreshes the title when the dialog closes.
 */
final class DialogOpenListener implements View.OnClickListener {

    final SiderBarConfigActivity activity;

    DialogOpenListener(SiderBarConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new com.afollestad.materialdialogs.m(this.activity)
                .a(new BackgroundStyleView(this.activity).getContentView())
                .a(new DialogDismissListener(this))
                .d();
    }

}
