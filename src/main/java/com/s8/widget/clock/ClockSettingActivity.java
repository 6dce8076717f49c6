/*
 * Shows one radio button per dial style and checks the saved index from private preferences. Save
 * maps the checked button back to its index in STYLE_IDS and commits it. It then broadcasts
 * ACTION_UPDATE with the drop flag from the launching intent and finishes. Back instead broadcasts
 * FrameWidgetUtils.ACTION_WIDGET_CANCEL. launch and start build the same intent.
 */
package com.s8.widget.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.note8edge.note8launcher.galaxynote.R;
import com.s8.widget.rahmen.FrameWidgetUtils;

/**
 * Chooses the analog clock's dial style. Saving broadcasts "action_clock_view_update", which
 * redraws the clocks and, for a clock being added (extra_is_drop_widget), places it.
 */
public class ClockSettingActivity extends Activity {
    public static final String ACTION_UPDATE = "action_clock_view_update";
    private static final String PREFS = "clock_widget_pref";
    private static final String KEY_STYLE = "dial_style";
    /**
     * Index i here is row i of AnalogClockWidgetView.STYLE_COLORS, so the two arrays must keep the
     * same order and length.
     */
    private static final int[] STYLE_IDS = {R.id.clock_style_light, R.id.clock_style_dark, R.id.clock_style_blue};

    /** Opens the chooser for a clock being added (request 101). */
    public static void launch(Context context, int requestCode, boolean isDrop) {
        start(context, requestCode, isDrop);
    }

    /** Opens the chooser; request 102 edits a placed clock. */
    public static void start(Context context, int requestCode, boolean isDrop) {
        Intent intent = new Intent(context, ClockSettingActivity.class);
        intent.putExtra("request_code", requestCode);
        intent.putExtra("extra_is_drop_widget", isDrop);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The saved dial style, an index into AnalogClockWidgetView.STYLE_COLORS. */
    static int getStyle(Context context) {
        // With nothing saved, the first style (0) is used.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_STYLE, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_setting);
        final RadioGroup styles = (RadioGroup) findViewById(R.id.clock_styles);
        styles.check(STYLE_IDS[getStyle(this)]);
        findViewById(R.id.clock_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When no button matches, for example none is checked, the style stays 0.
                int style = 0;
                for (int i = 0; i < STYLE_IDS.length; i++) {
                    if (STYLE_IDS[i] == styles.getCheckedRadioButtonId()) {
                        style = i;
                    }
                }
                // commit() writes before the broadcast, so clocks redrawing on it read the new
                // style.
                getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_STYLE, style).commit();
                sendBroadcast(new Intent(ACTION_UPDATE)
                        .putExtra("extra_is_drop_widget", getIntent().getBooleanExtra("extra_is_drop_widget", false)));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving with Back saves nothing and broadcasts the cancel action instead.
        sendBroadcast(new Intent(FrameWidgetUtils.ACTION_WIDGET_CANCEL));
        super.onBackPressed();
    }
}
