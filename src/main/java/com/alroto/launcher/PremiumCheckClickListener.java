/*
 * Wraps another click listener behind a premium check keyed by the preference key. The wrapped
 * listener runs only when ProFeatureManager reports the key unlocked or AppUtil.showPremiumDialog
 * returns false.
 */
package com.alroto.launcher;

import android.content.Context;
import android.preference.Preference;

import com.alroto.launcher.util.AppUtil;
import com.s8.advertising.ProFeatureManager;

final class PremiumCheckClickListener
  implements Preference.OnPreferenceClickListener
{
  final Context context;
  /**
   * May be null; its own return value is ignored.
   */
  final Preference.OnPreferenceClickListener oldListener;
  
  PremiumCheckClickListener(Context context, Preference.OnPreferenceClickListener listener)
  {
    this.context = context;
    this.oldListener = listener;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    String key = preference.getKey();
    // This short-circuits, so showPremiumDialog is called only for a key that is not unlocked.
    if ((ProFeatureManager.isUnlocked(this.context, key)) || (!AppUtil.showPremiumDialog(this.context, key)))
    {
      if (this.oldListener != null) {
        this.oldListener.onPreferenceClick(preference);
      }
      return true;
    }
    // When the check fails, false leaves the click unconsumed.
    return false;
  }
}
