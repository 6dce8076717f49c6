/*
 * Lets the inherited launcher settings screen build its whole preference hierarchy, then makes the
 * "pref_gesture" sub-screen the root so only that branch shows, under the sub-screen's own title.
 */
package com.alroto.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceScreen;

import com.alroto.launcher.LauncherSetting;

/**
 * The gestures and buttons part of the launcher settings on a screen of its own.
 */
public class GestureAndButtonsPrefActivity extends LauncherSetting {

    public static void startPrefActivity(Context context) {
        context.startActivity(new Intent(context, GestureAndButtonsPrefActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which loads the hierarchy that holds this key.
        PreferenceScreen gesture = (PreferenceScreen) findPreference("pref_gesture");
        setPreferenceScreen(gesture);
        setTitle(gesture.getTitle());
    }
}
