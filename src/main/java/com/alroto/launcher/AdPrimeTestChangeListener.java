/*
 * Change listener for the test preference that turns the ad-prime flag on or off through AppUtil.
 */
package com.alroto.launcher;

import android.preference.Preference;

import com.alroto.launcher.util.AppUtil;

final class AdPrimeTestChangeListener implements Preference.OnPreferenceChangeListener {
	final LauncherSetting launcherSetting;

	AdPrimeTestChangeListener(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// A change listener runs before the new value is saved, so isChecked still reports the old
		// state. Inverting it gives the new state, and newValue itself is never read.
		if (!launcherSetting.pref_test.isChecked()) {
			AppUtil.setAdPrime(launcherSetting,true);
		} else {
			AppUtil.setAdPrime(launcherSetting,false);
		}
		return true;
	}
}
