/*
 * Click listener that asks its Workspace to add an empty screen ahead of the special screen on any
 * tap.
 */
package com.alroto.launcher;

import android.view.View;

final class AddScreenClickListener
    implements android.view.View.OnClickListener
{

    final Workspace workspace;

    public final void onClick(View view)
    {
        workspace.addEmptyScreenBeforeSpecialScreen();
    }

    AddScreenClickListener(Workspace workspace1)
    {
        workspace = workspace1;
    }
}
