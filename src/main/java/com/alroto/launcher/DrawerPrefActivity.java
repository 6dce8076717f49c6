/*
 * Builds the app drawer settings screen from a preference XML and attaches a listener to each
 * drawer preference it finds. Grid-size clicks open two-number-picker dialogs. Confirming one
 * writes the rows and columns to the shared DeviceProfile and to SettingData. The icon-scale and
 * text-size dialogs use seek bars that snap to fixed steps, and on confirm map the step to a
 * stored scale factor. App-picker results come back through onActivityResult: request code 33
 * saves a joined package string, and code 34 re-broadcasts chosen components as a folder event.
 * Choosing a transition animation or background style updates the label colour and background
 * preview preferences.
 */
package com.alroto.launcher;

import android.app.ActionBar;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.setting.sub.IconListPreference;
import com.alroto.launcher.util.AppUtil;
import com.alroto.launcher.util.UIUtil;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.request.AnalyticsTracker;

import java.util.ArrayList;

public class DrawerPrefActivity extends PreferenceActivity {
    /**
     * True when the paid key package is installed. It decides whether the folders preference gets
     * the prime click handling or the transition effect is enabled by orientation.
     */
    private boolean isCharge = false;
    /**
     * Grid dimensions are read from this profile to seed the pickers and summaries, and the
     * confirm buttons write new values back into it.
     */
    DeviceProfile mProfile = null;
    Preference pref_drawer_text_size = null;
    Preference pref_drawer_icon_scale = null;
    Preference pref_drawer_grid_size = null;
    Preference pref_drawer_landscape_grid_size = null;
    IconListPreference pref_drawer_transition_effect = null;
    private CheckBoxPreference pref_drawer_enable_quick_A_Z_bar = null;
    private Preference pref_drawer_folders = null;
    private IconListPreference pref_drawer_transition_animation = null;
    ColorPickerPreference pref_drawer_icon_label_color = null;
    private Preference pref_drawer_icon_layout  = null;
    IconListPreference pref_drawer_bg_color_style = null;
    /**
     * Last snapped icon-size progress. Comparing against it stops the snapping listener from
     * reacting to its own setProgress call. It keeps its value across dialog openings.
     */
    int mDrawerIconSize = 0;
    /**
     * Last snapped text-size progress. It works as the re-entry guard for the text seek bar, in
     * the same way as the icon-size field.
     */
    int mDrawerTitleSize = 0;
    /**
     * Number of steps the icon seek bar snaps to. The confirm handler divides by a literal 8, so
     * changing only this field would move the snap points without changing the stored mapping.
     */
    int mIconPart = 8;
    /**
     * Number of steps the text seek bar snaps to. The confirm handler divides by a literal 4, so
     * the two must stay equal for snapped positions to line up with stored sizes.
     */
    int mTitlePart = 4;

