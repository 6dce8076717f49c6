package com.alroto.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * Starting other apps' screens from the launcher.
 */
public class LauncherUtils {
    /** Starts the activity, or tells the user it can't be found. */
    public static void safeStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
