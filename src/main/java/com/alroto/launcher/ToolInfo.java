/*
 * Holds one notification toolbar slot: its icon, its label, the operation code sent to
 * LauncherService on tap, the raw list entry, and the slot's parent, image and text view ids.
 */
package com.alroto.launcher;

import android.graphics.Bitmap;

final class ToolInfo
{
  Bitmap bitmap;
  String title;
  int notify;
  int parentId;
  int imageId;
  int textId;
  String tabStr;
  final LauncherService service;

  public ToolInfo(LauncherService service, Bitmap bitmap, String title, int notify, String tabStr, int parentId, int imageId, int textId)
  {
	this.service = service;
    this.bitmap = bitmap;
    this.title = title;
    this.tabStr = tabStr;
    this.notify = notify;
    this.parentId = parentId;
    this.imageId = imageId;
    this.textId = textId;
  }
}
