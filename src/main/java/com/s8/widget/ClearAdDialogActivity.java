package com.s8.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * A small dialog telling the result of a memory clean (extra "message") with an OK button. Its ad
 * area stays hidden: ads never show.
 */
public class ClearAdDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_ad_dialog);
        ((TextView) findViewById(R.id.clear_message)).setText(getIntent().getStringExtra("message"));
        findViewById(R.id.clear_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
