package com.alroto.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alroto.launcher.setting.data.SettingData;
import com.note8edge.note8launcher.galaxynote.R;

/**
 * Asks for the unlock pattern. Drawn right, it answers RESULT_OK and, when it was given an app's
 * intent (app lock), starts that app; drawn wrong, it says so and waits for another try.
 */
public class UnlockPatternActivity extends Activity {
    private static final String EXTRA_LAUNCH = "launch_intent";

    /** launchIntent: the locked app to start once unlocked, or null; the last argument is unused. */
    public static void startUnlockActivity(Context context, int requestCode, Object launchIntent, Object unused) {
        Intent intent = new Intent(context, UnlockPatternActivity.class);
        if (launchIntent instanceof Intent) {
            intent.putExtra(EXTRA_LAUNCH, (Intent) launchIntent);
        }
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
        header.setText(R.string.lock_pattern_unlock);
        pattern.setOnPatternListener(drawn -> {
            pattern.clearPattern();
            if (!drawn.equals(SettingData.getCommonChangeUnlockPattern(this))) {
                header.setText(R.string.lock_pattern_wrong);
                return;
            }
            Intent launch = getIntent().getParcelableExtra(EXTRA_LAUNCH);
            if (launch != null) {
                startActivity(launch);
            }
            setResult(RESULT_OK);
            finish();
        });
    }
}
