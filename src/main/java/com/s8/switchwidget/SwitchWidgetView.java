/*
 * Shows a row of switches that mirror live system state, each bound to this view as its click
 * listener. The constructor picks the first camera id for the torch. refresh reads every state
 * from the system services again and sets each switch's activated state, text or visibility.
 * onClick changes one setting and then calls refresh. While the view is attached, a broadcast
 * receiver for Wi-Fi, Bluetooth and ringer changes and a torch callback keep the switches current.
 * Both are registered in onAttachedToWindow and removed in onDetachedFromWindow.
 */
package com.s8.switchwidget;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alroto.launcher.LauncherKKWidgetHostView;
import com.note8edge.note8launcher.galaxynote.R;

/**
 * Built-in widget 8089: a row of switches for Wi-Fi, Bluetooth, the ringer (sound, vibrate,
 * silent), automatic brightness and the flashlight. Each shows the setting's state and a tap
 * changes the setting.
 */
public class SwitchWidgetView extends LauncherKKWidgetHostView implements View.OnClickListener {
    private final TextView mWifi;
    private final TextView mBluetooth;
    private final TextView mRinger;
    private final TextView mBrightness;
    private final TextView mTorch;
    /**
     * Null when the device lists no camera or the list can't be read; null hides the torch switch
     * and skips the torch callback.
     */
    private String mTorchCamera;
    /**
     * CameraManager has no call that reads torch state, so this is known only from the torch
     * callback, and it is cleared on an access error.
     */
    private boolean mTorchOn;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };
    private final CameraManager.TorchCallback mTorchCallback = new CameraManager.TorchCallback() {
        @Override
        public void onTorchModeChanged(String cameraId, boolean enabled) {
            // The callback reports every camera with a flash; only the chosen camera changes the
            // switch.
            if (cameraId.equals(mTorchCamera)) {
                mTorchOn = enabled;
                refresh();
            }
        }
    };

    public SwitchWidgetView(Context context, int id) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.switch_widget, this);
        mWifi = bind(R.id.switch_wifi);
        mBluetooth = bind(R.id.switch_bluetooth);
        mRinger = bind(R.id.switch_ringer);
        mBrightness = bind(R.id.switch_brightness);
        mTorch = bind(R.id.switch_torch);
        try {
            String[] ids = camera().getCameraIdList();
            // An empty id list gives null.
            mTorchCamera = ids.length > 0 ? ids[0] : null;
        } catch (CameraAccessException e) {
            mTorchCamera = null;
        }
        refresh();
    }

    private TextView bind(int id) {
        TextView view = (TextView) findViewById(id);
        view.setOnClickListener(this);
        return view;
    }

    private CameraManager camera() {
        return (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
    }

    private AudioManager audio() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private WifiManager wifi() {
        // Taken from the application context, as Android asks for WifiManager, so the service does
        // not hold the view's context.
        return (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** Shows each setting's state: a lit switch is on. */
    void refresh() {
        mWifi.setActivated(wifi().isWifiEnabled());
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // Devices without a Bluetooth adapter get no Bluetooth switch.
        mBluetooth.setVisibility(bluetooth == null ? View.GONE : View.VISIBLE);
        mBluetooth.setActivated(bluetooth != null && bluetooth.isEnabled());
        int ringer = audio().getRingerMode();
        // The switch is lit only for normal ringing; the text tells vibrate apart from silent.
        mRinger.setActivated(ringer == AudioManager.RINGER_MODE_NORMAL);
        mRinger.setText(ringer == AudioManager.RINGER_MODE_NORMAL ? R.string.switch_sound
                : ringer == AudioManager.RINGER_MODE_VIBRATE ? R.string.switch_vibrate : R.string.switch_silent);
        // A missing setting reads as 0 and so counts as not automatic.
        mBrightness.setActivated(Settings.System.getInt(getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        mTorch.setVisibility(mTorchCamera == null ? View.GONE : View.VISIBLE);
        mTorch.setActivated(mTorchOn);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.switch_wifi) {
            wifi().setWifiEnabled(!wifi().isWifiEnabled());
        } else if (id == R.id.switch_bluetooth) {
            BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
            if (bluetooth.isEnabled()) {
                bluetooth.disable();
            } else {
                bluetooth.enable();
            }
        } else if (id == R.id.switch_ringer) {
            int ringer = audio().getRingerMode();
            // Each tap steps normal to vibrate to silent and back to normal; any other mode goes
            // to normal.
            int next = ringer == AudioManager.RINGER_MODE_NORMAL ? AudioManager.RINGER_MODE_VIBRATE
                    : ringer == AudioManager.RINGER_MODE_VIBRATE ? AudioManager.RINGER_MODE_SILENT
                    : AudioManager.RINGER_MODE_NORMAL;
            try {
                audio().setRingerMode(next);
            } catch (SecurityException e) {
                // Silent mode needs Do Not Disturb access: ask for it.
                startSettings(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            }
        } else if (id == R.id.switch_brightness) {
            // From Android M, writing system settings needs a grant; without it the settings page
            // opens and the method returns without a refresh.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getContext())) {
                startSettings(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                return;
            }
            // The choice follows the switch as last shown: a lit switch goes to manual, an unlit
            // one to automatic.
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    v.isActivated() ? Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                            : Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else if (id == R.id.switch_torch) {
            try {
                // The torch callback tells the new state.
                camera().setTorchMode(mTorchCamera, !mTorchOn);
            } catch (CameraAccessException e) {
                // An access error shows the torch as off.
                mTorchOn = false;
            }
        }
        // Shows what can be read right away; changes that finish later, such as Wi-Fi turning on,
        // come back through the receiver or the torch callback, which refresh again.
        refresh();
    }

    private void startSettings(String action) {
        getContext().startActivity(new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        // Registered only while attached; onDetachedFromWindow must unregister the same receiver.
        getContext().registerReceiver(mReceiver, filter);
        if (mTorchCamera != null) {
            // new Handler() uses the calling thread's looper, the UI thread here, so torch changes
            // reach refresh on that thread.
            camera().registerTorchCallback(mTorchCallback, new Handler());
        }
        // Changes made while the view was detached were not seen, so the state is read again on
        // attach.
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mReceiver);
        if (mTorchCamera != null) {
            camera().unregisterTorchCallback(mTorchCallback);
        }
    }
}
