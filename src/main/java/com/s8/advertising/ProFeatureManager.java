/*
 * Keeps pro feature unlocks in the "pro_feature" preferences, where an unlocked feature is true
 * under its own key. saveUnlockKey and recordUnlockTime start an attempt. checkUnlock completes it
 * over two calls made within 20 minutes: the first call broadcasts an unlock intent, and the
 * second stores the key as unlocked. The singleton's one instance method posts the premium dialog
 * on the launcher's worker looper.
 */
package com.s8.advertising;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.alroto.launcher.LauncherModel;

// Stores and checks which pro features have been unlocked
@SuppressLint("ApplySharedPref")
public class ProFeatureManager {

    public static final String TAG = ProFeatureManager.class.getName();
    private static ProFeatureManager instance;
    /**
     * Package handed to the dialog task; the latest request overwrites it.
     */
    String pendingPackage = "";
    private Handler handler = new Handler(LauncherModel.getWorkerLooper());
    private Runnable dialogTask = new ShowPremiumDialogTask(this);

    private ProFeatureManager() {
    }

    public static ProFeatureManager getInstance() {
        if (instance == null) {
            instance = new ProFeatureManager();
        }
        return instance;
    }

    static void recordUnlockTime(Context context) {
        context.getSharedPreferences("pro_feature", 0).edit().putLong("unlock_time", System.currentTimeMillis()).commit();
    }

    public static boolean isUnlocked(Context context, String key) {
        boolean isUnlocked = context.getSharedPreferences("pro_feature", 0).getBoolean(key, false);
        new StringBuilder("判断是否已解锁功能:").append(key).append(" ").append(isUnlocked);
        return isUnlocked;
    }

    static void saveUnlockKey(Context context, String key) {
        if (!TextUtils.isEmpty(key)) {
            context.getSharedPreferences("pro_feature", 0).edit().putString("saving_unlock_key", key).commit();
        }
    }

    public static boolean checkUnlock(Context context, String pkgName) {
        boolean success = false;
        SharedPreferences sp = context.getSharedPreferences("pro_feature", 0);

        // if unlock time is out of 20 minutes, just dismiss this attempt
        long unlockTime = sp.getLong("unlock_time", -1L);
        // With no recorded time, unlockTime is -1, so the attempt is cleared. A time recorded 5
        // minutes ago gives 300000 ms, which is under the 1200000 ms limit, so checking continues.
        if (System.currentTimeMillis() - unlockTime > 1000 * 60 * 20) {
            sp.edit().putString("saving_unlock_key", "").putBoolean("lock_app", false).commit();
            return false;
        }

        String unlockKey = sp.getString("saving_unlock_key", "");
        // No pending key, or a key that is already unlocked, falls through and returns false.
        if (!TextUtils.isEmpty(unlockKey) && !sp.getBoolean(unlockKey, false)) {
            boolean needUnlockFlow = sp.getBoolean("lock_app", false);
            // First call in the window: sets lock_app and broadcasts the package, but does not
            // unlock yet.
            if (!needUnlockFlow) {
                sp.edit().putBoolean("lock_app", true).commit();
                Intent intent = new Intent("com.alroto.launcher.UNLOCK_SUC_INTENT");
                intent.putExtra("extra_unlock_pkg", pkgName);
                context.sendBroadcast(intent);
                return success;
            }
            // Second call: marks the key unlocked and resets the pending state so that a new
            // attempt starts fresh.
            sp.edit().putBoolean(unlockKey, true).putString("saving_unlock_key", "").putBoolean("lock_app", false).commit();
            success = true;
        }
        return success;
    }

    public final void requestPremiumDialog(String packageName) {
        pendingPackage = packageName;
        // Removing the queued task first collapses rapid requests into one dialog, shown 100 ms
        // after the last request.
        handler.removeCallbacks(dialogTask);
        handler.postDelayed(dialogTask, 100L);
    }
}
