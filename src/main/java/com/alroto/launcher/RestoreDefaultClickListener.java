/*
 * Asks for confirmation before restoring defaults. It shows a MaterialDialog whose confirm button
 * gets a RestoreDefaultConfirmListener holding both the settings activity and the dialog.
 */
package com.alroto.launcher;

import android.preference.Preference;

import com.alroto.launcher.dialog.MaterialDialog;
import com.note8edge.note8launcher.galaxynote.R;

final class RestoreDefaultClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  RestoreDefaultClickListener(LauncherSetting setting)
  {
    this.launcherSetting = setting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    MaterialDialog dialog = new MaterialDialog(this.launcherSetting);
    dialog.setTitle(R.string.restore_default_title).setMessage(R.string.restore_dialog_msg).setPositiveButton(R.string.confirm, new RestoreDefaultConfirmListener(this.launcherSetting, dialog)).setNegativeButton(R.string.cancel, null).show();
    // This returns right after show(), without waiting for the user's choice.
    return false;
  }
}
