/*
 * Forwards changes of the listed sidebar and handle preference keys to LauncherService.updatePrefs
 * along with the key; changes to any other key are ignored.
 */
package com.alroto.launcher;

import android.content.SharedPreferences;

final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
     final LauncherService service;
     PrefsChangeListener(LauncherService service){
    	 this.service = service;
	 }
     public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
       // A null key matches none of these strings and is ignored.
       if (("adjust_handle".equals(key)) || ("animate".equals(key)) || ("auto_hide_handle".equals(key)) || ("drag_handle_color".equals(key)) || ("drag_handle_enable".equals(key)) || ("drag_handle_location_new".equals(key))
         || ("drag_handle_opacity".equals(key)) || ("pref_drag_handle_transparent".equals(key)) || ("handle_height_land".equals(key)) || ("handle_height_port".equals(key)) || ("handle_pos_start_relative_land".equals(key))
         || ("handle_pos_start_relative_port".equals(key)) || ("show_rambar".equals(key)) || ("start_on_boot".equals(key))) {
    	 this.service.updatePrefs(this.service, preferences, key);
       
       }
     }
   }
