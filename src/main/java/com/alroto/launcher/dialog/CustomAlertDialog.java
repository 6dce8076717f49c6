package com.alroto.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * A plain dialog around one view; the view is attached at once, so its layout params can be
 * changed before show().
 */
public class CustomAlertDialog {
    private final Dialog mDialog;
    private final ViewGroup mContainer;

    public CustomAlertDialog(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog, null);
        mContainer = (ViewGroup) root.findViewById(R.id.custom_alert_dialog_container);
        mDialog.setContentView(root);
    }

    public void setView(View view) {
        mContainer.removeAllViews();
        mContainer.addView(view);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
