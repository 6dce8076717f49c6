/*
 * Toggles the torch from a sidebar tool row. The on/off state lives in two places: the
 * "light_on_off" preference and the static BubbleTextView.flashlightOn. The camera stays open in
 * owner.camera only while the torch is on, and FlashResetListener reads the same preference and
 * clears the same field. Each click reads the stored state, flips it, swaps the row icon and
 * writes the new state back.
 */
package com.welrovan.sidebar.adapter;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

import com.analytics.report.EventReporter;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.DrawableIds;
import com.welrovan.sidebar.StringIds;
import com.welrovan.sidebar.holder.ImageTextHolder;

final class FlashToggleListener implements View.OnClickListener {
    final SharedPreferences preferences;
    final ImageTextHolder holder;
    final ToolsHost owner;
    FlashToggleListener(ToolsHost owner, SharedPreferences preferences, ImageTextHolder holder) {
        this.owner = owner;
        this.preferences = preferences;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        EventReporter.onEvent(this.owner.context, "sidebar_click_tools");
        try {
            SharedPreferences.Editor editor = this.preferences.edit();
            // The stored value, not the static one, picks the direction: stored true turns the
            // torch off, stored false turns it on.
            BubbleTextView.flashlightOn = this.preferences.getBoolean("light_on_off", false);
            PackageManager packageManager = this.owner.context.getPackageManager();
            packageManager.getSystemAvailableFeatures();
            // A device without the flash feature only gets a toast; no camera is opened and the
            // preference is left as it was.
            boolean hasFlash = packageManager.hasSystemFeature("android.hardware.camera.flash");
            if (hasFlash) {
                if (this.owner.camera == null) {
                    this.owner.camera = Camera.open();
                }

                try {
                    Camera.Parameters parameters = this.owner.camera.getParameters();
                    parameters.setFlashMode("torch");
                    // Torch is on: switch it off and free the camera, otherwise light it up
                    if (BubbleTextView.flashlightOn) {
                        this.holder.iconView.setImageDrawable(this.owner.context.getResources().getDrawable(DrawableIds.flashlightOff));
                        this.owner.camera.setPreviewCallback(null);
                        this.owner.camera.stopPreview();
                        this.owner.camera.release();
                        this.owner.camera = null;
                        BubbleTextView.flashlightOn = false;
                    } else {
                        this.holder.iconView.setImageDrawable(this.owner.context.getResources().getDrawable(DrawableIds.flashlightOn));
                        // A throwaway SurfaceTexture gives the preview a target. The torch mode
                        // set above is applied only on this branch, through setParameters before
                        // startPreview.
                        this.owner.camera.setPreviewTexture(new SurfaceTexture(0));
                        this.owner.camera.setParameters(parameters);
                        this.owner.camera.startPreview();
                        BubbleTextView.flashlightOn = true;
                    }

                    // These lines are reached only when no exception was thrown, so a failed
                    // toggle leaves the stored state unchanged.
                    editor.putBoolean("light_on_off", BubbleTextView.flashlightOn);
                    editor.commit();
                } catch (Exception e) {
                    // On any failure the camera is released and the field cleared, so the next
                    // click starts over with Camera.open.
                    if (this.owner.camera != null) {
                        this.owner.camera.setPreviewCallback(null);
                        this.owner.camera.stopPreview();
                        this.owner.camera.release();
                        this.owner.camera = null;
                    }

                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this.owner.context, this.owner.context.getString(StringIds.flashNotSupported), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
