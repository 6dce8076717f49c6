package com.alroto.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.s8.sidebar.SidebarHandleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LauncherServiceTest {
    static LauncherService startService(LauncherService service, String action, int flags) {
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.setFlags(flags);
        if (service == null) {
            service = Robolectric.buildService(LauncherService.class, intent).create().get();
        }
        service.onStartCommand(intent, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void sidebarHandleSwipeOpensOverlayBackClosesItAndSwitchingOffRemovesHandle() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_desktop_enable_side_bar", true).putBoolean("drag_handle_enable", true).commit();
        String action = "com.alroto.launcher.LauncherService.ACTION_SIDEBAR";
        LauncherService service = startService(null, action, 300);
        SidebarHandleView handle = service.mManager.getHandle();
        assertTrue(handle.isAttachedToWindow());
        assertFalse(service.mManager.isOverlayShown());

        // the handle sits on the right edge: a swipe to the left opens the sidebar
        touch(handle, MotionEvent.ACTION_DOWN, 300, 50);
        touch(handle, MotionEvent.ACTION_MOVE, 200, 50);
        touch(handle, MotionEvent.ACTION_UP, 200, 50);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.mManager.isOverlayShown());

        View overlay = findOverlay(service);
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.mManager.isOverlayShown());
        assertTrue(handle.isAttachedToWindow());

        // a tap on the dimmed area left of the panel closes it too
        context.sendBroadcast(new Intent("com.alroto.launcher.toucher.ACTION_SHOW_OVERLAY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.mManager.isOverlayShown());
        overlay = findOverlay(service);
        touch(overlay, MotionEvent.ACTION_DOWN, 2, 300);
        touch(overlay, MotionEvent.ACTION_UP, 2, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.mManager.isOverlayShown());

        startService(service, action, 301);
        assertFalse(handle.isAttachedToWindow());
    }

    static View findOverlay(Context service) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windowManager.getViews()) {
            if (view instanceof com.welrovan.sidebar.SidebarContainerView) return view;
        }
        return null;
    }
}
