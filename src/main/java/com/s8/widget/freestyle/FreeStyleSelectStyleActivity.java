/*
 * Lets the user pick one of three style views for a free style widget and stores the tapped view's
 * position as the widget's style. launch puts the widget id and drop flag into the intent, and
 * onClick reads them back. After storing the style, onClick sends a create or update broadcast
 * carrying both values and finishes. Back sends the shared cancel broadcast instead, and no style
 * is stored.
 */
package com.s8.widget.freestyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.note8edge.note8launcher.galaxynote.R;
import com.s8.widget.freestyle.util.FreeStyleWidgetUtils;
import com.s8.widget.rahmen.FrameWidgetUtils;

/**
 * Chooses a free style widget's style. For a widget being added the choice places it
 * (ACTION_FREE_STYLE_WIDGET_CREATE); otherwise the widget redraws.
 */
public class FreeStyleSelectStyleActivity extends Activity implements View.OnClickListener {
    /**
     * A view's position in this array is the style number that setStyle stores, and that number
     * indexes FreeStyleWidgetUtils.STYLES, so the two orders must match: index 1,
     * free_style_grid4, is {2, 2}, four slots.
     */
    private static final int[] STYLE_IDS = {R.id.free_style_row2, R.id.free_style_grid4, R.id.free_style_row4};

    public static void launch(Context context, int appWidgetId, boolean isDrop) {
        Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra(FreeStyleWidgetUtils.EXTRA_DROP_WIDGET, isDrop);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_style_select);
        for (int id : STYLE_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        // This cancel action is defined in FrameWidgetUtils and is also sent by the frame widget's
        // chooser.
        sendBroadcast(new Intent(FrameWidgetUtils.ACTION_WIDGET_CANCEL));
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Without the extra the id is -1.
        int widgetId = getIntent().getIntExtra("appWidgetId", -1);
        boolean isDrop = getIntent().getBooleanExtra(FreeStyleWidgetUtils.EXTRA_DROP_WIDGET, false);
        for (int i = 0; i < STYLE_IDS.length; i++) {
            if (STYLE_IDS[i] == v.getId()) {
                FreeStyleWidgetUtils.setStyle(this, widgetId, i);
            }
        }
        // FreeStyleWidgetView listens for ACTION_UPDATE and rebuilds when the id extra matches its
        // own.
        sendBroadcast(new Intent(isDrop ? FreeStyleWidgetUtils.ACTION_CREATE : FreeStyleWidgetUtils.ACTION_UPDATE)
                .putExtra("appWidgetId", widgetId).putExtra(FreeStyleWidgetUtils.EXTRA_DROP_WIDGET, isDrop));
        finish();
    }
}
