/*
 * Checks two rows of the launcher settings screen. The icon theme row lists packages that answer
 * an icon pack action and starts IconThemeApplyActivity for the chosen one. The font scan copies
 * fonts out of installed packages into the font list. click performs a row's click and idles the
 * main looper, so the dialog it opens exists before the test reads it.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alroto.launcher.setting.sub.FontListPreference;
import com.alroto.launcher.theme.IconThemeApplyActivity;
import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The icon theme row and the label font scan. */
@RunWith(RobolectricTestRunner.class)
public class IconsAndFontsTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    private static void click(LauncherSetting setting, String key) {
        setting.findPreference(key).performClick(setting.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void iconThemeRowListsTheIconPacksAndAppliesThePickedOne() {
        // Sets up a fake icon pack: an exported activity whose only filter is the theme action.
        ActivityInfo pack = new ActivityInfo();
        pack.packageName = "com.example.iconpack";
        pack.name = "com.example.iconpack.Main";
        pack.nonLocalizedLabel = "Round Icons";
        pack.applicationInfo = new ApplicationInfo();
        pack.applicationInfo.packageName = pack.packageName;
        pack.exported = true;
        shadowOf(mContext.getPackageManager()).addOrUpdateActivity(pack);
        shadowOf(mContext.getPackageManager()).addIntentFilterForActivity(
                new ComponentName(pack.packageName, pack.name), new IntentFilter("org.adw.launcher.THEMES"));

        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        click(setting, "pref_icon_theme");
        // The dialog's content frame holds the list as its first child. One pack gives one entry,
        // and clicking position 0 must start the apply activity with the package name in its
        // extra.
        ListView packs = (ListView) ((FrameLayout) ShadowDialog.getLatestDialog()
                .findViewById(R.id.material_dialog_content)).getChildAt(0);
        assertEquals(1, packs.getCount());
        packs.performItemClick(null, 0, 0);
        Intent apply = shadowOf(setting).getNextStartedActivity();
        assertEquals(IconThemeApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("com.example.iconpack", apply.getStringExtra("com.alroto.launcher.theme.EXTRA_PKG"));
    }

    @Test
    public void fontScanCopiesThePackagesFontsIntoTheFontList() throws Exception {
        // Builds a fake package file: a zip with one .ttf under assets/fonts and one non-font file
        // under res/raw. Only the font is expected in the list.
        File apk = new File(mContext.getCacheDir(), "fonts.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/fonts/Curly.ttf"));
            zip.write(new byte[] {0, 1, 0, 0});
            zip.putNextEntry(new ZipEntry("res/raw/readme.txt"));
            zip.write(new byte[] {'x'});
        }
        PackageInfo fonts = new PackageInfo();
        fonts.packageName = "com.example.fonts";
        fonts.applicationInfo = new ApplicationInfo();
        fonts.applicationInfo.packageName = fonts.packageName;
        // sourceDir points the installed package at that zip, which the scan reads.
        fonts.applicationInfo.sourceDir = apk.getPath();
        shadowOf(mContext.getPackageManager()).installPackage(fonts);

        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        click(setting, "pref_theme_scan_font");
        // The scan shows a dialog while it runs. The loop waits up to 100 rounds of 20 ms, about
        // two seconds, and idles the looper each round so the dialog's dismissal gets through.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        FontListPreference list = setting.pref_theme_select_font;
        // The entries are the system font plus one per font found, named package_fontname without
        // the extension. The second entry's value must be the path of a file that exists.
        assertEquals(Arrays.asList("System font", "com.example.fonts_Curly"),
                Arrays.asList((CharSequence[]) list.getEntries()).stream().map(CharSequence::toString)
                        .collect(java.util.stream.Collectors.toList()));
        assertTrue(new File(list.getEntryValues()[1].toString()).isFile());
    }
}
