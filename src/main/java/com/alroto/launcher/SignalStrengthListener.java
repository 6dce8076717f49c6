package com.alroto.launcher;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * Maps GSM signal strength to one of the signal bar drawables.
 */
final class SignalStrengthListener extends PhoneStateListener {
    final Launcher launcher;

    SignalStrengthListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // Converts ASU to dBm as 2 * asu - 113. For example, asu 15 gives -83 dBm, which is four
        // bars, and asu 5 gives -103 dBm, which is one bar.
        int i = (signalStrength.getGsmSignalStrength() * 2) - 113;
        // Bands: above -84 is four bars, -85 to -94 is three, -95 to -101 is two, and -102 or
        // below is one.
        if (i > -84) {
            this.launcher.phoneLevel = R.drawable.stat_sys_signal_4;
        } else if (i <= -84 && i > -95) {
            this.launcher.phoneLevel = R.drawable.stat_sys_signal_3;
        } else if (i <= -95 && i > -102) {
            this.launcher.phoneLevel = R.drawable.stat_sys_signal_2;
        } else if (i <= -102) {
            this.launcher.phoneLevel = R.drawable.stat_sys_signal_1;
        }
        String networkOperatorName = ((TelephonyManager) this.launcher.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        // An empty or missing operator name, or an unknown strength (asu 99), overrides the
        // computed level with the zero-bar icon.
        if (networkOperatorName == null || networkOperatorName.length() == 0 || signalStrength.getGsmSignalStrength() == 99) {
            this.launcher.phoneLevel = R.drawable.stat_sys_signal_0;
        }
        // Applied on every change, after any override.
        this.launcher.statusBarPhoneImage.setImageResource(this.launcher.phoneLevel);
    }
}
