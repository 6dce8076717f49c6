/*
 * Runs a recurring analytics check. It sends a one-day and a seven-day retention event, counted in
 * hours since a stored first run, and each one is marked as sent so it goes out once. On the first
 * run on a new day of the year, it reports the day's usage counters and resets them. At the end it
 * always posts the launcher's daily runnable again on its handler.
 */
package com.alroto.launcher;

import android.content.Context;

import com.alroto.launcher.setting.data.SettingData;
import com.s8.request.AnalyticsTracker;

import java.util.Calendar;

final class DailyAnalyticsRunnable implements Runnable {
    final Launcher launcher;

    DailyAnalyticsRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        Calendar mCurrentDate = Calendar.getInstance();
        Context mContext = this.launcher;
        String gaFirstRunDayAndHour = SettingData.getGaFirstRunDayAndHour(mContext);
        // With no stored first-run value, the retention check is skipped, but the daily report
        // below still runs.
        if (!(gaFirstRunDayAndHour == null || gaFirstRunDayAndHour.isEmpty())) {
            boolean gaIsOneDayRetentionSent = SettingData.getGaIsOneDayRetentionSent(mContext);
            boolean gaIsSevendayRetentionSent = SettingData.getGaIsSevendayRetentionSent(mContext);
            if (!gaIsOneDayRetentionSent || !gaIsSevendayRetentionSent) {
                String[] splits = gaFirstRunDayAndHour.split(";");
                // The stored value must split on ';' into exactly three non-empty parts: the
                // first-run day of the year, the hour of day, and a label that names the events.
                if (splits.length == 3 && splits[0] != null && !splits[0].isEmpty() && splits[1] != null && !splits[1].isEmpty() && splits[2] != null && !splits[2].isEmpty()) {
                    // parseInt throws on a part that is not a whole number, which ends the run
                    // before the repost.
                    int gaFirstRunDay = Integer.parseInt(splits[0]);
                    int gaFirstRunHour = Integer.parseInt(splits[1]);
                    int currentDay = mCurrentDate.get(Calendar.DAY_OF_YEAR);
                    // A new year makes the difference negative, and adding 365 wraps it: with
                    // first-run day 360 and today day 3, the result is 368 - 360 = 8 days.
                    if (currentDay - gaFirstRunDay < 0) {
                        currentDay += 365;
                    }
                    int currentDayOfYear = currentDay - gaFirstRunDay;
                    int currentHourOfDay = mCurrentDate.get(Calendar.HOUR_OF_DAY) - gaFirstRunHour;
                    // Elapsed hours, for example one day with hour 9 now against first-run hour 15
                    // gives 24 + (9 - 15) = 18, so a full day has not yet passed.
                    currentDay = (currentDayOfYear * 24) + currentHourOfDay;
                    // The flag is saved before the event is sent, so the event is never sent
                    // twice.
                    if (!gaIsOneDayRetentionSent && currentDay >= 24) {
                        SettingData.setGaIsOneDayRetentionSent(mContext, true);
                        AnalyticsTracker.sendEvent(mContext, new StringBuilder().append(splits[2]).append("__1").toString());
                    }
                    if (!gaIsSevendayRetentionSent && currentDay >= 168) {
                        SettingData.setGaIsSevendayRetentionSent(mContext, true);
                        AnalyticsTracker.sendEvent(mContext, new StringBuilder().append(splits[2]).append("__7").toString());
                    }
                }
            }
        }
        int dayInYear = mCurrentDate.get(Calendar.DAY_OF_YEAR);
        int gaAlreadyTrackDate = SettingData.getGaAlreadyTrackDate(this.launcher);
        // -1 means no day is stored yet, so this run only records today's day and sends nothing.
        if (gaAlreadyTrackDate == -1) {
            SettingData.setGaAlreadyTrackDate(this.launcher, dayInYear);
        } else if (dayInYear != gaAlreadyTrackDate) {
            SettingData.setGaAlreadyTrackDate(this.launcher, dayInYear);
            AnalyticsTracker.sendEvent(this.launcher.getApplicationContext(), "everydayOpenAppNumber", new StringBuilder().append(SettingData.getGaOnedayOpenappNum(this.launcher)).toString());
            SettingData.setGaOnedayOpenappNumString(this.launcher, "");
            SettingData.setGaOnedayOpenappNum(this.launcher, 0);
            // The open-times count is rounded down to tens, so 37 is sent as 30.
            AnalyticsTracker.sendEvent(this.launcher.getApplicationContext(), "everydayOpenAppTimes", new StringBuilder().append((SettingData.getGaOnedayOpenappTimes(this.launcher) / 10) * 10).toString());
            SettingData.setGaOnedayOpenappTimes(this.launcher, 0);
            AnalyticsTracker.sendEvent(this.launcher.getApplicationContext(), "everydayInstallAppNumber", new StringBuilder().append(SettingData.getGaOnedayInstallAppTimes(this.launcher)).toString());
            SettingData.setGaOnedayInstallAppTimes(this.launcher, 0);
            AnalyticsTracker.sendEvent(this.launcher.getApplicationContext(), "everydayUnInstallAppNumber", new StringBuilder().append(SettingData.getGaOnedayUnistallAppTimes(this.launcher)).toString());
            SettingData.setGaOnedayUninstallAppTimes(this.launcher, 0);
            AnalyticsTracker.sendEvent(this.launcher.getApplicationContext(), "everydayOpenFolder", new StringBuilder().append(SettingData.getGaOnedayOpenFolderTimes(this.launcher)).toString());
            SettingData.setGaOnedayOpenFolderTimes(this.launcher, 0);
            // Desktop folders are all folders minus drawer folders, for example 5 - 2 = 3; neither
            // folder count is reset.
            AnalyticsTracker.sendEvent(this.launcher.getApplicationContext(), "everydayDeskFolderNumber", new StringBuilder().append(LauncherModel.sBgFolders.size() - LauncherModel.sAppsFolders.size()).toString());
            AnalyticsTracker.sendEvent(this.launcher.getApplicationContext(), "everydayDrawerFolderNumber", new StringBuilder().append(LauncherModel.sAppsFolders.size()).toString());
        }
        this.launcher.mGAEveryDayHandler.postDelayed(this.launcher.mGAEveryDayRunnable, Launcher.GA_EVERY_DAY_INTERVAL);
    }
}
