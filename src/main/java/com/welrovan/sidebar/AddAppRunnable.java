/*
 * Appends one prebuilt AppItem to the activity's app list, makes that list the displayed one, and
 * redraws the list when an adapter already exists.
 */
package com.welrovan.sidebar;

final class AddAppRunnable implements Runnable {
  final AppInfoHandler handler;

  final com.battery.model.AppItem item;

  AddAppRunnable(AppInfoHandler handler, final com.battery.model.AppItem object) {
    this.handler = handler;
    this.item = object;
  }

  @Override
  public final void run() {
    this.handler.activity.app.add(this.item);
    // mAppsListItem becomes the same list object as app, so the adapter, which reads
    // mAppsListItem, sees the new item.
    this.handler.activity.mAppsListItem = this.handler.activity.app;
    if (this.handler.activity.mInstallAdapter != null)
    {
      this.handler.activity.mInstallAdapter.notifyDataSetChanged();
    }
  }
}
