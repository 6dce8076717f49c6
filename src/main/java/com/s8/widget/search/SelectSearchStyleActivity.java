/*
 * Lets the user choose a style for a search widget. launch starts it with the widget id and drop
 * flag as extras, onCreate reads them back into fields, and both style option views share one
 * StyleOptionClickListener that reads those fields. Pressing back broadcasts
 * FrameWidgetUtils.ACTION_WIDGET_CANCEL before closing.
 */
package com.s8.widget.search;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.note8edge.note8launcher.galaxynote.R;
import com.s8.widget.rahmen.FrameWidgetUtils;

public class SelectSearchStyleActivity extends Activity {
    /**
     * -1 when the extra is missing, the same value SearchWidgetView treats as having no widget id.
     */
    int appWidgetId = -1;
    boolean isDropWidget;

    /**
     * Built during field init, before onCreate; it reads appWidgetId and isDropWidget only at
     * click time, after onCreate has set them.
     */
    private View.OnClickListener styleClickListener = new StyleOptionClickListener(this);

    public static void launch(Context context, int appWidgetId, boolean isDropWidget) {
        Intent intent = new Intent(context, SelectSearchStyleActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra(SearchWidgetView.dropWidgetExtra, isDropWidget);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isDropWidget =  getIntent().getBooleanExtra(SearchWidgetView.dropWidgetExtra, false);
        // The EXTRA_APPWIDGET_ID key must match the one written in launch.
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        setContentView(R.layout.searchbar_select_style_layout);

        View enhancedStyleOption = findViewById(R.id.enhanced_search_style);
        View googleStyleOption = findViewById(R.id.google_search_style);

        enhancedStyleOption.setOnClickListener(styleClickListener);
        googleStyleOption.setOnClickListener(styleClickListener);
    }

    @Override
    public void onBackPressed() {
        sendBroadcast(new Intent(FrameWidgetUtils.ACTION_WIDGET_CANCEL));
        super.onBackPressed();
    }



}
