package com.welrovan.sidebar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 加载 应用信息 */
final class IconLoadHandler extends Handler {

    final ChooseAppsActivity activity;

    IconLoadHandler(ChooseAppsActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    /**
     * This runs on the looper given to the constructor, and msg.obj must be a ChooserAppInfo. UI work
     * is posted back through uiHandler.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ChooserAppInfo appInfo = (ChooserAppInfo) msg.obj;
        appInfo.icon = appInfo.info.loadIcon(this.activity.getPackageManager());
        appInfo.label = appInfo.info.loadLabel(this.activity.getPackageManager()).toString();
        //更新 UI
        this.activity.uiHandler.post(new IconLoadedRunnable(this));
    }

}