    public static void startSettingDrawer(Context context) {
        Intent intent = new Intent(context, DrawerPrefActivity.class);
        // NEW_TASK is needed so that this can be started from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so data is non-null for the rest of the method.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        
        // Request code 33 carries package names under intent_key_apps. They are joined with a
        // trailing separator, so ["a","b"] is stored as "a;b;".
        if (requestCode == 33) {
            StringBuffer buffer = new StringBuffer();
            if (data != null) {
                ArrayList<String> pkgs = data
                        .getStringArrayListExtra("intent_key_apps");
                for (String p : pkgs) {
                    buffer.append(p + ";");
                }
            }
            String pkgs = buffer.toString();
            // A failure to save the joined string is only printed, and the activity carries on.
            try {
                SettingData.setHideAppsPkg(this, pkgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // Request code 34 carries ComponentNames. A non-empty list is re-sent as a broadcast: the
        // same intent with the folder-add action set, so its extras travel along. The
        // folder-change flag is set even when the list is empty.
        if (requestCode == 34
                && data != null) {
            ArrayList<ComponentName> components = data
                    .getParcelableArrayListExtra("intent_key_apps");
            if (components.size() > 0) {
                data.setAction("com.alroto.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
                sendBroadcast(data);
            }
            SettingData.setDrawerFolderChange(this);
            return;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated before any findPreference call below, or every lookup
        // returns null.
        addPreferencesFromResource(R.xml.drawer_preferences);
        LauncherAppState app = LauncherAppState.getInstance();
        DynamicGrid dynamicGrid = app.getDynamicGrid();
        // Without a grid there is no DeviceProfile for the pickers and summaries, so the screen
        // closes at once.
        if (dynamicGrid == null) {
            finish();
            return;
        }
        
        // Removes the horizontal padding from the list and its parent, so rows run edge to edge
        // while vertical padding is kept.
        ListView v = this.getListView();
        if(v != null) {
            v.setPadding(0 , v.getPaddingTop(), 0,  v.getPaddingBottom());
            View root = (View)v.getParent();
            if(root != null) {
                root.setPadding(0, root.getPaddingTop(),0,root.getPaddingBottom());
            }
        }
        isCharge = AppUtil.isInstallPaidApk(DrawerPrefActivity.this,
                "com.alroto.launcher.prokey",
                "com.alroto.launcher.PREMIUN_KEY");
        mProfile = dynamicGrid.getDeviceProfile();
        // The portrait grid dialog lets rows range from 2 to 10 and columns from 2 to 20, each
        // seeded from the profile.
        pref_drawer_grid_size = findPreference("pref_drawer_grid_size");
		if (pref_drawer_grid_size != null) {
			pref_drawer_grid_size.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					LayoutInflater inflater = DrawerPrefActivity.this.getLayoutInflater();
	                View alertDialogView = inflater.inflate(R.layout.two_number_picker_preference_layout, null);
	                final NumberPicker title1 = (NumberPicker)alertDialogView.findViewById(R.id.picker1);
	                title1.setMaxValue(10);
	                title1.setMinValue(2);
	                title1.setValue(mProfile.allAppsPortraitGridNumRows);
	                final TextView label1 = (TextView)alertDialogView.findViewById(R.id.title1);
	                label1.setText(R.string.row); 
	                final NumberPicker title2 = (NumberPicker)alertDialogView.findViewById(R.id.picker2);
	                title2.setMaxValue(20);
	                title2.setMinValue(2);
	                title2.setValue(mProfile.allAppsPortraitGridNumCols);
	                final TextView label2 = (TextView)alertDialogView.findViewById(R.id.title2);
	                label2.setText(R.string.column); 
	                final MaterialDialog dialog = new MaterialDialog(DrawerPrefActivity.this);
	                dialog.setTitle(R.string.pref_drawer_portrait_grid_size_title)
					      .setContentView(alertDialogView)
					      .setPositiveButton(R.string.confirm, new View.OnClickListener() {
					          @Override
					          public void onClick(View v) {
					        		// Confirm updates the in-memory profile and the persisted
					        		// setting together, then shows the choice as "rows x cols",
					        		// for example "5 x 4".
					        		mProfile.allAppsPortraitGridNumRows = title1.getValue();
					        		mProfile.allAppsPortraitGridNumCols = title2.getValue();
		            				SettingData.setDrawerGridRow(DrawerPrefActivity.this, title1.getValue());
									SettingData.setDrawerGridColumn(DrawerPrefActivity.this, title2.getValue());
					        		pref_drawer_grid_size.setSummary(title1.getValue()+" x "+title2.getValue());
		            				dialog.dismiss();
					          }
					      })
					      .setNegativeButton(R.string.cancel, null)
					      .show();
					// Returning false marks the click as not handled, so any default handling of
					// the preference still runs.
					return false;
				}
			});
		}

		// The landscape grid dialog uses the same ranges as the portrait one, but reads and writes
		// the landscape fields and settings.
		pref_drawer_landscape_grid_size = findPreference("pref_drawer_landscape_grid_size");
		if (pref_drawer_landscape_grid_size != null) {
			pref_drawer_landscape_grid_size.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					LayoutInflater inflater = DrawerPrefActivity.this.getLayoutInflater();
	                View alertDialogView = inflater.inflate(R.layout.two_number_picker_preference_layout, null);
	                final NumberPicker title1 = (NumberPicker)alertDialogView.findViewById(R.id.picker1);
	                title1.setMaxValue(10);
	                title1.setMinValue(2);
	                title1.setValue(mProfile.allAppsLandscapeGridNumRows);
	                final TextView label1 = (TextView)alertDialogView.findViewById(R.id.title1);
	                label1.setText(R.string.row); 
	                final NumberPicker title2 = (NumberPicker)alertDialogView.findViewById(R.id.picker2);
	                title2.setMaxValue(20);
	                title2.setMinValue(2);
	                title2.setValue(mProfile.allAppsLandscapeGridNumCols);
	                final TextView label2 = (TextView)alertDialogView.findViewById(R.id.title2);
	                label2.setText(R.string.column); 
	                final MaterialDialog dialog = new MaterialDialog(DrawerPrefActivity.this);
	                dialog.setTitle(R.string.pref_drawer_landscape_grid_size_title)
					      .setContentView(alertDialogView)
					      .setPositiveButton(R.string.confirm, new View.OnClickListener() {
					          @Override
					          public void onClick(View v) {
					        		mProfile.allAppsLandscapeGridNumRows = title1.getValue();
					        		mProfile.allAppsLandscapeGridNumCols = title2.getValue();
		            				SettingData.setDrawerLandscapeGridRow(DrawerPrefActivity.this, title1.getValue());
									SettingData.setDrawerLandscapeGridColumn(DrawerPrefActivity.this, title2.getValue());
					        		pref_drawer_landscape_grid_size.setSummary(title1.getValue()+" x "+title2.getValue());
		            				dialog.dismiss();
					          }
					      })
					      .setNegativeButton(R.string.cancel, null)
					      .show();
					return false;
				}
			});
		}
		
