package com.alroto.launcher.debug;

import android.content.Context;

import com.alroto.launcher.LauncherApplication;
import com.alroto.launcher.util.FileUtil;
import com.alroto.launcher.util.PhoneInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public final class LogDebuger {
    // log file path
    private static final String LOG_FILE_PATH = FileUtil.getBasePath() + "/debug/";

    private static Timer mTimer = null;
    private static TimerTask mTimerTask = null;
    private static Context mContext = null;
    private static boolean isLogging = false;

    private static LogDebuger mLogDebuger = null;

    private static Writer mWriter = null;
    private static SimpleDateFormat mDateFormat = null;

    private LogDebuger() {
    }

    /**
     * Until one succeeds, a call opens a fresh log file and writes the system-info header. Every
     * call then appends one timestamped line.
     */
    public static void writeLog(String log) throws IOException {
        if (mLogDebuger == null) {
            mContext = LauncherApplication.getContext();

            // create or remove log file
            final File logFile = new File(LOG_FILE_PATH + "debug.txt");
            // An existing file is deleted, so each process starts a new log instead of appending
            // to the last one.
            if (logFile.exists()) {
                logFile.delete();
            } else if (!logFile.getParentFile().exists()) {
                logFile.getParentFile().mkdirs();
            }
            logFile.createNewFile();

            mWriter = new BufferedWriter(new FileWriter(logFile), 2048);
            mWriter.write(PhoneInfo.getUserSystemInfo(mContext));
            mWriter.write("\n");
            mWriter.flush();

            mDateFormat = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]: ");

            isLogging = true;
            // Set only once the file is open, so a first call that failed is tried again.
            mLogDebuger = new LogDebuger();
        }

        mWriter.write(mDateFormat.format(new Date()));
        mWriter.write(log);
        mWriter.write("\n");
        // Flushing after every entry gets the line to disk even if the process dies right after.
        mWriter.flush();
    }
}
