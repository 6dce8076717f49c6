/*
 * Workspace gesture listener that acts on double taps only while the workspace's mTabEmptySpace
 * flag is set.
 */
package com.alroto.launcher;

import android.view.MotionEvent;

import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.alroto.launcher.util.GestureActionUtil;

final class WorkspaceGestureListener extends android.view.GestureDetector.SimpleOnGestureListener
{

    final Workspace workspace;

    public final boolean onDoubleTap(MotionEvent motionevent)
    {
        if(workspace.mTabEmptySpace)
        {
            // The turn-off-screen setting takes precedence. Otherwise gesture action 7 runs when
            // mDoubleTapGestureOn is set, and if neither applies, the gesture and buttons settings
            // screen opens.
            if(SettingData.getGestureDesktopDoubleTapToTurnOfScreen(workspace.mLauncher))
                Workspace.turnOffScreen(workspace);
            else
            if(Workspace.mDoubleTapGestureOn)
                GestureActionUtil.startGestureAction(7, workspace.mLauncher);
            else
                GestureAndButtonsPrefActivity.startPrefActivity(workspace.mLauncher);
        }
        // Returns the base class result whether or not an action ran, so the double tap is not
        // reported as consumed.
        return super.onDoubleTap(motionevent);
    }

    WorkspaceGestureListener(Workspace workspace1)
    {
        workspace = workspace1;
    }
}
