/*
 * Runs the daily lottery wheel screen. onCreate restores the spin counts from the "lottery"
 * preferences, giving 10 spins again on a new calendar day. It then wires the wheel, the GO button
 * and a result dialog, and builds the candidate theme and wallpaper lists. The helper classes use
 * this activity's package-private fields as shared state: SpinClickListener picks a result and
 * fills the dialog, and the animator listeners drive the spin and show the dialog when it stops.
 * SpinRepeatRunnable, on the handler, plays a short idle wobble every 10 seconds.
 */
package com.s8.lottery;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.theme.store.beans.ThemeDataBeans;
import com.alroto.launcher.theme.store.beans.WallpaperDataBeans;
import com.alroto.launcher.theme.store.config.ThemeConfigService;
import com.alroto.launcher.util.AppUtil;
import com.alroto.launcher.util.FileUtil;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.request.AnalyticsTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryActivity extends Activity {
	/**
	 * Result drawn for the current spin, from 1 to 5; 5 falls to the no-prize view.
	 */
	int resultType;
    /**
     * Three full turns, 1080 degrees, matching the turns SpinClickListener adds before the slot
     * angle.
     */
    private final int baseRotation = 360 * 3;
    
    SharedPreferences prefs;

    /**
     * SpinClickListener writes these same keys as literal strings, so a rename must change both
     * places.
     */
    private final String spinNumKey = "spin_num";
    private final String extraSpinNumKey = "extra_spin_num";
    private final String spinTimeKey = "spin_time";
    private final String getSpinKey = "get_spin";
    /**
     * Spins granted at each daily reset, and the fallback when nothing is stored.
     */
    private final int defaultSpins = 10;
    /**
     * Box art indexed by boxIndex 0 to 3, one per quarter turn of the wheel.
     */
    int[] boxImages = new int[]{R.drawable.ic_red_box, R.drawable.ic_blue_box, R.drawable.ic_purple_box, R.drawable.ic_green_box};
    /**
     * Count of extra-spin prizes won, stored under get_spin.
     */
    int totalSpinsWon = 0;
    /**
     * Spins left today; this can exceed defaultSpins after extra-spin prizes, until the next daily
     * reset.
     */
    int remainingSpins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_activity);
        prefs = getSharedPreferences("lottery", MODE_PRIVATE);
        // A new day gives the daily spins again.
        Calendar last = Calendar.getInstance();
        // With no stored time the epoch date is read, which is not today, so the first launch also
        // gets the daily spins.
        last.setTimeInMillis(prefs.getLong(spinTimeKey, 0L));
        Calendar today = Calendar.getInstance();
        if (last.get(Calendar.YEAR) != today.get(Calendar.YEAR) || last.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
            // Only a reset writes spin_time, so it marks the day of the last reset. commit writes
            // synchronously, before the reads below.
            prefs.edit().putInt(spinNumKey, defaultSpins).putLong(spinTimeKey, System.currentTimeMillis()).commit();
        }
        remainingSpins = prefs.getInt(spinNumKey, defaultSpins);
        extraSpinNum = prefs.getInt(extraSpinNumKey, 0);
        totalSpinsWon = prefs.getInt(getSpinKey, 0);

        spinWheel = (ImageView) findViewById(R.id.lottery_wheel);
        placeholderImage = (ImageView) findViewById(R.id.lottery_placeholder);
        spinLeftText = (TextView) findViewById(R.id.lottery_spin_left);
        // Plain count for now; ResultAnimatorListener later rewrites it with a highlighted span.
        spinLeftText.setText(String.format(getString(R.string.text_lottery_spin_left), remainingSpins));
        findViewById(R.id.lottery_go).setOnClickListener(new SpinClickListener(this));

        // The dialog content is inflated without a parent. Its root doubles as adContainer, where
        // SpinClickListener may insert an ad view at index 0.
        contentView = LayoutInflater.from(this).inflate(R.layout.lottery_result, null);
        adContainer = (ViewGroup) contentView;
        spinContainer = contentView.findViewById(R.id.turntable_result_container);
        spinLayout = contentView.findViewById(R.id.lottery_spin_layout);
        resultLayout = contentView.findViewById(R.id.lottery_result_layout);
        boxImage = (ImageView) contentView.findViewById(R.id.lottery_box);
        titleText = (TextView) contentView.findViewById(R.id.lottery_title);
        subtitleText = (TextView) contentView.findViewById(R.id.lottery_subtitle);
        sourceImage = (ImageView) contentView.findViewById(R.id.lottery_source_image);
        blurredImage = (ImageView) contentView.findViewById(R.id.lottery_blurred_image);
        themeNameText = (TextView) contentView.findViewById(R.id.lottery_theme_name);
        actionLabel = (TextView) contentView.findViewById(R.id.lottery_action_label);
        actionButton = (Button) contentView.findViewById(R.id.lottery_action_button);
        secondaryButton = (Button) contentView.findViewById(R.id.lottery_secondary_button);
        actionButton.setOnClickListener(new StoreClickListener(this));
        // Closing the dialog fires DialogDismissListener, which restarts the idle wobble.
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new MaterialDialog(this);
        dialog.setView(contentView);
        dialog.setOnDismissListener(new DialogDismissListener(this));

        // The spin: the wheel turns to the won box. The idle wobble: a small swing every 10 s.
        spinAnimator = ObjectAnimator.ofFloat(spinWheel, View.ROTATION, 0f, 0f);
        // spinAnimator is built with a zero range. SpinEndAnimatorListener sets its end angle,
        // duration and repeat count before each start, and this listener reacts to its start,
        // repeats and end.
        spinAnimator.addListener(new ResultAnimatorListener(this));
        spinAnimatorSet = new AnimatorSet();
        // Wobble of 0, -10, +10 and 0 degrees over 800 ms. ScaleResetAnimatorListener restores
        // scale 1 if a spin cancels it.
        spinAnimatorSet.play(ObjectAnimator.ofFloat(spinWheel, View.ROTATION, 0f, -10f, 10f, 0f));
        spinAnimatorSet.setDuration(800L);
        spinAnimatorSet.addListener(new ScaleResetAnimatorListener(this));

        // Both lists are filled once here. SpinClickListener draws prizes from them, and an empty
        // list ends in the no-prize view.
        loadThemeList();
        wallpaperList.addAll(ThemeConfigService.getWallpaperList());
        // First wobble after 10 seconds; SpinRepeatRunnable reposts itself from there.
        handler.postDelayed(repeatSpinTask, 10000L);
    }

    /**
     * Fallback view shared by every path that ends without a prize. It shows the spin layout with
     * the try-again box and texts, and logs the "none" show event.
     */
    final void showLuckNextTime() {
        AnalyticsTracker.logEventParam(this.getApplicationContext(), "jackpot_click_go_show_para", "none");
        this.spinLayout.setVisibility(View.VISIBLE);
        this.resultLayout.setVisibility(View.GONE);
        this.boxImage.setImageResource(R.drawable.ic_luck_next_time);
        this.titleText.setText(R.string.no_spin);
        this.subtitleText.setText(R.string.luck_next_time);
    }

    /**
     * Logs the drawer-icon event, then starts this activity from the given context.
     */
    public static void launch(Context context) {
    	AnalyticsTracker.logEvent(context, "jackpot_click_from_drawer_icon");
    	context.startActivity(new Intent(context, LotteryActivity.class));
    }
    
    TextView titleText;
    TextView subtitleText;
    ImageView boxImage;
    private ImageView placeholderImage;
    TextView spinLeftText;
    TextView themeNameText;
    TextView actionLabel;
    ImageView sourceImage;
    ImageView blurredImage;
    Button actionButton;
    Button secondaryButton;
    ImageView spinWheel;
    int extraSpinNum;
    View spinLayout;
    View resultLayout;
    View spinContainer;
    ViewGroup adContainer;
    View contentView;
    MaterialDialog dialog;
    /**
     * True from the spin animator's start until it ends or is cancelled. Meanwhile it blocks new
     * spins and the idle wobble.
     */
    boolean spinning = false;
    
    /**
     * Fills themeList with themes this app version supports that have no local file yet. A failed
     * fetch leaves configJson null and the list empty. Parsed themes go to a temporary list and
     * are copied only after the whole loop succeeds, so a parse error partway leaves themeList
     * unchanged.
     */
    private void loadThemeList() {
    	String configJson = null;
		try {
			configJson = ThemeConfigService.getThemeConfigDataNew();
		} catch (Exception e) {
		}

		if (configJson != null) {
			ArrayList<ThemeDataBeans> themes = new ArrayList<ThemeDataBeans>();

			try {
				JSONObject json = new JSONObject(configJson);
				JSONArray themeItems = json.getJSONArray("themes");

				for (int i = 0, counter = 0; i < themeItems.length(); i++) {
					JSONObject themeItem = themeItems.getJSONObject(i);
					// optInt gives 0 when min_version is missing, so such themes pass for any
					// non-negative version code.
					if (themeItem.optInt("min_version") <= AppUtil.getVersionCode(this)) {
						ThemeDataBeans theme = new ThemeDataBeans();
						theme.mThemePackageName = themeItem.optString("package_name");
						String pkg = theme.mThemePackageName;
						theme.mThemeName = AppUtil.isChineseLang() ? themeItem.optString("theme_name_cn") : themeItem.optString("theme_name_en");
						theme.mImgFilePath = FileUtil.THEME_FILE_PATH;
						theme.mImgUrl = themeItem.optString("theme_preview");
						theme.mNewHotType = themeItem.optInt("new_hot_tag");
						theme.mImgZipUrl = themeItem.optString("apk_url");
						theme.mIsNewStyleTheme = true;
						// Drops the first 19 characters to build the local file name. A shorter
						// package name names no theme file, so that theme is skipped.
						if (pkg.length() < 19) {
							continue;
						}
						pkg = pkg.substring(19);
						File file = new File(theme.mImgFilePath + pkg);
						// only themes that are not downloaded yet
						if (!file.exists()) {
							// mPosition counts only kept themes, so it runs 0, 1, 2… in themeList
							// order even when entries are skipped.
							theme.mPosition = counter;
							counter++;
							themes.add(theme);
						}
					}

				}
				for (ThemeDataBeans theme : themes) {
					this.themeList.add(theme);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the wobble loop so the handler no longer runs it for this activity.
        handler.removeCallbacks(repeatSpinTask);
    }

    ObjectAnimator spinAnimator;
    AnimatorSet spinAnimatorSet;

    /**
     * Wheel slot 0 to 3 won by the current spin; it also picks the box image for extra-spin
     * prizes.
     */
    int boxIndex;
    /**
     * End angle of the spin in degrees: three turns plus 90 per slot.
     */
    float targetRotation;
    Handler handler = new Handler();
    /**
     * Cleared while a theme or wallpaper result waits for its preview, and set again by the image
     * callback. ResultAnimatorListener stops the spin once this is true, and shows the no-prize
     * view if it is still false when the spin ends.
     */
    boolean spinPending = true;

    Runnable repeatSpinTask = new SpinRepeatRunnable(this);

	@Override
	protected void onResume() {
	    super.onResume();
	}

    /**
     * Raw lists, read elsewhere with casts to ThemeDataBeans and WallpaperDataBeans.
     */
    List themeList = new ArrayList<ThemeDataBeans>();
    List wallpaperList = new ArrayList<WallpaperDataBeans>();
    /**
     * Index of the prize drawn from each list, -1 until one is drawn. StoreClickListener does
     * nothing at -1.
     */
    int selectedThemeIndex = -1;
    int selectedWallpaperIndex = -1;
    /**
     * Which prize type the current spin shows. Both are cleared on each click, and at most one is
     * then set.
     */
    boolean showingThemes;
    boolean showingWallpapers;
 
}
