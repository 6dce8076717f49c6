/*
 * Binds the activity's app list to list rows, reading the activity's mApps on every call, so it
 * always shows what the activity currently holds. Each row shows a title, an icon and a radio
 * button whose state comes from the activity's isChecked. Binding a checked row also writes its
 * title into the activity's isCheckTitle, which saveToPref later reads. Each row is tagged with
 * its AppInfo so the activity's ItemClick can recover the app.
 */
package com.alroto.launcher.hide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alroto.launcher.AppInfo;
import com.note8edge.note8launcher.galaxynote.R;

final class ChoseNotificationAppActivity$SelectorAdapter extends BaseAdapter {
    final ChoseNotificationAppActivity activity;

    ChoseNotificationAppActivity$SelectorAdapter(ChoseNotificationAppActivity choseNotificationAppActivity) {
        this.activity = choseNotificationAppActivity;
    }

    public final int getCount() {
        if (this.activity.mApps != null) {
            return this.activity.mApps.size();
        }
        return 0;
    }

    public final Object getItem(int i) {
        if (this.activity.mApps != null) {
            return this.activity.mApps.get(i);
        }
        return null;
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        boolean checked = true;
        // Reuses the recycled row when one is passed in and only inflates a new one otherwise.
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.notification_app_list_item, viewGroup, false);
        }
        if (this.activity.mApps != null) {
            AppInfo appInfo = (AppInfo) this.activity.mApps.get(i);
            ImageView imageView2 = (ImageView) view.findViewById(R.id.iconNotification);
            RadioButton radioButton2 = (RadioButton) view.findViewById(R.id.markNotification);
            TextView textView2 = (TextView) view.findViewById(R.id.appNameNotification);
            textView2.setText(appInfo.title);
            // A live bitmap is shown first; the placeholder entry gets no image; any other app
            // without a usable bitmap gets the activity's default icon.
            if (appInfo.iconBitmap != null && !appInfo.iconBitmap.isRecycled()) {
                imageView2.setImageBitmap(appInfo.iconBitmap);
            } else if (this.activity.isDefault(appInfo.title)) {
                imageView2.setImageDrawable(null);
            } else {
                imageView2.setImageDrawable(this.activity.mDefaultDrawable);
            }
            if (!this.activity.isChecked(appInfo)) {
                checked = false;
            }
            radioButton2.setChecked(checked);
            // Only checked rows reach this assignment, so isCheckTitle holds the title of the most
            // recently bound checked row.
            if (radioButton2.isChecked()) {
                this.activity.isCheckTitle = (String) appInfo.title;
            }
            view.setTag(appInfo);
        }
        return view;
    }
}
