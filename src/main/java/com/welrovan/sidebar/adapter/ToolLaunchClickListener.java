/*
 * Click handler for a tools row. It logs the same "sidebar_click_tools" event as the other tool
 * listeners, using the owner's context, then calls BubbleTextView.launchTool with that context.
 */
package com.welrovan.sidebar.adapter;

import android.view.View;

import com.analytics.report.EventReporter;
import com.welrovan.sidebar.BubbleTextView;

final class ToolLaunchClickListener implements View.OnClickListener {
    final ToolsHost owner;
    ToolLaunchClickListener(ToolsHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EventReporter.onEvent(this.owner.context, "sidebar_click_tools");
        BubbleTextView.launchTool(this.owner.context);
    }
}
