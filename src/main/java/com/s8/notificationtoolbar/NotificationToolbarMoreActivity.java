/*
 * Lists the five built-in toolbar tools followed by every launchable activity, each with a check
 * box, and pre-checks the ones found in the saved tool string. The tokens list and the adapter's
 * labels are filled in the same order, so a list position is also an index into tokens. A tap that
 * would leave more than five rows checked is undone. Save joins the checked tokens with
 * semicolons, stores them, asks the launcher service to rebuild the toolbar, and closes the
 * screen.
 */
package com.s8.notificationtoolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alroto.launcher.LauncherService;
import com.alroto.launcher.setting.data.SettingData;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The toolbar's "More" screen: the five built-in tools and the installed apps; up to five are
 * picked, saved as the toolbar's tool list, and the toolbar is rebuilt.
 */
public class NotificationToolbarMoreActivity extends Activity {
    public static final String TOOL_BOOST = "boost";
    public static final String TOOL_WIFI = "wifi";
    public static final String TOOL_DATA = "data";
    public static final String TOOL_TORCH = "torch";
    public static final String TOOL_ALL_APPS = "all_apps";
    /**
     * Upper bound on checked rows, enforced in the item click handler.
     */
    static final int MAX_TOOLS = 5;

    /**
     * Saved value for each row, in list order: the built-in tool names at positions 0 to 4, then
     * package/activity class for each app.
     */
    final ArrayList<String> tokens = new ArrayList<String>();
    ListView listView;

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationToolbarMoreActivity.class);
        // NEW_TASK lets this screen be started from a context that is not an activity, such as a
        // service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.notify_tools_more_title);
        ArrayList<String> labels = new ArrayList<String>();
        Collections.addAll(tokens, TOOL_BOOST, TOOL_WIFI, TOOL_DATA, TOOL_TORCH, TOOL_ALL_APPS);
        Collections.addAll(labels, getString(R.string.switch_boost), getString(R.string.switcher_wifi),
                getString(R.string.switch_apnswitch), getString(R.string.switch_torch), getString(R.string.switch_all_apps));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : getPackageManager().queryIntentActivities(launcher, 0)) {
            // Package and class together distinguish several launcher activities within one
            // package.
            tokens.add(info.activityInfo.packageName + "/" + info.activityInfo.name);
            labels.add(info.loadLabel(getPackageManager()).toString());
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        // An empty saved string splits into one empty entry, which matches no token, so nothing is
        // checked.
        List<String> saved = Arrays.asList(SettingData.getNotificationToolbarMore(this).split(";"));
        for (int i = 0; i < tokens.size(); i++) {
            listView.setItemChecked(i, saved.contains(tokens.get(i)));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list toggles the row before this handler runs, so the count already includes
                // the tap. Example: with five checked, tapping a sixth gives six, so that row is
                // unchecked again and a toast is shown.
                if (listView.getCheckedItemCount() > MAX_TOOLS) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(NotificationToolbarMoreActivity.this, R.string.notify_tools_more_limit, Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button save = new Button(this);
        save.setText(R.string.choose_apps_save);
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The list takes all the height left over through weight 1, and the button keeps its own
        // height below it.
        root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(save, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    void save() {
        ArrayList<String> picked = new ArrayList<String>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // Walking tokens rather than the sparse array saves the picks in list order; positions
        // that were never checked read false.
        for (int i = 0; i < tokens.size(); i++) {
            if (checked.get(i)) picked.add(tokens.get(i));
        }
        // If nothing is checked, an empty string is saved.
        SettingData.setNotificationToolbarMore(this, TextUtils.join(";", picked));
        startService(new Intent(this, LauncherService.class).setAction("com.alroto.launcher.ACTION_NOTIFICATION_TOOLBAR")
                .putExtra("extra_tools_notify_operation", 100));
        finish();
    }
}