		pref_drawer_transition_effect = (IconListPreference)  findPreference("pref_drawer_transition_effect");
		
		// Changes to the A-Z bar toggle are only logged. Returning true lets the new checked state
		// be saved.
		pref_drawer_enable_quick_A_Z_bar = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
		if (pref_drawer_enable_quick_A_Z_bar != null) {
			pref_drawer_enable_quick_A_Z_bar.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					AnalyticsTracker.logEvent(getApplicationContext(), "click_enable_a-z");
					return true;
				}
			});
		}

		Preference pref_drawer_enable_app_suggestions = (Preference)findPreference("pref_drawer_enable_app_suggestions");
		if (pref_drawer_enable_app_suggestions != null) {
			pref_drawer_enable_app_suggestions.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference paramPreference, Object paramObject) {
					AnalyticsTracker.logEvent(getApplicationContext(), "click_enable_app_suggestion");
					return true;
				}
			});
		}
		// The sort preference's new value is logged as a String, so that preference must deliver
		// String values or the cast throws.
		Preference pref_drawer_eable_app_suggestions_show_folder = (Preference)findPreference("pref_apps_sort_new_second");
		if (pref_drawer_eable_app_suggestions_show_folder != null) {
			pref_drawer_eable_app_suggestions_show_folder.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference paramPreference, Object paramObject) {
					AnalyticsTracker.logEvent(getApplicationContext(), "click_drawer_setting_sorting_para", (String)paramObject);
					return true;
				}
			});
		}

		pref_drawer_folders = findPreference("pref_drawer_folders");
		if (pref_drawer_folders != null) {
			pref_drawer_folders.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// The folder app picker starts with an empty checked list, so no apps are
					// preselected.
					ArrayList<ComponentName> checkedComponents = new ArrayList<ComponentName>();
					ChoseAppsActivity.startActivityForComponentNameResult(
							DrawerPrefActivity.this, checkedComponents,
							DrawerPrefActivity.this
									.getString(R.string.select_drawer_folder_apps_title));
					return false;
				}
			});
		}
    
		Preference pref_drawer_hide_apps = findPreference("pref_hide_apps");
		if (pref_drawer_hide_apps != null) {
			pref_drawer_hide_apps.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
				    // The hidden-apps picker receives the currently stored package string, the
				    // same form that request code 33 saves.
				    String pkgs = SettingData.getHideAppsPkg(DrawerPrefActivity.this);
					ChoseAppsActivity.startActivityForPackageResult(
							DrawerPrefActivity.this, pkgs,
							DrawerPrefActivity.this
									.getString(R.string.select_app_to_hide));
					return false;
				}
			});
		}

		IconListPreference pref_drawer_slide_orientation = (IconListPreference) findPreference("pref_drawer_slide_orientation");
		if (pref_drawer_slide_orientation != null) {
			pref_drawer_slide_orientation.setOnPreferenceChangeListener(new IconListPreference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// The transition effect is enabled only when the slide orientation value is
					// exactly "Horizontal". The paid branch near the end of onCreate applies the
					// same rule at startup.
					pref_drawer_transition_effect.setEnabled(newValue.toString().equals("Horizontal"));
					return true;
				}
			});
		}

		pref_drawer_transition_animation = (IconListPreference)findPreference("pref_drawer_transition_animation");
		if (pref_drawer_transition_animation != null) {
			pref_drawer_transition_animation.setOnPreferenceChangeListener(new IconListPreference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// The animation choice is saved directly, and the listener still returns true.
					SettingData.setDrawerTransitionAnimation(DrawerPrefActivity.this, (String)newValue);
					AnalyticsTracker.logEvent(getApplicationContext(), "click_drawer_setting_trans_ani_para", (String)newValue);
					// "Circle" and "SlideUp" count as light styles. Either one sends black to the
					// label colour, selects background style value index 0 and previews white. Any
					// other animation sends white, selects index 1 and previews semi-transparent
					// black (alpha 0x60).
					boolean isCircle = TextUtils.equals((CharSequence)newValue, "Circle");
					boolean isSlideUp = TextUtils.equals((CharSequence)newValue,"SlideUp");
					// Both target preferences are looked up later in onCreate, so they are
					// null-checked each time this fires.
					if(pref_drawer_icon_label_color != null) {
						pref_drawer_icon_label_color.a((!isCircle && ! isSlideUp) ?
								getResources().getColor(android.R.color.white):
								    getResources().getColor(android.R.color.black));
					}
					if(pref_drawer_bg_color_style != null) { 
						pref_drawer_bg_color_style.setValue((!isCircle && ! isSlideUp) ? 
								getResources().getStringArray(R.array.drawer_bg_color_style_values)[1]
							  : getResources().getStringArray(R.array.drawer_bg_color_style_values)[0]);
						int bgColor = (isCircle | isSlideUp)? Color.WHITE:0x60000000;
						if(pref_drawer_bg_color_style != null) {
							pref_drawer_bg_color_style.setmPreviewColor(bgColor);
							pref_drawer_bg_color_style.refreshPreviewColor();
						}
						
					}
					return true;
				}
			});
		}
		
		// This is assigned after the animation listener is registered. That listener reads the
		// field when it runs, so it sees this value.
		pref_drawer_icon_label_color = (ColorPickerPreference) findPreference("pref_drawer_icon_label_color");

		pref_drawer_icon_scale = findPreference("pref_drawer_icon_scale");
		if (pref_drawer_icon_scale != null) {
		    // Scales are stored as a fraction, and the summary shows the percentage minus 10. A
		    // stored 1.0 gives 100 and the summary "90%".
		    final int iconScale = (int) (SettingData.getDrawerIconScale(this) * 100);
		    pref_drawer_icon_scale.setSummary((iconScale-10)+"%");
			pref_drawer_icon_scale.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    Preference pref_drawer_icon_scale = DrawerPrefActivity.this.pref_drawer_icon_scale;
                    LayoutInflater inflater = getLayoutInflater();
                    View alertDialogView = inflater.inflate(R.layout.pref_seekbar_drawericonsize, null);
                    final SeekBar seekBar = (SeekBar) alertDialogView.findViewById(R.id.drawerIconSizeseekBar);
                    if (pref_drawer_icon_scale == DrawerPrefActivity.this.pref_drawer_icon_scale) {
                        int iconScale = (int) (SettingData.getDrawerIconScale(DrawerPrefActivity.this) * 100);
                        seekBar.setProgressDrawable(ContextCompat.getDrawable(DrawerPrefActivity.this, R.drawable.seekbar_nine_background));
                        // The bar has 160 units split into 8 steps of 20. The scale maps as
                        // (scale-70)/10 steps, so 100 gives 3*20 = 60. Results within half a step
                        // of the ends clamp: a scale of 70 gives 0 and 150 gives 160.
                        seekBar.setMax(160);
                        int drawerIconSize = seekBar.getMax() / 8;
                        int temp = (iconScale - 70) / 10 * drawerIconSize;
                        if (temp <= drawerIconSize / 2) {
                            temp = 0;
                        } else if (temp > seekBar.getMax() - drawerIconSize / 2) {
                            temp = seekBar.getMax();
                        }
                        seekBar.setProgress(temp);
                        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // The guard stops the recursion caused by setProgress below. That
                                // call fires this listener again with progress equal to
                                // mDrawerIconSize, which skips the body.
                                if (mDrawerIconSize != progress) {
                                    // snap the progress to the nearest step
                                    int drawerIconSize = seekBar.getMax() / mIconPart;
                                    int progress1 = seekBar.getProgress();
                                    int temp = progress1 / drawerIconSize;
                                    if (progress1 % drawerIconSize > drawerIconSize / 2) {
                                        temp++;
                                    }
                                    progress1 = temp * drawerIconSize;
                                    if (progress1 <= drawerIconSize / 2) {
                                        progress1 = 0;
                                    } else if (progress1 > seekBar.getMax() - drawerIconSize / 2) {
                                        progress1 = seekBar.getMax();
                                    }

                                    mDrawerIconSize = progress1;
                                    seekBar.setProgress(mDrawerIconSize);
                                }
                            }
                        });
                        final MaterialDialog dialog = new MaterialDialog(DrawerPrefActivity.this);
                        dialog.setTitle(R.string.pref_icon_scale_title).setContentView(alertDialogView).setPositiveButton(R.string.confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The step count is converted back to a scale. A remainder of half
                                // a step or more rounds up here, unlike the live snap. The result
                                // is clamped to 70..150. Progress 60 gives 3 steps, a scale of
                                // 100, a stored 1.0 and the summary "90%". Progress 160 gives 150,
                                // a stored 1.5 and "140%".
                                int drawerIconSize = seekBar.getMax() / 8;
                                int temp = seekBar.getProgress();
                                int temp1 = temp / drawerIconSize;
                                if (temp % drawerIconSize >= drawerIconSize / 2) {
                                    temp1++;
                                }
                                temp = temp1 * 10 + 70;
                                if (temp <= 70) {
                                    temp = 70;
                                } else if (temp >= 150) {
                                    temp = 150;
                                }
                                // This comparison holds while the field still refers to the
                                // preference captured at the start of the click, so only then is
                                // the scale persisted.
                                if (pref_drawer_icon_scale == DrawerPrefActivity.this.pref_drawer_icon_scale) {
                                    SettingData.setDrawerIconScale(DrawerPrefActivity.this, (float)((double)temp / 100));
                                }
                                pref_drawer_icon_scale.setSummary((temp-10)+"%");
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
                    }
                    return false;
                }
            }
            );
		}

		pref_drawer_text_size = findPreference("pref_drawer_text_size");
		if (pref_drawer_text_size != null) {
		    // Shows the percentage minus 10, except that stored values in (100,105] show "100%".
		    // This matches the 105 → 100% pair used by the confirm handler.
		    final int textSize = (int) (SettingData.getDrawerTextSize(this) * 100);
		    if ((textSize <= 105) && (textSize > 100)) {
		        pref_drawer_text_size.setSummary("100%");
            } else {
                pref_drawer_text_size.setSummary((textSize - 10)+"%");
            }
			pref_drawer_text_size.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    LayoutInflater inflater = DrawerPrefActivity.this.getLayoutInflater();
                    View alertDialogView = inflater.inflate(R.layout.pref_seekbar_drawericonsize, null);
                    final SeekBar seekBar = (SeekBar)alertDialogView.findViewById(R.id.drawerIconSizeseekBar);
                    
                    int textSize = (int) (SettingData.getDrawerTextSize(DrawerPrefActivity.this) * 100);
                    // The text bar's maximum comes from the layout and is split into 4 steps.
                    // Stored sizes map to positions: up to 70 gives 0, 90 gives one step, 105 two,
                    // 130 three and 150 the maximum.
                    int drawerTextSize = seekBar.getMax() / 4;
                    int temp = 0;
                    if (textSize <= 70) {
                        temp = 0;
                    } else if ((textSize > 70) && (textSize <= 90)) {
                        temp = drawerTextSize;
                    } else if ((textSize > 90) && (textSize <= 105)) {
                        temp = 2 * drawerTextSize;
                    } else if ((textSize > 105) && (textSize <= 130)) {
                      temp = 3 * drawerTextSize;
                    } else if ((textSize > 130) && (textSize <= 150)) {
                        temp = seekBar.getMax();
                    } else {
                        // Sizes above 150 fit no bucket, so the raw percentage is used as the
                        // starting progress.
                        temp = textSize;
                    }

                    seekBar.setProgress(temp);
                    seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) { }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) { }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            if (mDrawerTitleSize != progress) {
                                // snap the progress to the nearest step
                                int drawerTitleSize = seekBar.getMax() / mTitlePart;
                                int progress1 = seekBar.getProgress();
                                int temp = progress1 / drawerTitleSize;
                                if (progress1 % drawerTitleSize > drawerTitleSize / 2) {
                                    temp++;
                                }
                                progress1 = temp * drawerTitleSize;
                                if (progress1 <= drawerTitleSize / 2) {
                                    progress1 = 0;
                                } else if (progress1 > seekBar.getMax() - drawerTitleSize / 2) {
                                    progress1 = seekBar.getMax();
                                }

                                mDrawerTitleSize = progress1;
                                seekBar.setProgress(mDrawerTitleSize);
                            }
                        }
                    });
                    final MaterialDialog dialog = new MaterialDialog(DrawerPrefActivity.this);
                    dialog.setTitle(R.string.pref_desktop_text_size_title)
                            .setContentView(alertDialogView)
                            .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Progress is bucketed around each step with half-step bounds.
                                    // With a maximum of 100 and a step of 25, the ranges [0,12],
                                    // (12,37], (37,62], (62,87] and (87,100] store 70, 90, 105,
                                    // 130 and 150, written as a fraction of 100.
                                    int drawerTextSize = seekBar.getMax() / 4;
                                    int temp = seekBar.getProgress();

                                    if ((temp >= 0) && (temp <= drawerTextSize / 2 ) ) {
                                        temp = 70;
                                    } else if ((temp > drawerTextSize / 2 ) && (temp <= 3 * drawerTextSize / 2 )) {
                                        temp = 90;
                                    } else if ((temp > 3 * drawerTextSize / 2 ) && (temp <= 5 * drawerTextSize / 2 )) {
                                        temp = 105;
                                    } else if ((temp > 5 * drawerTextSize / 2 ) && (temp <= 7 * drawerTextSize / 2 )) {
                                        temp = 130;
                                    } else if ((temp > 7 * drawerTextSize / 2 ) && (temp <= seekBar.getMax())) {
                                        temp = 150;
                                    }
                                    SettingData.setDrawerTextSize(DrawerPrefActivity.this, (float)((double)temp / 100));
                                    // The summary reuses the same buckets but shows 60, 80, 100,
                                    // 120 or 140. Each is 10 below the stored value except 105,
                                    // which shows 100, in line with the startup summary rule.
                                    int summaryValue = 0;
                                    temp = seekBar.getProgress();

                                    if ((temp >= 0) && (temp <= drawerTextSize / 2 ) ) {
                                        summaryValue = 60;
                                    } else if ((temp > drawerTextSize / 2 ) && (temp <= 3 * drawerTextSize / 2 )) {
                                        summaryValue = 80;
                                    } else if ((temp > 3 * drawerTextSize / 2 ) && (temp <= 5 * drawerTextSize / 2 )) {
                                        summaryValue = 100;
                                    } else if ((temp > 5 * drawerTextSize / 2 ) && (temp <= 7 * drawerTextSize / 2 )) {
                                        summaryValue = 120;
                                    } else if ((temp > 7 * drawerTextSize / 2 ) && (temp <= seekBar.getMax())) {
                                        summaryValue = 140;
                                    }
                                    pref_drawer_text_size.setSummary(summaryValue+"%");
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.cancel, null).show();

                    return false;
                }
            }
            );
		}

		pref_drawer_bg_color_style = (IconListPreference) findPreference("pref_drawer_bg_color_style");
		if (pref_drawer_bg_color_style != null) {
		    // The preview starts from the saved background colour before any change is made.
		    final int drawerBgColor = SettingData.getDrawerBgColor(this);
		    pref_drawer_bg_color_style.setmPreviewColor(drawerBgColor);
	        pref_drawer_bg_color_style.setOnPreferenceChangeListener(new IconListPreference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Each named style sets a label colour and a preview colour. Light uses white;
                // Dark uses semi-transparent black (alpha 0x60); Transparent uses fully
                // transparent white (alpha 0); Blur wallpaper uses black.
                int bgColor = Color.WHITE;
                if (TextUtils.equals("Light",(CharSequence)newValue) ) {
                    pref_drawer_icon_label_color.a(Color.BLACK);
                    bgColor = Color.WHITE;
                } else if (TextUtils.equals("Dark",(CharSequence)newValue)) {
                    pref_drawer_icon_label_color.a(Color.WHITE);
                    bgColor = 0x60000000;
                }else if (TextUtils.equals("Transparent",(CharSequence)newValue)) {
                    pref_drawer_icon_label_color.a(Color.WHITE);
                    bgColor = 0x00ffffff;
                } else if (TextUtils.equals("Blur wallpaper",(CharSequence)newValue)) {
                    pref_drawer_icon_label_color.a(Color.WHITE);
                    bgColor = Color.BLACK;
                } else {
                    // Any other value builds a colour picker on the pref_drawer_bg_color key,
                    // seeded with the saved custom colour. The custom colour reaches the preview
                    // only when that picker reports a change.
                    ColorPickerPreference cpp = new ColorPickerPreference(DrawerPrefActivity.this);
                    cpp.setKey("pref_drawer_bg_color");
                    cpp.b();
                    cpp.a(true);
                    int color = SettingData.getDrawerCustomBgColor(DrawerPrefActivity.this);
                    cpp.a(color);
                    cpp.a();
                    cpp.setOnPreferenceChangeListener(new ColorPickerPreference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference,
                                                          Object newValue) {
                            // The picked colour is saved and shown in the style preview at once,
                            // and refreshed so the change is visible.
                            SettingData.setDrawerIconBgColor(DrawerPrefActivity.this, (Integer)newValue);
                            if (pref_drawer_bg_color_style != null) {
                                pref_drawer_bg_color_style.setmPreviewColor((Integer)newValue);
                                pref_drawer_bg_color_style.refreshPreviewColor();
                            }
                            return true;
                        }
                    });
                }
                // In the custom branch bgColor is still white at this point, so white is previewed
                // until the picker's listener replaces it.
                if(pref_drawer_bg_color_style != null) {
                    pref_drawer_bg_color_style.setmPreviewColor(bgColor);
                }
                return true;
            }
        });
		}
		
		// Without the paid key, the folders preference gets the prime click setup. With it, the
		// transition effect follows the saved orientation, enabled only when the orientation is
		// not vertical.
		if (!isCharge) {
			LauncherSetting.setupPrimePreferenceClick(this, pref_drawer_folders);
		} else {
			pref_drawer_transition_effect
					.setEnabled(!SettingData
							.getIsVerticalOrientation(DrawerPrefActivity.this));
		}
		// The A-Z bar is enabled in every case, paid or not.
		if(pref_drawer_enable_quick_A_Z_bar != null) {
			pref_drawer_enable_quick_A_Z_bar.setEnabled(true);
		}
		// The summaries are filled from the profile, so they match the values the pickers will
		// start from.
		pref_drawer_grid_size.setSummary(mProfile.allAppsPortraitGridNumRows+" x "+mProfile.allAppsPortraitGridNumCols);
		pref_drawer_landscape_grid_size.setSummary(mProfile.allAppsLandscapeGridNumRows+" x "+mProfile.allAppsLandscapeGridNumCols);
		if (pref_drawer_folders != null) {
			pref_drawer_folders.setSummary(R.string.pref_drawer_folder_summary);
		}
		// The home button acts as up navigation and is handled in onOptionsItemSelected.
		ActionBar ab = getActionBar();
		if(ab != null) {
			ab.setHomeButtonEnabled(true);
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayShowHomeEnabled(false);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The status bar is tinted with the settings primary colour, passing the action bar's
		// height. This is skipped when there is no action bar.
		if(getActionBar() != null) {
			UIUtil.setWindowStatusBarColor(getWindow(),
					ContextCompat.getColor(this, R.color.setting_primary_color),
					getActionBar().getHeight());
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean r = false;
		int itemId = item.getItemId();
		// Up navigation just finishes this activity instead of moving to a parent screen.
		if(itemId == android.R.id.home) {
			finish();
			r =  true;
		} else {
			r = super.onOptionsItemSelected(item);
		}
		return r;
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }
}
