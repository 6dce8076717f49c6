/*
 * Alarm callback that shows a folder-creation ring on one cell of a CellLayout. The layout and
 * cell are fixed at construction. When the alarm fires, it retires any earlier ring and installs a
 * new ring animator on the Workspace. It then animates the ring to the accept state, hands it to
 * the layout, clears the drag outlines and sets drag mode 1.
 */
package com.alroto.launcher;

final class Workspace$FolderCreationAlarmListener
    implements OnAlarmListener
{

    CellLayout layout;
    int cellX;
    int cellY;
    final Workspace workspace;

    public Workspace$FolderCreationAlarmListener(Workspace workspace1, CellLayout cellLayout, int x, int y)
    {
        workspace = workspace1;
        layout = cellLayout;
        cellX = x;
        cellY = y;
    }

    @Override
    public final void onAlarm()
    {
        // The earlier ring is sent back to its natural state before the field is replaced, since
        // nothing references it afterwards.
        if(workspace.mDragFolderRingAnimator != null)
            workspace.mDragFolderRingAnimator.animateToNaturalState();
        workspace.mDragFolderRingAnimator = new FolderIcon$FolderRingAnimator(workspace.mLauncher, null);
        workspace.mDragFolderRingAnimator.setCell(cellX, cellY);
        workspace.mDragFolderRingAnimator.setCellLayout(layout);
        workspace.mDragFolderRingAnimator.animateToAcceptState();
        layout.showFolderAccept(workspace.mDragFolderRingAnimator);
        layout.clearDragOutlines();
        workspace.setDragMode(1);
    }
}
