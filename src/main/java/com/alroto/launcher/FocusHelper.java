/*
 * Moves focus inside an open folder's grid by turning the focused item's cell into a reading-order
 * rank, stepping that rank by the D-pad key, and turning it back into a cell.
 */
package com.alroto.launcher;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key handling for launcher grids.
 */
public class FocusHelper {
    /**
     * In an open folder the D-pad moves the focus to the item beside, above or below, in reading
     * order; back closes the folder.
     */
    public static boolean handleFolderKeyEvent(View v, int keyCode, KeyEvent e) {
        ShortcutAndWidgetContainer parent = (ShortcutAndWidgetContainer) v.getParent();
        int countX = ((CellLayout) parent.getParent()).getCountX();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
        // In a 4-column grid, cell (1,2) has rank 9. Up gives rank 5, which is cell (1,1).
        int rank = lp.cellY * countX + lp.cellX;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                rank--;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                rank++;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                rank -= countX;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                rank += countX;
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed on both down and up, but only the up closes the folder, so one
                // press closes it once.
                if (e.getAction() == KeyEvent.ACTION_UP) {
                    ((Launcher) v.getContext()).closeFolder();
                }
                return true;
            default:
                return false;
        }
        // Left from column 0 wraps to the previous row's end: rank 8, at (0,2), becomes 7, at
        // (3,1). A negative rank has no target.
        View next = rank < 0 ? null : parent.getChildAt(rank % countX, rank / countX);
        // Focus moves only on key down, though every D-pad event is reported as handled.
        if (next != null && e.getAction() == KeyEvent.ACTION_DOWN) {
            next.requestFocus();
        }
        return true;
    }
}
