package com.alroto.launcher;

import android.content.Context;

/**
 * The launcher's store of home screen items.
 */
public class LauncherProvider {
    /**
     * Seeds the settings with the defaults of the preference screens, once, or again when
     * readAgain is set. Until the settings screens are built, SettingData answers every
     * default itself and nothing needs seeding.
     */
    public static void preSetDefaultPreferences(Context context, boolean readAgain) {
    }
}
