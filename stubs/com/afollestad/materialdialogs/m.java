// Stand-in for the obfuscated builder of the Material Dialogs library: a(View) sets the custom
// view, a(OnDismissListener) the dismiss listener, d() builds and shows a plain dialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class m {
    private final Context context;
    private View view;
    private DialogInterface.OnDismissListener dismissListener;

    public m(Context context) {
        this.context = context;
    }

    public m a(View view) {
        this.view = view;
        return this;
    }

    public m a(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public void d() {
        new AlertDialog.Builder(context).setView(view).setOnDismissListener(dismissListener).show();
    }
}
