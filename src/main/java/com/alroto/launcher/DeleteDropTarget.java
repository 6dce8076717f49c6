/*
 * Shows the remove target only for drags that come from the workspace or a folder, and takes every
 * drop offered. It then sorts the item by source and type to pick the removal steps, and each path
 * ends with a database delete.
 */
package com.alroto.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The Remove button of the drop bar: an item dropped (or flung) on it leaves the home screen,
 * the dock or its folder, and the database.
 */
public class DeleteDropTarget extends ButtonDropTarget {
    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the drag source is checked here; the type checks below add a test on dragInfo.
     */
    private static boolean isFromWorkspaceOrFolder(DragObject d) {
        return d.dragSource instanceof Workspace || d.dragSource instanceof Folder;
    }

    public static boolean isWorkspaceOrFolderApplication(DragObject d) {
        return isFromWorkspaceOrFolder(d) && d.dragInfo instanceof ShortcutInfo;
    }

    public static boolean isWorkspaceFolder(DragObject d) {
        return d.dragSource instanceof Workspace && d.dragInfo instanceof FolderInfo;
    }

    public static boolean isWorkspaceOrFolderWidget(DragObject d) {
        return isFromWorkspaceOrFolder(d) && d.dragInfo instanceof LauncherAppWidgetInfo;
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
        // This target is hidden (GONE) for any other drag source.
        mActive = source instanceof Workspace || source instanceof Folder;
        setVisibility(mActive ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        // Accepts every drop without checking the item.
        return true;
    }

    @Override
    public void onDrop(DragObject d) {
        ItemInfo item = (ItemInfo) d.dragInfo;
        // Only a folder dragged from the workspace takes this path. A folder dragged from inside
        // another folder falls through to the plain database delete.
        if (isWorkspaceFolder(d)) {
            Launcher.removeFolder((FolderInfo) item);
            LauncherModel.deleteFolderContentsFromDatabase(mLauncher, (FolderInfo) item);
        } else if (isWorkspaceOrFolderWidget(d)) {
            // A widget leaves the launcher's view first, and then its row is deleted.
            mLauncher.removeAppWidget((LauncherAppWidgetInfo) item);
            LauncherModel.deleteItemFromDatabase(mLauncher, item);
        } else {
            // Shortcuts and any other item only lose their database row.
            LauncherModel.deleteItemFromDatabase(mLauncher, item);
        }
    }

    @Override
    public void onFlingToDelete(DragObject d) {
        // A fling runs the same removal as a drop.
        onDrop(d);
    }
}
