/*
 * Application object for the launcher process. It keeps a static context, one background worker
 * thread, shared lists of all and recent apps, and weak references to live Launcher activities. At
 * start it sets up the charging, offer, analytics and ad components, picks the desktop grid from
 * the screen diagonal, writes first-install defaults and queues a sidebar check on the worker.
 * Most of that setup runs only in the main process, whose name equals the package name.
 * attachBaseContext runs before onCreate, so getContext already returns this object during setup.
 */
package com.alroto.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.charging.core.ChargingManager;
import com.charging.core.StateResult;
import com.charging.core.UserStateProvider;
import com.charging.model.AdPromoHelper;
import com.charging.model.AdSdkHelper;
import com.charging.model.ChargingConfig;
import com.charging.model.MobiOfferService;
import com.charging.util.ChargingUtil;
import com.charging.views.ChargingViewManager;
import com.example.search.SearchAppsProvider;
import com.lib.ch.ChargingVersionService;
import com.alroto.launcher.data.DrawerSortByFavoriteManager;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.AppUtil;
import com.alroto.launcher.util.OsUtil;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.advertising.AdHelper;
import com.s8.request.AnalyticsTracker;
import com.s8.cleanupwidget.CleanupHelper;
import com.s8.cleanupwidget.CleanupUtil;
import com.s8.sidebar.config.SidebarConfig;
import com.stats.event.EventLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class LauncherApplication extends Application implements SearchAppsProvider {
	/**
	 * One shared background thread with a single looper, so runnables given to post run one at a
	 * time in the order they were posted.
	 */
	private static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");
	private static final Handler sWorker;
	/**
	 * Set in attachBaseContext and read by getContext and the worker runnable; null until the
	 * framework attaches the context.
	 */
	static Context mApplication;
	private ArrayList mApps = new ArrayList();
	private boolean isShowRecent = false;
	/**
	 * Holds weak references, so a destroyed Launcher can be collected without being removed first;
	 * checkLauncher and removeLauncher prune the cleared entries.
	 */
	private ArrayList mLauncherList = new ArrayList();
	private ArrayList mRecentApps = new ArrayList();

	static {
		// The thread has to be started before getLooper is called, because getLooper returns null
		// for a thread that is not alive.
		sWorkerThread.start();
		sWorker = new Handler(sWorkerThread.getLooper());
	}

	public static Context getContext() {
		return mApplication;
	}

	/**
	 * Defaults to true when the key was never written, so a fresh install reads true until
	 * setIsNewInstall stores false.
	 */
	public static Boolean getIsNewInstall(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_new_install", true);
	}

	public static void post(Runnable runnable) {
		sWorker.post(runnable);
	}

	public static void setIsNewInstall(Context context) {
		// commit writes synchronously, so the false flag is on disk before this returns.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_new_install", false).commit();
	}

	public final void addLauncher(Launcher launcher) {
		mLauncherList.add(new WeakReference(launcher));
	}

	protected void attachBaseContext(Context context) {
		super.attachBaseContext(context);
		mApplication = this;
	}

	public final boolean checkLauncher() {
		boolean alive = false;
		// Walks backwards so that removing an entry does not shift the indices still to visit;
		// returns true if at least one Launcher is still reachable, and drops cleared references
		// on the way.
		for (int size = mLauncherList.size() - 1; size >= 0; size--) {
			WeakReference weakReference = (WeakReference) mLauncherList.get(size);
			if (((Launcher) weakReference.get()) == null) {
				mLauncherList.remove(weakReference);
			} else {
				alive = true;
			}
		}
		return alive;
	}

	public final ArrayList getAllApps() {
		return mApps;
	}

	public final ArrayList getRecentApps() {
		return mRecentApps;
	}

	public void onCreate() {
		// Preload the AsyncTask class on the main thread
		try {
			Class.forName("android.os.AsyncTask");
		} catch (Throwable th) {
		}
		super.onCreate();
		SharedPreferences defaultSharedPreferences;
		boolean isNewInstall;
		try {
			// Failures are ignored so that a failed default-preference write does not stop
			// startup.
			LauncherProvider.preSetDefaultPreferences(this, false);
		} catch (Exception e) {
		}
		ChargingVersionService.setChannel(" ");
		MobiOfferService.config("s8_launcher", "SS", "s8_launcher_battery_charging", "pidxs8t", "pidxs8c",
				"pidxs8o");
		String processName = OsUtil.getProcessName(this, android.os.Process.myPid());
		// Only the main process runs the setup below; any other process of the app reaches only
		// ChargingUtil.init at the end.
		if (getPackageName().equals(processName)) {
			ChargingViewManager.init(mApplication);
			if (ChargingVersionService.shouldStart(mApplication)) {
				ChargingVersionService.start(mApplication);
			}
			if (MobiOfferService.isEnabled(mApplication)) {
				MobiOfferService.start(mApplication, AdHelper.getAdConfig(mApplication));
			}
			// The manager is initialised before its user state provider is installed below.
			ChargingManager.getInstance(mApplication).init(mApplication);
			ChargingVersionService.init(mApplication);
			ChargingConfig.init(mApplication);
			// The provider answers by filling the StateResult it is given: isPrimeUser always sets
			// true, and setStateFlag copies the current SidebarConfig.stateFlag.
			ChargingManager.getInstance(mApplication).setUserStateProvider(new UserStateProvider() {
				public final void isPrimeUser(StateResult result) {
					result.value = true;
				}

				public final void setStateFlag(StateResult result) {
					result.value = SidebarConfig.stateFlag;
				}
			});
			// The application context is set before the first getInstance call.
			LauncherAppState.setApplicationContext(this);
			LauncherAppState.getInstance();
			AnalyticsTracker.logEvent(getApplicationContext(), "launcher_process_start");
			HashMap hashMap = new HashMap();
			hashMap.put("type0", Build.MODEL);
			hashMap.put("type1", CleanupUtil.format(CleanupHelper.getMemoryUsage()));
			EventLogger.logEvent(mApplication, "launcher_process_start_para", hashMap);
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			// Screen diagonal in inches decides the small phone layout
			float sqrt = ((float) Math
					.sqrt((double) ((displayMetrics.widthPixels * displayMetrics.widthPixels)
							+ (displayMetrics.heightPixels * displayMetrics.heightPixels))))
					/ ((float) displayMetrics.densityDpi);
			// Example: 480x800 at 240 dpi gives sqrt(870400) ≈ 933 / 240 ≈ 3.89 inches, a small
			// phone; 720x1280 at 320 dpi gives ≈ 1469 / 320 ≈ 4.59, not small.
			if (sqrt <= 4.0f) {
				Launcher.isSmallPhone = true;
			} else {
				Launcher.isSmallPhone = false;
			}
			defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			// The flag is only read here. It stays true, and the first-install block repeats on
			// every start, until setIsNewInstall writes false.
			isNewInstall = defaultSharedPreferences.getBoolean("key_new_install", true);
			if (isNewInstall) {
				// Records the current version code as both the primary and the default primary
				// version, plus the install time.
				defaultSharedPreferences.edit()
						.putInt("key_primary_version", AppUtil.getVersionCode(mApplication))
						.putInt("key_default_primary_version", AppUtil.getVersionCode(mApplication))
						.putLong("key_current_version_install_time", System.currentTimeMillis())
						.commit();
				// The diagonal variable is reused as the default row count: 4 rows on small
				// phones, otherwise the config_desktop_grid_new_row resource.
				if (Launcher.isSmallPhone) {
					sqrt = 4.0f;
				} else {
					sqrt = (float) getResources().getInteger(R.integer.config_desktop_grid_new_row);
				}
				SettingData.setDesktopGridRowDefault(this, (int) sqrt);
				SettingData.setDesktopGridColumnDefault(this,
						getResources().getInteger(R.integer.config_desktop_grid__new_column));
				SettingData.setNotificationEnableMissedCall(this);
				SettingData.setNotificationEnableMissedCallDefault(this);
				SettingData.setNotificationEnableUnreadSMS(this);
				SettingData.setNotificationEnableUnreadSMSDefault(this);
			}
			// Existing users go to AppUtil.isOldUser instead of the first-run steps.
			if (isNewInstall) {
				ChargingVersionService.onFirstInstall(this);
				SettingData.setIsFirstRunWelcome(this, true);
				SettingData.setDesktopEnableAllowSwipeLeftDefault(this);
			} else {
				AppUtil.isOldUser(this);
			}
			post(new Runnable() {
				public final void run() {
					// Exceptions are caught inside the runnable, so a failing check does not
					// propagate out of the shared worker thread.
					try {
						boolean canShowSidebar = ChargingManager.canShowSidebar(mApplication);
						SharedPreferences defaultSharedPreferences = PreferenceManager
								.getDefaultSharedPreferences(mApplication);
						// When the sidebar is not allowed, drag_handle_enable is forced to false.
						// A later start then reads false and keeps the service off, even after the
						// sidebar becomes allowed.
						if (canShowSidebar) {
							// The service starts only when the desktop sidebar setting is on and
							// the drag handle preference, which defaults to true, is also on.
							boolean handleEnabled = SettingData.getDesktopEnableSideBar(getContext())
									&& defaultSharedPreferences.getBoolean("drag_handle_enable", true);
							if (handleEnabled) {
								Intent intent = new Intent("com.alroto.launcher.LauncherService.ACTION_SIDEBAR");
								intent.setFlags(300);
								// Limiting the intent to this package keeps the sidebar action
								// from resolving to another app's service.
								intent.setPackage(getPackageName());
								startService(intent);
							}
						} else {
							defaultSharedPreferences.edit().putBoolean("drag_handle_enable", false).commit();
						}
					} catch (Exception e) {
					}
				}
			});
			DrawerSortByFavoriteManager.getInstance(this);
			if (!TextUtils.isEmpty("YOUR_APP_KEY")) {
				AdSdkHelper.init(mApplication, "YOUR_APP_KEY", "YOUR_PLACEMENT_ID_1", "YOUR_PLACEMENT_ID_2", "");
			}
			String af = ChargingVersionService.getOfferId(this);
			if (!(TextUtils.isEmpty(af) || TextUtils.equals("0", af))) {
			}
			String ag = ChargingVersionService.getPromoId(this);
			// The promo helper starts only for a promo id that is neither empty nor "0"; the id is
			// passed as both the first and the third argument.
			if (!(TextUtils.isEmpty(ag) || TextUtils.equals("0", ag))) {
				AdPromoHelper.getInstance(this).start(ag, "", ag);
			}
		}
		// Runs in every process, including those that skip the setup above.
		ChargingUtil.init(getApplicationContext());
	}

	public void onTerminate() {
		super.onTerminate();
		// App state is shut down before the charging manager is released.
		LauncherAppState.getInstance().onTerminate();
		ChargingManager.getInstance(getApplicationContext()).release();
	}

	public final void removeLauncher(Launcher launcher) {
		// The backward walk removes every entry equal to the given launcher and every cleared
		// reference, without skipping any index after a removal.
		for (int size = mLauncherList.size() - 1; size >= 0; size--) {
			WeakReference weakReference = (WeakReference) mLauncherList.get(size);
			Launcher launcher2 = (Launcher) weakReference.get();
			if (launcher2 == null || launcher2.equals(launcher)) {
				mLauncherList.remove(weakReference);
			}
		}
	}

	public final void setAllApps(ArrayList arrayList) {
		// Refills the list in place rather than replacing it, so callers that already hold the
		// list from getAllApps see the new contents; a null argument makes addAll throw
		// NullPointerException.
		if (mApps != null) {
			mApps.clear();
			mApps.addAll(arrayList);
		}
	}

	public final void setRecentApps(ArrayList arrayList) {
		// Same in-place refill as setAllApps, for the list that getRecentApps returns.
		if (mRecentApps != null) {
			mRecentApps.clear();
			mRecentApps.addAll(arrayList);
		}
	}

	public void startActivity(Intent intent) {
		if (intent != null) {
			// A non-empty browser application_id extra tells the charging manager that a browser
			// is starting, before the intent is passed on. A null intent skips the check and goes
			// straight to the superclass.
			if (!TextUtils.isEmpty(intent.getStringExtra("com.android.browser.application_id"))) {
				ChargingManager.getInstance(this).onBrowserStart();
			}
		}
		super.startActivity(intent);
	}
}
