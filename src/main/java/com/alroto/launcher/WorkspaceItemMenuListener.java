/*
 * Handles the choices of a long-press quick-action menu for one workspace or dock item.
 * onActionClick receives an action code and derives the item's package name when it has one. It
 * then dispatches to app details, removal, uninstall, widget resize, icon editing, sharing,
 * gesture setup or widget settings. The item, its view and the owning Workspace are fixed at
 * construction. Most branches log an analytics event whose label depends on whether the item's
 * container is -100 (Desktop) or -101 (Dock).
 */
package com.alroto.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.AppUtil;
import com.alroto.launcher.widget.HotseatCellLayout;
import com.alroto.launcher.widget.QuickAction;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.request.AnalyticsTracker;
import com.s8.advertising.ProFeatureManager;
import com.s8.widget.clock.ClockSettingActivity;
import com.s8.widget.freestyle.FreeStyleSettingActivity;

import java.util.ArrayList;

final class WorkspaceItemMenuListener implements QuickAction.onActionListener
{
    final Workspace workspace;
    final ItemInfo info;
    /**
     * view is the item's icon view, used by the edit-icon branch; the remove and resize branches
     * act instead on the view passed to onActionClick.
     */
    final View view;

    WorkspaceItemMenuListener(Workspace workspace1, ItemInfo iteminfo, View view1)
    {
        workspace = workspace1;
        info = iteminfo;
        view = view1;
    }

    // The private folder may not be removed while it still holds apps.
    private boolean unRemoveAboutPFolder(ItemInfo itemInfo)
    {
        // Returns true, after showing the notice dialog, only for a FolderInfo with itemType -4
        // whose stored private-folder list has a non-null component. An empty list, or one holding
        // only nulls, lets removal go ahead, and other items are never blocked.
        boolean blocked = false;
        if(itemInfo instanceof FolderInfo && itemInfo.itemType == -4)
        {
            ArrayList list = AppUtil.getComponentNameList(SettingData.getCommonPrivateFolderApps(workspace.mLauncher));
            boolean hasApps = false;
            if(!list.isEmpty())
            {
                // The loop stops at the first non-null entry; e.g. a list [null, X] sets hasApps
                // at index 1.
                for(int index = 0; index < list.size(); index++)
                {
                    if(list.get(index) != null)
                    {
                        hasApps = true;
                        break;
                    }
                }
            }
            if(hasApps)
            {
                EditModePagedView.showPFolderUnRemoveNotifyDialog(workspace.mLauncher);
                blocked = true;
            }
        }
        return blocked;
    }

