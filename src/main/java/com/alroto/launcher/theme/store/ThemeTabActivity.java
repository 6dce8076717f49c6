package com.alroto.launcher.theme.store;

import android.app.Activity;
import android.os.Bundle;

import com.alroto.launcher.Launcher;

/**
 * Base of the store's tabbed screens; notes whether this is a small phone before any list is built.
 */
public class ThemeTabActivity extends Activity {
    public static boolean isSmallPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSmallPhone = Launcher.isSmallPhone;
    }
}
