/*
 * Click listener that switches its Workspace into overview mode through enterOverviewMode on any
 * tap.
 */
package com.alroto.launcher;

import android.view.View;

final class OverviewClickListener
    implements android.view.View.OnClickListener
{

    final Workspace workspace;

    public final void onClick(View view)
    {
        workspace.enterOverviewMode();
    }

    OverviewClickListener(Workspace workspace1)
    {
        workspace = workspace1;
    }
}
