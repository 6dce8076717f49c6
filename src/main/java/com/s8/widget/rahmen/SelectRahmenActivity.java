/*
 * Edits one frame widget's picture and frame. It reads the widget id and drop flag, shows frame
 * choices that recolour the preview border, and loads a photo picked through ACTION_GET_CONTENT
 * into the surface view. save draws the surface into a bitmap, writes it as PNG, stores the frame
 * index, broadcasts, and finishes. For a drop, everything is written under INVALID_WIDGET_ID, the
 * pending picture and frame that FrameWidgetUtils.onWidgetAdded later moves to the placed widget's
 * id. mHasPhoto records whether a photo was picked in this session.
 */
package com.s8.widget.rahmen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.note8edge.note8launcher.galaxynote.R;
import com.s8.widget.rahmen.util.MySurfaceView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a photo frame widget's picture: choose a frame, pick a photo, move, pinch and turn it in
 * the frame's window, then save. For a widget being added (isDrop) the picture is kept aside and
 * ACTION_WIDGET_CREATE places the widget; otherwise the widget shows it at once.
 */
public class SelectRahmenActivity extends Activity {
    /**
     * The same code is checked in onActivityResult, so only this pick's result is used.
     */
    private static final int REQUEST_PHOTO = 1;
    /**
     * A radio's position here is the frame index that is stored and used to index
     * FrameWidgetView.FRAME_COLORS, so the orders must match.
     */
    private static final int[] FRAME_IDS = {R.id.frame_white, R.id.frame_wood, R.id.frame_black};

    private int mWidgetId;
    private boolean mIsDrop;
    private boolean mHasPhoto;
    private MySurfaceView mSurface;
    private RadioGroup mFrames;

    public static void launch(Context context, int widgetId, boolean isDrop) {
        Intent intent = new Intent(context, SelectRahmenActivity.class);
        intent.putExtra(FrameWidgetUtils.EXTRA_WIDGET_ID, widgetId);
        intent.putExtra(FrameWidgetUtils.EXTRA_DROP_WIDGET, isDrop);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWidgetId = getIntent().getIntExtra(FrameWidgetUtils.EXTRA_WIDGET_ID, FrameWidgetUtils.INVALID_WIDGET_ID);
        mIsDrop = getIntent().getBooleanExtra(FrameWidgetUtils.EXTRA_DROP_WIDGET, false);
        setContentView(R.layout.select_rahmen);
        mSurface = (MySurfaceView) findViewById(R.id.rahmen_surface);
        mFrames = (RadioGroup) findViewById(R.id.rahmen_frames);
        // The listener is set before the first check, so that check already colours the preview
        // border.
        mFrames.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                findViewById(R.id.rahmen_border).setBackgroundColor(FrameWidgetView.FRAME_COLORS[frame()]);
            }
        });
        // A drop starts with frame 0; editing starts from the stored frame, so a stored 2 checks
        // frame_black.
        mFrames.check(FRAME_IDS[mIsDrop ? 0 : FrameWidgetUtils.getFrame(this, mWidgetId)]);
        findViewById(R.id.rahmen_pick).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO);
            }
        });
        findViewById(R.id.rahmen_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Nothing is saved; the cancel broadcast is all that is sent.
        sendBroadcast(new Intent(FrameWidgetUtils.ACTION_WIDGET_CANCEL));
        super.onBackPressed();
    }

    /**
     * Returns the checked radio's position, or 0 when no radio matches, for example when
     * getCheckedRadioButtonId returns -1.
     */
    int frame() {
        for (int i = 0; i < FRAME_IDS.length; i++) {
            if (FRAME_IDS[i] == mFrames.getCheckedRadioButtonId()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves the surface and mHasPhoto unchanged.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mSurface.loadWallpaper(data.getData());
            mHasPhoto = true;
            // Fit the new photo in the window and show it.
            mSurface.surfaceCreated(mSurface.getHolder());
            mSurface.surfaceChanged(mSurface.getHolder(), 0, mSurface.getWidth(), mSurface.getHeight());
        }
    }

    /** Renders the photo as placed in the window and hands it to the widget. */
    void save() {
        // When editing, the widget's saved photo counts: without a new one only the frame changes.
        if (!mHasPhoto && (mIsDrop || !FrameWidgetUtils.photoFile(this, mWidgetId).exists())) {
            // Example: editing a widget that already has a picture, with no new photo, passes this
            // check and only the frame is stored.
            Toast.makeText(this, R.string.frame_pick_photo_first, Toast.LENGTH_SHORT).show();
            return;
        }
        // A drop targets the pending id, file pending.png and frame key -1, until the widget is
        // placed.
        int target = mIsDrop ? FrameWidgetUtils.INVALID_WIDGET_ID : mWidgetId;
        if (mHasPhoto) {
            // createBitmap rejects zero sizes, so a surface with no size yet still gives a 1 by 1
            // bitmap.
            Bitmap picture = Bitmap.createBitmap(Math.max(1, mSurface.getWidth()), Math.max(1, mSurface.getHeight()),
                    Bitmap.Config.ARGB_8888);
            // Renders the surface at its current size, photo placement included.
            mSurface.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream(FrameWidgetUtils.photoFile(this, target))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Toast.makeText(this, R.string.frame_save_failed, Toast.LENGTH_SHORT).show();
                // Returning here skips the frame and the broadcast and keeps the editor open.
                return;
            }
        }
        FrameWidgetUtils.setFrame(this, target, frame());
        String action = mIsDrop ? FrameWidgetUtils.ACTION_WIDGET_CREATE : FrameWidgetUtils.ACTION_WIDGET_UPDATE;
        // The extra carries mWidgetId even for a drop, while the files were written under the
        // pending id.
        sendBroadcast(new Intent(action).putExtra(FrameWidgetUtils.EXTRA_WIDGET_ID, mWidgetId)
                .putExtra(FrameWidgetUtils.EXTRA_DROP_WIDGET, mIsDrop));
        finish();
    }
}
