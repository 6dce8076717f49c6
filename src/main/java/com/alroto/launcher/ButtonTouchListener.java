/*
 * Touch listener that plays a scale animation on the listed toolbar buttons and, when dock
 * vibration is enabled, gives haptic feedback on each press.
 */
package com.alroto.launcher;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.alroto.launcher.setting.data.SettingData;
import com.note8edge.note8launcher.galaxynote.R;

final class ButtonTouchListener implements View.OnTouchListener
{
	final Launcher launcher;

	ButtonTouchListener(Launcher l)
	{
		launcher = l;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent Event)
	{
		if (v.getId() == R.id.add_button || v.getId() == R.id.wallpaper_button
				|| v.getId() == R.id.widget_button
				|| v.getId() == R.id.settings_button
				|| v.getId() == R.id.kk_settings_button)
		{
			Launcher.onclickScaleAnimation(launcher, v, Event);
		}

		// ACTION_MASK strips the pointer index, so only the first-finger down matches and feedback
		// fires once per press, never on move or up.
		if ((Event.getAction() & MotionEvent.ACTION_MASK)
						== MotionEvent.ACTION_DOWN
				&& SettingData.getDockEnableVibration(launcher))
		{
			v.performHapticFeedback(
					HapticFeedbackConstants.VIRTUAL_KEY);
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
