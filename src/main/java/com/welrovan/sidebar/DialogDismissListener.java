/*
 * When the style dialog closes, sets the activity's title text from the stored background style.
 * Style 1 shows styleTitleDefault and any other style shows styleTitleAlternate, as onCreate does.
 */
package com.welrovan.sidebar;

import android.content.DialogInterface;

import com.welrovan.sidebar.view.BackgroundStyleView;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    final DialogOpenListener parent;

    DialogDismissListener(DialogOpenListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The style is read afresh on every dismiss, not taken from the activity's field.
        if (BackgroundStyleView.getBackgroundStyle(this.parent.activity) == 1) {
            this.parent.activity.titleText.setText(com.welrovan.sidebar.StringIds.styleTitleDefault);
        } else {
            this.parent.activity.titleText.setText(com.welrovan.sidebar.StringIds.styleTitleAlternate);
        }
    }

}
