/*
 * Shows the online theme tab as a grid filled from a JSON theme configuration. Tapping a theme
 * either offers to download and unzip it or opens its store page. onCreate wires the grid, and the
 * first onStart loads the data and attaches a ThemeListAdapter in online mode. update reloads the
 * data into the same list and notifies the adapter. The list is shared with the adapter, so a
 * click position indexes it directly.
 */
package com.alroto.launcher.theme.store;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.theme.store.beans.ThemeDataBeans;
import com.alroto.launcher.theme.store.config.ThemeConfigService;
import com.alroto.launcher.theme.store.util.DownLoaderTaskUtil;
import com.alroto.launcher.util.AppUtil;
import com.alroto.launcher.util.FileUtil;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.request.AnalyticsTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeOnlineView extends TabView implements AdapterView.OnItemClickListener {

    public static String ACTION_UNINSTALLED_THEME = "action_uninstalled_theme";
    private Context mContext;
    private ThemeListAdapter mThemeListAdapter;
    private GridView mThemeGridvView;
    /**
     * Shared with the adapter, so it is emptied and refilled in place, never replaced.
     */
    private List mThemeDataList;
    /**
     * True until the first onStart builds the grid; later starts reuse it.
     */
    private boolean isFirstShow = true;
    /**
     * Source of each ThemeDataBeans.mPosition; it is never reset, so a reload keeps counting from
     * where the last load stopped.
     */
    private int mPosition = 0;

    public ThemeOnlineView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ThemeOnlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ThemeOnlineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void addDataFromConfig() {
        String dataConfig = null;
        try {
            // Any failure fetching the config counts as no config, leaving the list as
            // initThemeData emptied it.
            dataConfig = ThemeConfigService.getThemeConfigDataNew();
        } catch (Exception e) {
            dataConfig = null;
        }

        if (dataConfig != null) {
            List list = new ArrayList();
            try {
                JSONObject jo = new JSONObject(dataConfig);
                JSONArray themes = jo.getJSONArray("themes");
                int themeSize = themes.length();
                for (int k = 0; k < themeSize; k++) {
                    JSONObject theme = themes.getJSONObject(k);
                    // optInt gives 0 when min_version is missing, so such entries always pass; an
                    // entry is kept only if its minimum is at most this app's version code.
                    int minVersion = theme.optInt("min_version");
                    int newVersion = AppUtil.getVersionCode(mContext);
                    if (minVersion <= newVersion) {
                        ThemeDataBeans td = new ThemeDataBeans();
                        td.mThemePackageName = theme.optString("package_name");
                        if (AppUtil.isChineseLang()) {
                            td.mThemeName = theme.optString("theme_name_cn");
                        } else {
                            td.mThemeName = theme.optString("theme_name_en");
                        }
                        td.mImgFilePath = FileUtil.THEME_FILE_PATH;
                        td.mImgUrl = theme.optString("theme_preview");
                        td.mNewHotType = theme.optInt("new_hot_tag");
                        td.mImgZipUrl = theme.optString("apk_url");
                        td.mIsNewStyleTheme = true;
                        // drop the first 19 characters of the package name; a shorter one names
                        // no theme file, so that theme is skipped
                        if (td.mThemePackageName.length() < 19) {
                            continue;
                        }
                        // A 24-character package name leaves its last 5 characters as the file
                        // name joined to mImgFilePath; a theme whose file already exists is left
                        // out.
                        String file = td.mThemePackageName.substring(19);
                        File mFile = new File(td.mImgFilePath + file);
                        if (!mFile.exists()) {
                            td.mPosition = mPosition++;
                            list.add(td);
                        }
                    }
                }

                // Entries are appended only after the whole array has parsed, so a JSON error
                // midway adds nothing from this pass.
                for (Iterator iterator2 = list.iterator(); iterator2.hasNext();) {
                    ThemeDataBeans themeOnline = (ThemeDataBeans) iterator2.next();
                    mThemeDataList.add(themeOnline);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.theme_list_view, this, true);
    }

    private void initThemeData() {
        if (mThemeDataList != null) {
            mThemeDataList.clear();
        } else {
            mThemeDataList = new ArrayList();
        }
        addDataFromConfig();
    }

    protected final void downLoadAndUnzip(String url, String path) {
        DownLoaderTaskUtil downAndUnzipTask = new DownLoaderTaskUtil(url, path, mContext);
        // The thread pool is used instead of the serial default executor, so several downloads can
        // run at once.
        downAndUnzipTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mThemeGridvView = (GridView) findViewById(R.id.grid_view);
        mThemeGridvView.setOnItemClickListener(this);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Clearing isFirstShow stops a later onStart from rebuilding; mThemeListAdapter is set
        // only in onStart, so this relies on onStart having run.
        isFirstShow = false;
        mThemeDataList.clear();
        mThemeListAdapter.recycle();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The click position indexes the shared list directly, matching the adapter's rows.
        ThemeDataBeans td = (ThemeDataBeans) mThemeDataList.get(position);
        if (td.mIsNewStyleTheme) {
            final String url = td.mImgZipUrl;
            final String path = td.mImgFilePath;
            final MaterialDialog dialog = new MaterialDialog(mContext);
            dialog.setMessage(R.string.download_theme_dialog_message)
                    .setPositiveButton(R.string.download, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downLoadAndUnzip(url, path);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            AppUtil.gotoGooglePlay(mContext, td.mThemePackageName);
        }
        // Logged for both branches, then a second event records the position, such as
        // "onLineTab_position: 3".
        AnalyticsTracker.logEvent(mContext, "ThemeStore", "goToPlayStore");

        StringBuilder s = new StringBuilder();
        s.append("onLineTab_position").append(": ");
        s.append(position);
        AnalyticsTracker.logEvent(mContext, "ThemeStore", s.toString());
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // Only the first start loads data and builds the adapter; setSwitchTabTheme comes before
        // setAdapter so every row inflates the online layout.
        if (isFirstShow) {
            initThemeData();
            if (mThemeListAdapter != null)
                mThemeListAdapter.recycle();
            mThemeListAdapter = new ThemeListAdapter(mContext, mThemeDataList);
            mThemeListAdapter.setSwitchTabTheme();
            mThemeGridvView.setNumColumns(mContext.getResources()
                    .getInteger(R.integer.theme_grid_columns_online));
            mThemeGridvView.setAdapter(mThemeListAdapter);
            isFirstShow = false;
        }
    }

    public final void positionThemeByName(String themeName) {
        if (mThemeDataList != null && !mThemeDataList.isEmpty()) {
            // The loop doesn't stop at a match, so with duplicate names the last match is
            // selected.
            for (int i = 0; i < mThemeDataList.size(); i++) {
                String theme = ((ThemeDataBeans) mThemeDataList.get(i)).mThemeName;
                if (themeName.equals(theme)) {
                    mThemeGridvView.setSelection(i);
                }
            }
        }
    }

    @Override
    public final void update() {
        // Refills the list the adapter already holds, so a notify is enough; before the first
        // onStart there is no adapter and only the data is loaded.
        initThemeData();
        if (mThemeListAdapter != null) {
            mThemeListAdapter.notifyDataSetChanged();
        }
    }
}
