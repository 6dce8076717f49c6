/*
 * Shows the picture file kept for this widget id inside a border coloured by the widget's stored
 * frame. When the file is missing or cannot be read, the empty text is shown instead. load runs at
 * construction, on attach, and on an ACTION_WIDGET_UPDATE whose EXTRA_WIDGET_ID matches.
 * SelectRahmenActivity.save and FrameWidgetUtils.onWidgetAdded both send that broadcast. A tap
 * opens the editor for this widget in editing mode.
 */
package com.s8.widget.rahmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroto.launcher.LauncherKKWidgetHostView;
import com.note8edge.note8launcher.galaxynote.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Built-in widget 8087: the photo placed for this widget inside its frame. Without a photo it
 * asks for one; a tap opens SelectRahmenActivity to change frame or photo.
 */
public class FrameWidgetView extends LauncherKKWidgetHostView {
    /** The colour of each frame. */
    static final int[] FRAME_COLORS = {0xFFFFFFFF, 0xFF8D6E63, 0xFF212121};

    private final int mWidgetId;
    private final ImageView mPhoto;
    private final TextView mEmpty;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Frame widgets share one broadcast, so only the widget with the matching id reloads.
            if (intent.getIntExtra(FrameWidgetUtils.EXTRA_WIDGET_ID, FrameWidgetUtils.INVALID_WIDGET_ID) == mWidgetId) {
                load();
            }
        }
    };

    public FrameWidgetView(Context context, int widgetId) {
        super(context);
        mWidgetId = widgetId;
        LayoutInflater.from(context).inflate(R.layout.frame_widget, this);
        mPhoto = (ImageView) findViewById(R.id.frame_photo);
        mEmpty = (TextView) findViewById(R.id.frame_empty);
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Passing false means the editor starts from this widget's saved frame and writes
                // straight to its own file.
                SelectRahmenActivity.launch(getContext(), mWidgetId, false);
            }
        });
        load();
    }

    void load() {
        File photo = FrameWidgetUtils.photoFile(getContext(), mWidgetId);
        boolean has = photo.exists();
        Bitmap picture = null;
        if (has) {
            // Try-with-resources closes the stream even when decoding fails.
            try (FileInputStream in = new FileInputStream(photo)) {
                picture = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // A file that cannot be read counts as no photo, so the empty text appears.
                has = false;
            }
        }
        // A null bitmap clears any previous picture.
        mPhoto.setImageBitmap(picture);
        mEmpty.setVisibility(has ? View.GONE : View.VISIBLE);
        // The stored frame index picks the colour; a widget with no stored frame gets 0, white.
        findViewById(R.id.frame_border).setBackgroundColor(FRAME_COLORS[FrameWidgetUtils.getFrame(getContext(), mWidgetId)]);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only update broadcasts are received, so the view reloads when its picture or frame
        // changes.
        getContext().registerReceiver(mReceiver, new IntentFilter(FrameWidgetUtils.ACTION_WIDGET_UPDATE));
        // Reloads to catch a picture saved while the view was detached.
        load();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mReceiver);
    }
}