    @Override
    public final void onActionClick(int action, View view1, Object extra)
    {
        // This cast runs for every action, so extra must be a DragObject or null. Only the remove
        // fallback, the remove-kind checks and the widget-settings branches read it.
        DropTarget.DragObject dragObject = (DropTarget.DragObject)extra;
        String packageName;
        // The package name comes from the component of an AppInfo or PendingAddItemInfo, or from
        // the ShortcutInfo itself. Folders and other items get null, which makes the details,
        // uninstall and share actions do nothing. An exception while reading it also yields null
        // rather than aborting the action.
        try
        {
            if(info instanceof AppInfo)
                packageName = ((AppInfo)info).componentName.getPackageName();
            else
            if(info instanceof ShortcutInfo)
                packageName = ((ShortcutInfo)info).getPackageName();
            else
            if(info instanceof PendingAddItemInfo)
                packageName = ((PendingAddItemInfo)info).componentName.getPackageName();
            else
                packageName = null;
        }
        catch(Exception e)
        {
            packageName = null;
        }
        switch(action)
        {
        case 101: // app details
            if(packageName != null)
            {
                Intent intent = new Intent();
                // API level 9 and above use the application-details settings action with a package
                // URI. Older levels address the settings app's details activity by component and
                // pass the package under two extra keys.
                if(Build.VERSION.SDK_INT >= 9)
                {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", packageName, null));
                } else
                {
                    intent.setAction("android.intent.action.VIEW");
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.InstalledAppDetails"));
                    intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
                    intent.putExtra("pkg", packageName);
                }
                intent.addFlags(0x10000000);
                // Analytics is logged only for items on the desktop (-100) or dock (-101); items
                // in other containers log nothing.
                LauncherUtils.safeStartActivity(workspace.mLauncher, intent);
                if(info.container == -100L)
                    AnalyticsTracker.logEvent(workspace.mLauncher, "LongClickMenu", "AppInfo_Desktop");
                else
                if(info.container == -101L)
                    AnalyticsTracker.logEvent(workspace.mLauncher, "LongClickMenu", "AppInfo_Dock");
            }
            break;

        case 102: // remove
            // Removal first checks the private-folder guard; if it blocks, nothing is removed or
            // logged.
            if(!unRemoveAboutPFolder(info))
            {
                CellLayout cellLayout = workspace.getParentCellLayoutForView(view1);
                // A folder icon stays until its removal animation ends (DeleteFolderAnimatorListener).
                if(cellLayout != null && !(view1 instanceof FolderIcon))
                    cellLayout.removeView(view1);
                // Views that are also drop targets are unregistered, so the drag controller stops
                // tracking them once they are removed.
                if(view1 instanceof DropTarget)
                    workspace.mDragController.removeDropTarget((DropTarget)view1);
                // mReduce is held false while removeCellToHotseat runs and the dock positions are
                // written to the database. It is then set to true, whatever its earlier value was.
                if(cellLayout instanceof HotseatCellLayout)
                {
                    workspace.mReduce = false;
                    workspace.removeCellToHotseat();
                    workspace.updateDockLocationsInDatabase((HotseatCellLayout)cellLayout);
                    workspace.mReduce = true;
                }
                Launcher launcher = workspace.mLauncher;
                ItemInfo itemInfo = info;
                // The code falls back to the drag object's item when none was given. The
                // DeleteDropTarget checks below read the drag object, not info, to choose how the
                // item is deleted.
                if(itemInfo == null)
                    itemInfo = (ItemInfo)dragObject.dragInfo;
                if(DeleteDropTarget.isWorkspaceOrFolderApplication(dragObject))
                    LauncherModel.deleteItemFromDatabase(launcher, itemInfo);
                else
                if(DeleteDropTarget.isWorkspaceFolder(dragObject))
                {
                    // Folders go through removeFolder and deleteFolderContentsFromDatabase rather
                    // than deleteItemFromDatabase, a shown one once it has shrunk away.
                    FolderInfo folderInfo = (FolderInfo)itemInfo;
                    Launcher.removeFolder(folderInfo);
                    if(view1 instanceof FolderIcon && cellLayout != null)
                        launcher.animateRemoveFolder((FolderIcon)view1, folderInfo);
                    else
                        LauncherModel.deleteFolderContentsFromDatabase(launcher, folderInfo);
                } else
                if(DeleteDropTarget.isWorkspaceOrFolderWidget(dragObject))
                {
                    // A widget is detached from the launcher and its row deleted first. Its app
                    // widget id is then freed on a separate DeleteAppWidgetIdThread, which is
                    // skipped when there is no host.
                    launcher.removeAppWidget((LauncherAppWidgetInfo)itemInfo);
                    LauncherModel.deleteItemFromDatabase(launcher, itemInfo);
                    LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo)itemInfo;
                    LauncherAppWidgetHost appWidgetHost = launcher.getAppWidgetHost();
                    if(appWidgetHost != null)
                        (new DeleteAppWidgetIdThread("deleteAppWidgetId", appWidgetHost, widgetInfo, launcher)).start();
                }
                // Folder types 2 and -4 log Remove_Folder whatever their container; other items
                // log by desktop or dock container.
                if(info.itemType == 2 || info.itemType == -4)
                {
                    AnalyticsTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Remove_Folder");
                } else
                if(info.container == -100L)
                    AnalyticsTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Remove_Desktop");
                else
                if(info.container == -101L)
                    AnalyticsTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Remove_Dock");
            }
            break;

        case 103: // uninstall
            if(packageName != null)
            {
                // Builds a package URI such as package:com.example.app and asks the system to
                // uninstall it through the DELETE action.
                Uri uri = Uri.parse((new StringBuilder("package:")).append(packageName).toString());
                LauncherUtils.safeStartActivity(workspace.mLauncher, new Intent("android.intent.action.DELETE", uri));
                // Dock is tested before desktop here; the two container values exclude each other,
                // so the order does not change which event is logged.
                if(info.container == -101L)
                    AnalyticsTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Uninstall_Dock");
                else
                if(info.container == -100L)
                    AnalyticsTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Uninstall_Desktop");
            }
            break;

        case 104: // resize widget
            // Both widget host view types get a resize frame against the current drop layout. Any
            // other view gets no frame, but the resize event is still logged.
            if(view1 instanceof LauncherAppWidgetHostView)
                workspace.mLauncher.getDragLayer().addResizeFrame((LauncherAppWidgetHostView)view1, workspace.getCurrentDropLayout());
            else
            if(view1 instanceof LauncherKKWidgetHostView)
                workspace.mLauncher.getDragLayer().addResizeFrame((LauncherKKWidgetHostView)view1, workspace.getCurrentDropLayout());
            AnalyticsTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Resize_Widget");
            break;

        case 105: // edit icon
        {
            // Items other than folder types 2 and -4 open the edit dialog without a bitmap and
            // leave the switch here. The code after this block relies on info being a FolderInfo.
            if(info.itemType != 2 && info.itemType != -4)
            {
                workspace.mLauncher.createEditItemInfo(view, Launcher.State.WORKSPACE).showEditIconDialog(info);
                if(info.container == -100L)
                    AnalyticsTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Edit_Desktop");
                else
                if(info.container == -101L)
                    AnalyticsTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Edit_Dock");
                break;
            }
            Bitmap bitmap = null;
            // The bitmap for the folder editor is chosen in order. A custom icon comes first. For
            // type 2, a made folder gets a composed preview and any other folder gets its
            // FolderIcon's preview background. For type -4, the view's preview background image is
            // used.
            if(((FolderInfo)info).customIcon)
            {
                bitmap = ((FolderInfo)info).bitmapIcon;
            } else
            if(info.itemType == 2)
            {
                if(((FolderInfo)info).isMakefolder)
                {
                    int previewResId;
                    // Any preview style value outside 1 to 5 falls back to the stack preview.
                    switch(SettingData.getFolderPreviewStyle(workspace.mLauncher))
                    {
                    case 1:
                        previewResId = R.drawable.ic_folder_preview_fan;
                        break;

                    case 2:
                        previewResId = R.drawable.ic_folder_preview_grid2;
                        break;

                    case 3:
                        previewResId = R.drawable.ic_folder_preview_grid2x3;
                        break;

                    case 4:
                        previewResId = R.drawable.ic_folder_preview_grid3;
                        break;

                    case 5:
                        previewResId = R.drawable.ic_folder_preview_line;
                        break;

                    default:
                        previewResId = R.drawable.ic_folder_preview_stack;
                        break;
                    }
                    Drawable drawable = workspace.mLauncher.getResources().getDrawable(previewResId);
                    Bitmap previewBitmap;
                    // The resource must be a BitmapDrawable for this cast to hold.
                    if(drawable != null)
                        previewBitmap = ((BitmapDrawable)drawable).getBitmap();
                    else
                        previewBitmap = null;
                    Drawable backgroundDrawable = ((ImageView)view.findViewById(R.id.preview_background)).getDrawable();
                    if(backgroundDrawable != null)
                    {
                        // draw the preview style over the folder background
                        Bitmap backgroundBitmap = ((BitmapDrawable)backgroundDrawable).getBitmap();
                        // A new bitmap with the background's size and config is drawn into, so the
                        // background's own bitmap is left unchanged. The background goes in with
                        // an identity matrix, then the preview style goes at the top-left corner.
                        bitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), backgroundBitmap.getConfig());
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawBitmap(backgroundBitmap, new Matrix(), null);
                        canvas.drawBitmap(previewBitmap, 0.0F, 0.0F, null);
                    } else
                    {
                        bitmap = previewBitmap;
                    }
                } else
                if(view instanceof FolderIcon)
                {
                    Drawable drawable = ((FolderIcon)view).getFolderPreviewBackgroundDrawable(workspace.mLauncher);
                    if(drawable != null)
                        bitmap = ((FastBitmapDrawable)drawable).getBitmap();
                }
            } else
            if(info.itemType == -4)
            {
                Drawable drawable = ((ImageView)view.findViewById(R.id.preview_background)).getDrawable();
                if(drawable != null)
                    bitmap = ((BitmapDrawable)drawable).getBitmap();
            }
            // Nothing is shown when no bitmap was found or it was already recycled, and
            // Edit_Folder is logged only when the dialog opens.
            if(bitmap != null && !bitmap.isRecycled())
            {
                workspace.mLauncher.createEditItemInfo(view, Launcher.State.WORKSPACE).showEditIconDialog(info, bitmap);
                AnalyticsTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Edit_Folder");
            }
            break;
        }

        case 106: // share
            if(packageName != null)
            {
                // Only AppInfo and ShortcutInfo supply a title; for a PendingAddItemInfo the title
                // stays null.
                CharSequence title = null;
                if(info instanceof AppInfo)
                    title = ((AppInfo)info).title;
                else
                if(info instanceof ShortcutInfo)
                    title = ((ShortcutInfo)info).title;
                Context launcher = workspace.mLauncher;
                // Sends a plain-text SEND intent whose body is share_app_content formatted with
                // the title and package name. It is wrapped in a chooser titled share_app_via.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", launcher.getString(R.string.share_app_title));
                intent.putExtra("android.intent.extra.TEXT", String.format(launcher.getString(R.string.share_app_content), title, packageName));
                LauncherUtils.safeStartActivity(launcher, Intent.createChooser(intent, launcher.getString(R.string.share_app_via)));
                if(info.container == -100L)
                    AnalyticsTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Share_Desktop");
                else
                if(info.container == -101L)
                    AnalyticsTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Share_Dock");
            }
            break;

        case 107: // gestures
            // The dialog opens when the feature is already unlocked, or when showPremiumDialog
            // returns false. Because of short-circuiting, showPremiumDialog is called only while
            // the feature is locked. The analytics event below is logged in either case.
            if(ProFeatureManager.isUnlocked(workspace.mLauncher, "desktop_item_gesture") || !AppUtil.showPremiumDialog(workspace.mLauncher, "desktop_item_gesture"))
            {
                LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Workspace", "Gestures", workspace.mLauncher);
                Launcher launcher = workspace.mLauncher;
                // The DockGesturesInfo is stored on the launcher before its dialog is shown.
                launcher.dockGesturesInfo = new DockGesturesInfo(launcher, info);
                launcher.dockGesturesInfo.showDockGesturesDialog();
            }
            if(info.itemType == 2 || info.itemType == -4)
                AnalyticsTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Gestures_Folder");
            else
            if(info.container == -101L)
                AnalyticsTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Gestures_Dock");
            else
            if(info.container == -100L)
                AnalyticsTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Gestures_Desktop");
            break;

        case 108: // free style widget settings
        {
            // Settings open only for a widget whose appWidgetId is 8091, passing the widget's
            // database id narrowed to int; a null dragInfo does nothing.
            LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo)dragObject.dragInfo;
            if(widgetInfo != null && widgetInfo.appWidgetId == 8091)
                FreeStyleSettingActivity.start(workspace.mLauncher, (int)widgetInfo.id);
            break;
        }

        case 109: // clock widget settings
        {
            LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo)dragObject.dragInfo;
            // Only appWidgetId 8090 opens the clock settings, and it passes the fixed arguments
            // 102 and false rather than anything taken from the widget.
            if(widgetInfo != null && widgetInfo.appWidgetId == 8090)
                ClockSettingActivity.start(workspace.mLauncher, 102, false);
            break;
        }

        default:
            break;
        }
    }
}
