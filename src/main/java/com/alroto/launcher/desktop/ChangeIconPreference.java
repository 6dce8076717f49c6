/*
 * Stores each app's custom icon in two places: a PNG file in a hidden directory under the base
 * path, and a string value in the private "change_icon" SharedPreferences. Both are keyed by
 * package plus class name. The newer key format joins the two with "_" and the older one with ":".
 * getValue moves old-format values to the new key the first time they are read. The bitmap file
 * methods are static, while the preference methods need the shared instance returned by
 * getInstance.
 */
package com.alroto.launcher.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alroto.launcher.util.BitmapUtil;
import com.alroto.launcher.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

public final class ChangeIconPreference {
    private static final String PATH_IMAGE_SAVE = FileUtil.getBasePath() + "/.changeicon";
    private static ChangeIconPreference mSelf;
    private SharedPreferences mPref;

    private ChangeIconPreference(Context context) {
        this.mPref = context.getSharedPreferences("change_icon", Context.MODE_PRIVATE);
    }

    /**
     * Example: ("com.x", "Main") gives "com.x_Main", and a null class gives just "com.x". An empty
     * class is not treated as null, so it gives "com.x_".
     */
    private static String combineBmpName(String packagName, String className) {
        String name = packagName;
        if (className != null) {
            name = packagName + "_" + className;
        }
        return name;
    }

    /**
     * Same scheme as combineBmpName but with a colon, so ("com.x", "Main") gives "com.x:Main".
     * Only the migration and removal paths still use it.
     */
    private static String combineBmpNameOld(String packagName, String className) {
        String name = packagName;
        if (className != null) {
            name = packagName + ":" + className;
        }
        return name;
    }

    public static Bitmap getBitmap(String packagName, String className) {
        return BitmapUtil.getBitmap(getImgSavePath(packagName, combineBmpName(packagName, className)).getAbsolutePath());
    }

    public static Bitmap getBitmapOld(String packagName, String className) {
        return BitmapUtil.getBitmap(getImgSavePath(packagName, combineBmpNameOld(packagName, className)).getAbsolutePath());
    }

    /**
     * The icon directory is created on demand before the File is built. A null package yields null
     * instead of a File.
     */
    private static File getImgSavePath(String packagName, String name) {
        if (packagName == null) {
            return null;
        }
        final File dir = new File(PATH_IMAGE_SAVE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /**
     * The first call fixes the Context, and later calls ignore their argument.
     */
    public static ChangeIconPreference getInstance(Context launcher) {
        if (mSelf == null) {
            mSelf = new ChangeIconPreference(launcher);
        }
        return mSelf;
    }

    /**
     * Any exception is swallowed, so callers get no sign of failure. A null bitmap still opens the
     * stream, which leaves an empty or truncated file under the new name.
     */
    public static void saveBmp(final Bitmap bmp, String packagName, String className) {
        String newBmpName = combineBmpName(packagName, className);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(getImgSavePath(packagName, newBmpName));
            if (bmp != null) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            }
        } catch (Exception e) {
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public final String getValue(String packagName, String className) {
        // An old-format entry is rewritten under the new key and then removed, so later reads only
        // see the new one; an entry setValue refuses stays under its old key.
        String value = this.mPref.getString(ChangeIconPreference.combineBmpNameOld(packagName, className), null);
        if (value != null) {
            if (this.setValue(packagName, className, value)) {
                this.mPref.edit().remove(ChangeIconPreference.combineBmpNameOld(packagName, className)).commit();
            }
            return value;
        } else {
            return this.mPref.getString(ChangeIconPreference.combineBmpName(packagName, className), null);
        }
    }

    /**
     * The new-format preference entry is removed unconditionally. The old-format entry and file
     * are only touched when no new-format file exists. The method returns false only when neither
     * file was found, even though preference entries may still have been removed.
     */
    public final boolean removeValue(String packagName, String className) {
        boolean removed = true;
        this.mPref.edit().remove(ChangeIconPreference.combineBmpName(packagName, className)).commit();
        final File file = ChangeIconPreference.getImgSavePath(packagName, ChangeIconPreference.combineBmpName(packagName, className));
        if (file.exists()) {
            file.delete();
        } else {
            this.mPref.edit().remove(ChangeIconPreference.combineBmpNameOld(packagName, className)).commit();
            final File oldFile = ChangeIconPreference.getImgSavePath(packagName, ChangeIconPreference.combineBmpNameOld(packagName, className));
            if (oldFile.exists()) {
                oldFile.delete();
            } else {
                removed = false;
            }


        }
        return removed;
    }

    public final boolean setValue(String mApplication, String mClass, String value) {
        // The package must be non-null; an empty package or a null or empty class is rejected
        // with false.
        if (!mApplication.equals("") && !TextUtils.isEmpty(mClass)) {
            return this.mPref.edit().putString(ChangeIconPreference.combineBmpName(mApplication, mClass), value).commit();
        }
        return false;
    }
}
