/*
 * Routes a click on the change-pattern entry: it logs the click, then either launches
 * UnlockPatternActivity or shows the notices dialog, depending on the stored pattern value.
 */
package com.alroto.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.alroto.launcher.locker.UnlockPatternActivity;
import com.alroto.launcher.setting.data.SettingData;

final class ChangeUnlockPatternClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  ChangeUnlockPatternClickListener(LauncherSetting setting)
  {
    this.launcherSetting = setting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    // A null or empty stored value takes the dialog branch; the value 1102 is passed on unchanged.
    if (!TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(this.launcherSetting))) {
      UnlockPatternActivity.startUnlockActivity(this.launcherSetting, 1102, null, null);
    } else {
      LauncherSetting.showNoticesPrefDialog(this.launcherSetting);
    }
    return false;
  }
}
