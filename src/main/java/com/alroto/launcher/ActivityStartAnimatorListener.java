/*
 * Launches a stored intent once an animation finishes, using a fade-out exit animation on Jelly
 * Bean and later. If the launch is refused with a SecurityException and the intent names the
 * system Settings component, it retries with the generic settings action. Any path that leaves
 * success false collapses the drag layer's circle radius to zero and shows an activity-not-found
 * toast.
 */
package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.note8edge.note8launcher.galaxynote.R;

final class ActivityStartAnimatorListener extends AnimatorListenerAdapter
{
	final Launcher launcher;

	final Intent intent;

	ActivityStartAnimatorListener(Launcher l, Intent t)
	{
		launcher = l;
		intent = t;
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		super.onAnimationEnd(animation);
		boolean success = false;
		try
		{
			// Set before the call: if startActivity throws, a catch below resets it to false; if
			// the call returns, it stays true and no toast appears.
			success = true;
			// ActivityOptions.makeCustomAnimation and the startActivity overload that takes a
			// Bundle need API 16, so older releases launch without the fade.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				launcher.startActivity(intent, ActivityOptions
						.makeCustomAnimation(launcher.getApplicationContext(),
								0, R.anim.fade_out_normal)
						.toBundle());
			} else
			{
				launcher.startActivity(intent);
			}
		} catch (SecurityException e)
		{
			// Fall back to the generic settings action when the settings activity is not accessible
			if (intent.getComponent() != null && TextUtils.equals(
					intent.getComponent().flattenToString(),
					"com.android.settings/com.android.settings.Settings"))
			{
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				if (!Launcher.isAppLock(launcher, intent.getComponent()))
				{
					try
					{
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						{
							launcher.startActivity(intent, ActivityOptions
									.makeCustomAnimation(
											launcher.getApplicationContext(), 0,
											R.anim.fade_out_normal)
									.toBundle());
						} else
						{
							launcher.startActivity(intent);
						}
						// Returning here skips the toast block, because the fallback launch
						// succeeded.
						return;
					} catch (Exception f)
					{
						success = false;
					}
				}
			}
			// Reached when the component is not Settings, when the app-lock check blocks the
			// fallback, or when the fallback throws.
			success = false;
		} catch (ActivityNotFoundException | NullPointerException e)
		{
			success = false;

		}
		if (!success)
		{
			if (launcher.mDragLayer != null)
			{
				launcher.mDragLayer.setCircleRadius(0);
			}
			Toast.makeText(launcher, R.string.activity_not_found,
					Toast.LENGTH_SHORT).show();
		}
	}
}
