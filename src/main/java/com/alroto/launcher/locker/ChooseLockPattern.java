/*
 * Has the user draw a new unlock pattern twice on a LockPatternView and saves it through
 * SettingData once both drawings match. mFirst holds the first accepted drawing between touches,
 * and a null mFirst means the next drawing is a first attempt. On a match it stores the pattern,
 * returns RESULT_OK and finishes.
 */
package com.alroto.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alroto.launcher.setting.data.SettingData;
import com.note8edge.note8launcher.galaxynote.R;

/**
 * Sets the unlock pattern: drawn once, then again to confirm. A pattern of fewer than four dots,
 * or a second drawing that differs, starts over.
 */
public class ChooseLockPattern extends Activity {
    /**
     * Compared with the pattern string's length, one character per dot, so "012" is refused and
     * "0125" accepted.
     */
    static final int MIN_DOTS = 4;
    private String mFirst;

    public static void startChooseLockActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, ChooseLockPattern.class);
        // startActivityForResult exists only on an Activity; from any other context the result
        // cannot come back, and FLAG_ACTIVITY_NEW_TASK is needed to start it at all.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_pattern_activity);
        final TextView header = (TextView) findViewById(R.id.lock_pattern_header);
        final LockPatternView pattern = (LockPatternView) findViewById(R.id.lock_pattern_view);
        header.setText(R.string.lock_pattern_draw);
        pattern.setOnPatternListener(drawn -> {
            // Cleared first so each attempt starts from an empty grid, whichever branch follows.
            pattern.clearPattern();
            if (mFirst == null) {
                if (drawn.length() < MIN_DOTS) {
                    header.setText(R.string.lock_pattern_too_short);
                } else {
                    mFirst = drawn;
                    header.setText(R.string.lock_pattern_confirm);
                }
            } else if (mFirst.equals(drawn)) {
                SettingData.setCommonChangeUnlockPattern(this, drawn);
                setResult(RESULT_OK);
                finish();
            } else {
                mFirst = null;
                header.setText(R.string.lock_pattern_mismatch);
            }
        });
    }
}
