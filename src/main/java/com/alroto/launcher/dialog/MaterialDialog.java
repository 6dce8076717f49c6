/*
 * Builds a title-less Dialog from the material_dialog layout and keeps handles to its title,
 * message, content frame and two buttons. The chained setters fill these in before show(). The
 * text setters hide their view when given null, setContentView moves a view into the content
 * frame, and setView replaces the whole layout, after which the title, message, content and
 * buttons are no longer part of the window. A button click either runs the caller's listener or
 * dismisses the dialog.
 */
package com.alroto.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * A dialog with title, message, a content view and two buttons. Every setter returns the dialog
 * so calls chain. A button without listener just closes the dialog; a listener closes it itself.
 */
public class MaterialDialog {
    private final Dialog mDialog;
    private final TextView mTitle;
    private final TextView mMessage;
    private final FrameLayout mContent;
    private final Button mPositive;
    private final Button mNegative;

    public MaterialDialog(Context context) {
        mDialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, or the platform throws; dropping
        // the system title leaves only the layout's own title view.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent; setContentView below attaches the root to the dialog's
        // window.
        View root = LayoutInflater.from(context).inflate(R.layout.material_dialog, null);
        mTitle = (TextView) root.findViewById(R.id.material_dialog_title);
        mMessage = (TextView) root.findViewById(R.id.material_dialog_message);
        mContent = (FrameLayout) root.findViewById(R.id.material_dialog_content);
        mPositive = (Button) root.findViewById(R.id.material_dialog_positive);
        mNegative = (Button) root.findViewById(R.id.material_dialog_negative);
        mDialog.setContentView(root);
    }

    public MaterialDialog setTitle(int resId) {
        return setTitle(mDialog.getContext().getText(resId));
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitle.setText(title);
        // A null title collapses the view with GONE so it takes no space; any non-null text, even
        // an empty one, keeps it visible.
        mTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        return setMessage(mDialog.getContext().getText(resId));
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(message == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /** view becomes the body between message and buttons. */
    public MaterialDialog setContentView(View view) {
        mContent.removeAllViews();
        // A view can have only one parent, and addView throws for a view that still has one, so it
        // is detached from its old parent first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContent.addView(view);
        // Made visible on every call, whatever visibility the layout gave the frame.
        mContent.setVisibility(View.VISIBLE);
        return this;
    }

    /** view becomes the whole dialog, without title or buttons. */
    public MaterialDialog setView(View view) {
        // Replaces the inflated root, so the views found in the constructor leave the window and
        // later setTitle or button calls change views that are not shown.
        mDialog.setContentView(view);
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return setButton(mPositive, mDialog.getContext().getText(resId), listener);
    }

    public MaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        return setButton(mPositive, text, listener);
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return setButton(mNegative, mDialog.getContext().getText(resId), listener);
    }

    private MaterialDialog setButton(Button button, CharSequence text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // A null listener gets a default that only dismisses; a caller's listener replaces it
        // completely, so that listener must call dismiss() itself to close the dialog.
        button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Set on the underlying Dialog, so it also fires when the default button handler
        // dismisses.
        mDialog.setOnDismissListener(listener);
        return this;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
