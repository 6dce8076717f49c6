/*
 * Drives SiderBarConfigActivity and checks that its settings reach the service and the sidebar.
 * The switch sends LauncherService start intents, and the style dialog changes both the label and
 * the stored background style. Swiping open a section row and tapping its button hides that
 * section. touch builds one MotionEvent at the current uptime and dispatches it to a view.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alroto.launcher.LauncherService;
import com.alroto.launcher.LauncherServiceTest;
import com.welrovan.sidebar.view.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SiderBarConfigActivityTest {
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void switchStyleAndSectionsReachTheSidebar() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The service is started first, so the switch opens checked.
        LauncherServiceTest.appStartService();
        SiderBarConfigActivity settings = Robolectric.buildActivity(SiderBarConfigActivity.class).setup().get();
        SwitchButton sidebarSwitch = (SwitchButton) settings.findViewById(IdRes.sidebarSwitch);
        assertTrue(sidebarSwitch.isChecked());
        sidebarSwitch.performClick();
        // getNextStartedService hands back started intents in order: the off click gives flags
        // 301, and the on click gives 300.
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(LauncherService.class.getName(), stop.getComponent().getClassName());
        assertEquals(301, stop.getFlags());
        sidebarSwitch.performClick();
        assertEquals(300, shadowOf(app).getNextStartedService().getFlags());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("drag_handle_enable", false));

        settings.findViewById(IdRes.sidebarStyleLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(IdRes.styleTwoButton).performClick();
        dialog.dismiss();
        SidebarToolsTest.idle();
        assertEquals(app.getString(StringIds.styleTitleAlternate),
                ((TextView) settings.findViewById(IdRes.sidebarStyleText)).getText().toString());

        // swipe the battery row open and tap its button: the sidebar hides the battery section
        View list = settings.findViewById(IdRes.swipeRecyclerView);
        // Child 1 of the swipe list is the battery row; its centre height is used for every touch
        // below.
        View battery = ((android.view.ViewGroup) list).getChildAt(1);
        float y = battery.getTop() + battery.getHeight() / 2f;
        // A drag from 10 px inside the right edge to 400 px inside it, in a short step then a long
        // one, is meant to open the row's swipe menu.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y);
        touch(list, MotionEvent.ACTION_MOVE, list.getWidth() - 60, y);
        touch(list, MotionEvent.ACTION_MOVE, list.getWidth() - 400, y);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 400, y);
        SidebarToolsTest.idle();
        // A tap near the right edge then lands on the revealed menu button.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 10, y);
        SidebarToolsTest.idle();
        assertFalse(app.getSharedPreferences("ShowBatteryManage", 0).getBoolean("showBatteryManage", true));
        assertEquals(app.getString(com.note8edge.note8launcher.galaxynote.R.string.sidebar_hidden),
                ((TextView) ((android.view.ViewGroup) battery).getChildAt(1)).getText().toString());

        SidebarContainerView sidebar = SidebarToolsTest.openSidebar();
        // Adapter position 3 of the sidebar list is expected to be the battery section, now gone.
        // Style two is expected to be stored as 2.
        assertEquals(View.GONE, sidebar.recyclerView.findViewHolderForAdapterPosition(3).itemView.getVisibility());
        assertEquals(2, com.welrovan.sidebar.view.BackgroundStyleView.getBackgroundStyle(app));
    }
}
