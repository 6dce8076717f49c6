/*
 * Handles a click that hands the camera to another screen. It logs the tools click event and
 * switches the stored torch state off if it was on. It then frees the camera shared through the
 * owner and calls BubbleTextView.openCamera. Any exception is printed and swallowed, so a failing
 * step skips the rest, openCamera included.
 */
package com.welrovan.sidebar.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.analytics.report.EventReporter;
import com.welrovan.sidebar.BubbleTextView;

final class FlashResetListener implements View.OnClickListener {
    final ToolsHost owner;
    FlashResetListener(ToolsHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EventReporter.onEvent(this.owner.context, "sidebar_click_tools");
        try {
            SharedPreferences sharedPreferences = this.owner.context.getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE);
            // The static flag is refreshed from preferences first, so the branch below follows the
            // stored value rather than whatever the static held before.
            BubbleTextView.flashlightOn = sharedPreferences.getBoolean("light_on_off", false);
            // Turn the torch off before handing the camera over
            if (BubbleTextView.flashlightOn) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                BubbleTextView.flashlightOn = false;
                editor.putBoolean("light_on_off", BubbleTextView.flashlightOn);
                editor.commit();
                this.owner.notifyDataSetChanged();
            }

            if (this.owner.camera != null) {
                this.owner.camera.setPreviewCallback(null);
                this.owner.camera.stopPreview();
                this.owner.camera.release();
                // Clearing the field makes FlashToggleListener call Camera.open again on its next
                // click instead of reusing a released camera.
                this.owner.camera = null;
            }

            BubbleTextView.openCamera(this.owner.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
