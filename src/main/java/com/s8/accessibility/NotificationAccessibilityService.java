/*
 * Relays window and notification events from the accessibility framework to the launcher as
 * CHANGE_NOTIFICATION broadcasts. A window-state change sends the foreground package with a clean
 * flag, so the launcher can clear that package's notification mark. A notification event sends the
 * package, the small icon id, the joined event text and the large bitmap. The static isRunning
 * flag is written by start, stop and the connect, unbind and interrupt callbacks, so other code
 * can read it without binding. For the phone app, only missed-call notifications get through, and
 * each one arms skipPhoneNotification.
 */
package com.s8.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.note8edge.note8launcher.galaxynote.R;

public class NotificationAccessibilityService extends AccessibilityService {

    /**
     * Process-wide flag holding whatever the last of start, stop or a lifecycle callback wrote;
     * nothing here checks the real service state.
     */
    public static boolean isRunning;

    private boolean skipPhoneNotification = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationAccessibilityService.class);
        isRunning = true;
        context.startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, NotificationAccessibilityService.class);
        isRunning = false;
        context.stopService(intent);
    }

    @Override
    public void onInterrupt() {
        isRunning = false;
    }

    @Override
    protected void onServiceConnected() {
        isRunning = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        isRunning = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Any exception in this branch is swallowed, for example a null package name failing
        // equals, so one bad event ends only that event.
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            try {
                String packageName = (String) event.getPackageName();
                //电话应用发出通知后的第一次窗口变化不清除通知图标
                if(packageName.equals("com.android.phone") && skipPhoneNotification) {
                    // Reset at once, so each missed-call notification spares exactly one phone
                    // window change.
                    skipPhoneNotification = false;
                    return;
                }
                Intent i = new Intent("com.alroto.launcher.accessibility.CHANGE_NOTIFICATION");
                i.putExtra("extra_notification_package", packageName);
                i.putExtra("extra_notification_icon_clean", true);
                getApplicationContext().sendBroadcast(i);
            } catch (Exception e) {

            }
        } else if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            String packageName = (String) event.getPackageName();
            Parcelable parcelable = event.getParcelableData();
            if(parcelable instanceof Notification) {
                Notification notification = (Notification) parcelable;
                try {
                    if(packageName.equals("com.android.phone")) {
                        // Phone notifications other than missed calls send no broadcast and leave
                        // the skip flag unchanged.
                        if (notification.icon != android.R.drawable.stat_notify_missed_call) {
                            return;
                        }
                        skipPhoneNotification = true;
                    }
                    Bitmap largeIcon = notification.largeIcon;
                    Intent i = new Intent("com.alroto.launcher.accessibility.CHANGE_NOTIFICATION");
                    i.putExtra("extra_notification_package", packageName);
                    i.putExtra("extra_notification_icon_id", notification.icon);
                    // The event's text pieces are joined with single spaces, e.g. ["Bob", "Hi"]
                    // becomes "Bob Hi".
                    i.putExtra("extra_notification_text", TextUtils.join(" ", event.getText()));
                    // Receivers must read the bitmap from the nested Bundle under
                    // extra_notification, not from the top-level extras.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_notification_large_bitmap", largeIcon);
                    i.putExtra("extra_notification", bundle);
                    getApplicationContext().sendBroadcast(i);
                } catch (Exception e) {
                }
            }
        }
    }
}
