/*
 * Runs after the share button's ripple ends: it opens the app-sharing flow for the preference's
 * context and records a share event under the settings-click category.
 */
package com.alroto.launcher.setting.sub;

import com.alroto.launcher.util.AppUtil;
import com.s8.analytics.EventReporter;
import com.s8.ripple.layout.OnRippleCompleteListener;

final class ShareLayoutCallback implements OnRippleCompleteListener {
	final FootMenuPreference preference;
	ShareLayoutCallback(FootMenuPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onComplete(){
		AppUtil.shareApp(this.preference.getContext());
		EventReporter.onEvent(preference.getContext(), "KKSetting_onPreferenceClick", "FootMenuPref_Share");
	}
}
