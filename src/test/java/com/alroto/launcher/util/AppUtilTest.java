/*
 * Checks AppUtil.isInstallPaidApk against packages installed into Robolectric's shadow
 * PackageManager. The app helper builds a PackageInfo with one signature and, when asked, a
 * granted request for the key permission. Each later installPackage call for the key package
 * replaces the one before, so the steps run in order. They go from no key app, to a wrong
 * signature, to a matching signature without the permission, and last to the only case expected to
 * pass: the same signature as the launcher's own package with the permission granted.
 */
package com.alroto.launcher.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUtilTest {
    /**
     * Package name and permission that are passed to the check as the key app to look for.
     */
    private static final String KEY_APP = "com.alroto.launcher.prokey";
    private static final String KEY_PERMISSION = "com.alroto.launcher.PREMIUN_KEY";

    private static PackageInfo app(String pkg, String signature, boolean holdsKey) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = new Signature[] {new Signature(signature)};
        if (holdsKey) {
            info.requestedPermissions = new String[] {KEY_PERMISSION};
            // The flags line up by index with requestedPermissions, and the granted bit marks the
            // permission as held.
            info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        }
        return info;
    }

    @Test
    public void paidKeyCountsOnlyWhenInstalledSignedByUsAndHoldingTheKey() {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        // The launcher's own package carries the signature that the key app is compared with.
        shadowOf(pm).installPackage(app(context.getPackageName(), "cafe", false));
        assertFalse(AppUtil.isInstallPaidApk(context, KEY_APP, KEY_PERMISSION));

        // The permission is held but the signature differs from the launcher's, so the key does
        // not count.
        shadowOf(pm).installPackage(app(KEY_APP, "beef", true));
        assertFalse(AppUtil.isInstallPaidApk(context, KEY_APP, KEY_PERMISSION));

        // The signature matches, but the permission is not requested, so the key still does not
        // count.
        shadowOf(pm).installPackage(app(KEY_APP, "cafe", false));
        assertFalse(AppUtil.isInstallPaidApk(context, KEY_APP, KEY_PERMISSION));

        shadowOf(pm).installPackage(app(KEY_APP, "cafe", true));
        assertTrue(AppUtil.isInstallPaidApk(context, KEY_APP, KEY_PERMISSION));
    }
}
