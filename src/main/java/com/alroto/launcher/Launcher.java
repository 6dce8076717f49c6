package com.alroto.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alroto.launcher.setting.data.SettingData;
import com.note8edge.note8launcher.galaxynote.R;

/**
 * The home screen activity: the workspace pages and the dock inside the drag layer, laid out by
 * the device profile.
 */
public class Launcher extends Activity {
    public static boolean isSmallPhone;

    public ViewGroup mLauncherView;
    public DragLayer mDragLayer;
    public Workspace mWorkspace;
    private Hotseat mHotseat;
    private View mSearchBar;
    private View mQsbBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState.setApplicationContext(getApplicationContext());
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        setContentView(R.layout.launcher);
        mLauncherView = (ViewGroup) findViewById(R.id.launcher);
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        mSearchBar = findViewById(R.id.search_drop_target_bar);
        mQsbBar = findViewById(R.id.qsb_bar);
        grid.layout(this);
        mWorkspace.insertNewWorkspaceScreen(0);
        ((LauncherApplication) getApplication()).addLauncher(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LauncherApplication) getApplication()).removeLauncher(this);
    }

    /** The bar at the top that holds the search bar. */
    public View getSearchBar() {
        return mSearchBar;
    }

    public View getQsbBar() {
        return mQsbBar;
    }

    /** True while the applied theme is the Galaxy S one. */
    public static boolean isGalaxySTheme() {
        return "com.alroto.launcher.s8".equals(SettingData.getThemePackageName(LauncherApplication.getContext()));
    }
}
