/*
 * Click listener that carries the drawer view together with the suggested app bound to the clicked
 * icon.
 */
package com.alroto.launcher;

import android.view.View;

final class SuggestAppClickListener implements View.OnClickListener {
    final AppsCustomizePagedView paged;
    final SuggestAppInfo info;

    SuggestAppClickListener(AppsCustomizePagedView paged, SuggestAppInfo info) {
        this.paged = paged;
        this.info = info;
    }

    @Override
	public final void onClick(View view) {
    }
}
