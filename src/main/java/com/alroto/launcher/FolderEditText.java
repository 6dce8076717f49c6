/*
 * Edit field for the folder name that ends editing when the back key is pressed.
 */
package com.alroto.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class FolderEditText extends EditText {
    private Folder mFolder;

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FolderEditText(Context context) {
        super(context);
    }

    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. onKeyPreIme sees it before the input method can use
        // it to close the keyboard. setFolder must have been called first, or mFolder is null
        // here.
        if (event.getKeyCode() == 4) {
            this.mFolder.doneEditingFolderName();
        }
        // The event still goes to the superclass, so the usual back handling follows once editing
        // is done.
        return super.onKeyPreIme(keyCode, event);
    }

    public final void setFolder(Folder folder) {
        this.mFolder = folder;
    }
}
