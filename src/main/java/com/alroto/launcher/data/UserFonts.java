package com.alroto.launcher.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The font the user chose for icon labels: a font file path stored under pref_theme_select_font,
 * or the system font when none is chosen or the file is gone. The font scan copies the fonts that
 * installed font packages carry into the app's font folder, where the font list finds them.
 */
public class UserFonts {
    private static Typeface sTypeface = Typeface.DEFAULT;
    private static UserFonts sInstance;
    private volatile boolean mStop;

    /** What the scan tells its handler: arg1 1 = package being read, 2 = fonts found so far, 3 = done. */
    public static class WorkerArgs {
        public String PkgName;
        public int PkgCount;
        public boolean isSave;
    }

    public static UserFonts GetInstance() {
        if (sInstance == null) {
            sInstance = new UserFonts();
        }
        return sInstance;
    }

    public static File getFontDir(Context context) {
        return new File(context.getFilesDir(), "fonts");
    }

    /** Reads the installed packages' fonts (.ttf, .otf) on a worker thread, telling handler as it goes. */
    public void ScanAvailablePkg(final Context context, final Handler handler) {
        mStop = false;
        final List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
        new Thread(() -> {
            File dir = getFontDir(context);
            dir.mkdirs();
            int found = 0;
            for (ApplicationInfo app : apps) {
                if (mStop) {
                    break;
                }
                send(handler, 1, app.packageName, found, false);
                if (app.sourceDir == null || !new File(app.sourceDir).isFile()) {
                    continue;
                }
                try (ZipFile apk = new ZipFile(app.sourceDir)) {
                    for (Enumeration<? extends ZipEntry> e = apk.entries(); e.hasMoreElements(); ) {
                        ZipEntry entry = e.nextElement();
                        String name = entry.getName().toLowerCase();
                        if (name.endsWith(".ttf") || name.endsWith(".otf")) {
                            File out = new File(dir, app.packageName + "_" + new File(entry.getName()).getName());
                            try (InputStream in = apk.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                                byte[] buffer = new byte[8192];
                                for (int n; (n = in.read(buffer)) > 0; ) {
                                    os.write(buffer, 0, n);
                                }
                            }
                            send(handler, 2, app.packageName, ++found, false);
                        }
                    }
                } catch (Exception ex) {
                    // a package that can not be read has no fonts for us
                }
            }
            send(handler, 3, null, found, found > 0);
        }).start();
    }

    private static void send(Handler handler, int what, String pkg, int count, boolean save) {
        WorkerArgs args = new WorkerArgs();
        args.PkgName = pkg;
        args.PkgCount = count;
        args.isSave = save;
        handler.sendMessage(handler.obtainMessage(0, what, 0, args));
    }

    public void StopScaning() {
        mStop = true;
    }

    /** Loads the chosen font, so the getters below answer with it. */
    public static void setTypefaceFromSelectFromAllIconFontString(Context context) {
        String path = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_select_font", "");
        sTypeface = Typeface.DEFAULT;
        if (path.length() > 0 && new File(path).isFile()) {
            try {
                sTypeface = Typeface.createFromFile(path);
            } catch (RuntimeException e) {
                // an unreadable font file leaves the system font
            }
        }
    }

    public static Typeface getTypefaceFromPref(Context context) {
        return sTypeface;
    }

    public static int getTypefaceStyleFromPref(Context context) {
        return sTypeface.getStyle();
    }
}
