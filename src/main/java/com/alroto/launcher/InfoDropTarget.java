package com.alroto.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

/**
 * The App info button of the drop bar: an app dropped on it opens its system details page and
 * goes back where it was.
 */
public class InfoDropTarget extends ButtonDropTarget {
    public InfoDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static ComponentName componentOf(Object info) {
        Intent intent = info instanceof ItemInfo ? ((ItemInfo) info).getIntent() : null;
        return intent != null ? intent.getComponent() : null;
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
        mActive = componentOf(info) != null;
        setVisibility(mActive ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        ComponentName component = componentOf(d.dragInfo);
        if (component != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", component.getPackageName(), null));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            LauncherUtils.safeStartActivity(mLauncher, intent);
        }
        d.deferDragViewCleanupPostAnimation = false;
        return false;
    }
}
