/*
 * Shows the launcher's installed themes in a grid tab and lets the user apply, share, rate or
 * remove one. initThemeData fills mThemeDataList in a fixed order: built-in entries chosen by a
 * setting, then packages found by five intent queries, then downloaded online themes from a JSON
 * config whose folders exist on disk. mApplyMap maps each package name to its list index, so the
 * flag on the applied entry can be cleared without a search. onStart builds the list and adapter
 * once, and update() refills the same list object and notifies the adapter. A grid click opens an
 * option dialog, and applying goes through applyTheme, which broadcasts an apply intent, may set a
 * wallpaper, and ends in applyFinished.
 */
package com.alroto.launcher.theme.store;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.alroto.launcher.LauncherApplication;
import com.alroto.launcher.dialog.CustomAlertDialog;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.theme.store.beans.ThemeDataBeans;
import com.alroto.launcher.theme.store.config.ThemeConfigService;
import com.alroto.launcher.util.AppUtil;
import com.alroto.launcher.util.BitmapUtil;
import com.alroto.launcher.util.FileUtil;
import com.alroto.launcher.util.WallpaperUtils;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.request.AnalyticsTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeInstalledView
        extends TabView
        implements AdapterView.OnItemClickListener
{
    /**
     * Public and not final, so other code can read or reassign it.
     */
    public static String ACTION_INSTALLED_THEME = "action_installed_theme";
    Context mContext;
    private ThemeListAdapter mThemeListAdapter;
    private GridView mThemeGridvView;
    /**
     * Holds ThemeDataBeans entries. onStart hands this same instance to the adapter, and
     * initThemeData clears and refills it in place, so the adapter sees the new entries after
     * notifyDataSetChanged.
     */
    List mThemeDataList;
    /**
     * Package name to Integer index in mThemeDataList, rebuilt together with the list so each
     * stored index matches the entry's position.
     */
    HashMap mApplyMap;
    /**
     * Package name of the applied theme. setApply sets it from outside and applyTheme updates it,
     * and checkIsApply compares each entry against it when the list is built.
     */
    String mApplyThemePkg;
    private ProgressDialog mApplyThemeProgressDialog;
    /**
     * Makes onStart build the data and adapter only on its first call; onDestroy also sets it
     * false.
     */
    private boolean isFirstShow = true;
    /**
     * Set while the legacy apply path waits after setting a wallpaper, so the second check in
     * needApplyWallpaper returns false and lets the apply go on.
     */
    boolean wallpaperLock = false;

    public ThemeInstalledView(Context context)
    {
        super(context);
        mContext = context;
        // Inflates the layout into this view; the grid is looked up later in onCreate, not here.
        init();
    }

    public ThemeInstalledView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ThemeInstalledView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }


    /**
     * Appends one entry per resolved activity. An entry is skipped when its package name is
     * already in the list, which covers both built-ins and packages found by an earlier query.
     * mPosition is the index the entry gets in the list.
     */
    private void addDataByInfos(PackageManager packageManager, List infos)
    {
        // Duplicates are checked against the whole list, so a package found by an earlier query
        // keeps its first name and position.
        for (int i = 0; i < infos.size(); i++)
        {
            ResolveInfo ri = (ResolveInfo) infos.get(i);
            ThemeDataBeans themeDataBeans = new ThemeDataBeans();
            themeDataBeans.mThemePackageName = ri.activityInfo.packageName;
            themeDataBeans.mThemeName = ri.activityInfo.loadLabel(packageManager).toString();
            // The applied flag is computed from mApplyThemePkg at build time, so it is only right
            // if setApply ran before the list was built.
            themeDataBeans.mIsApply = checkIsApply(themeDataBeans.mThemePackageName);
            themeDataBeans.mPosition = mThemeDataList.size();
            boolean isExist = false;
            for (Object t : mThemeDataList) {
                if (TextUtils.equals(((ThemeDataBeans) t).mThemePackageName, themeDataBeans.mThemePackageName))
                {
                    isExist = true;
                    break;
                }
            }
            if (!isExist)
            {
                mThemeDataList.add(themeDataBeans);
                mApplyMap.put(themeDataBeans.mThemePackageName, Integer.valueOf(themeDataBeans.mPosition));
            }
        }
    }

    /**
     * Ends both apply paths. It dismisses the progress dialog shown by applyTheme, then redraws
     * the grid so the moved applied flag shows.
     */
    final void applyFinished()
    {
        if (mApplyThemeProgressDialog != null) {
            mApplyThemeProgressDialog.dismiss();
        }
        updateListView();
    }

    private boolean checkIsApply(String packageName)
    {
        // TextUtils.equals is null-safe. With mApplyThemePkg null, no entry with a non-null
        // package name counts as applied.
        return TextUtils.equals(packageName, mApplyThemePkg);
    }

    private void init()
    {
        // Passing true attaches the inflated layout as children of this view.
        LayoutInflater.from(mContext).inflate(R.layout.theme_list_view, this, true);
    }

    private void initThemeData()
    {
        // Reuses the existing list object rather than replacing it, because the adapter holds a
        // reference to it.
        if (mThemeDataList != null) {
            mThemeDataList.clear();
        } else {
            mThemeDataList = new ArrayList();
        }
        if (mApplyMap == null) {
            mApplyMap = new HashMap();
        } else {
            mApplyMap.clear();
        }
        // Built-in entries go first. Type 0 adds only "native", type 1 adds two entries, type 2
        // adds four, type 3 adds two, and any other value adds none. So index 0 is a built-in
        // entry unless the type is unknown.
        switch (SettingData.getThemeTabInitType(mContext)) {
            case 0:
                ThemeDataBeans defaultThemeBeans = new ThemeDataBeans();
                defaultThemeBeans.mThemeName = mContext.getString(R.string.native_theme);
                defaultThemeBeans.mThemePackageName = "native";
                defaultThemeBeans.mIsApply = checkIsApply(defaultThemeBeans.mThemePackageName);
                // Position is the list size before the add; here that is 0, because the list was
                // just cleared.
                defaultThemeBeans.mPosition = mThemeDataList.size();
                mThemeDataList.add(defaultThemeBeans);
                mApplyMap.put(defaultThemeBeans.mThemePackageName, Integer.valueOf(defaultThemeBeans.mPosition));
                break;
            case 1:
                ThemeDataBeans androidLThemeBeans = new ThemeDataBeans();
                androidLThemeBeans.mThemeName = mContext.getString(R.string.android_l_theme);
                androidLThemeBeans.mThemePackageName = "com.alroto.launcher.androidL";
                androidLThemeBeans.mIsApply = checkIsApply(androidLThemeBeans.mThemePackageName);
                androidLThemeBeans.mPosition = mThemeDataList.size();
                mThemeDataList.add(androidLThemeBeans);
                mApplyMap.put(androidLThemeBeans.mThemePackageName, Integer.valueOf(androidLThemeBeans.mPosition));
                ThemeDataBeans themeDataBeans = new ThemeDataBeans();
                themeDataBeans.mThemeName = mContext.getString(R.string.native_theme);
                themeDataBeans.mThemePackageName = "native";
                themeDataBeans.mIsApply = checkIsApply(themeDataBeans.mThemePackageName);
                themeDataBeans.mPosition = mThemeDataList.size();
                mThemeDataList.add(themeDataBeans);
                mApplyMap.put(themeDataBeans.mThemePackageName, Integer.valueOf(themeDataBeans.mPosition));
                break;
            case 2:
                ThemeDataBeans androidOThemeBeans = new ThemeDataBeans();
                androidOThemeBeans.mThemeName = mContext.getString(R.string.android_O_theme);
                androidOThemeBeans.mThemePackageName = "com.alroto.launcher.androidO";
                androidOThemeBeans.mIsApply = checkIsApply(androidOThemeBeans.mThemePackageName);
                androidOThemeBeans.mPosition = mThemeDataList.size();
                mThemeDataList.add(androidOThemeBeans);
                mApplyMap.put(androidOThemeBeans.mThemePackageName, Integer.valueOf(androidOThemeBeans.mPosition));

                androidOThemeBeans = new ThemeDataBeans();
                androidOThemeBeans.mThemeName = mContext.getString(R.string.android_O_theme_native);
                androidOThemeBeans.mThemePackageName = "com.alroto.launcher.androidO_native";
                androidOThemeBeans.mIsApply = checkIsApply(androidOThemeBeans.mThemePackageName);
                androidOThemeBeans.mPosition = mThemeDataList.size();
                mThemeDataList.add(androidOThemeBeans);
                mApplyMap.put(androidOThemeBeans.mThemePackageName, Integer.valueOf(androidOThemeBeans.mPosition));

                androidOThemeBeans = new ThemeDataBeans();
                androidOThemeBeans.mThemeName = mContext.getString(R.string.android_O_theme_round);
                androidOThemeBeans.mThemePackageName = "com.alroto.launcher.androidO_round";
                androidOThemeBeans.mIsApply = checkIsApply(androidOThemeBeans.mThemePackageName);
                androidOThemeBeans.mPosition = mThemeDataList.size();
                mThemeDataList.add(androidOThemeBeans);
                mApplyMap.put(androidOThemeBeans.mThemePackageName, Integer.valueOf(androidOThemeBeans.mPosition));

                androidOThemeBeans = new ThemeDataBeans();
                androidOThemeBeans.mThemeName = mContext.getString(R.string.native_theme);
                androidOThemeBeans.mThemePackageName = "native";
                androidOThemeBeans.mIsApply = checkIsApply(androidOThemeBeans.mThemePackageName);
                androidOThemeBeans.mPosition = mThemeDataList.size();
                mThemeDataList.add(androidOThemeBeans);
                mApplyMap.put(androidOThemeBeans.mThemePackageName, Integer.valueOf(androidOThemeBeans.mPosition));
                break;
            case 3:
                ThemeDataBeans androidS8bean = new ThemeDataBeans();
                androidS8bean.mThemeName = mContext.getString(R.string.android_S8_theme);
                androidS8bean.mThemePackageName = "com.alroto.launcher.s8";
                androidS8bean.mIsApply = checkIsApply(androidS8bean.mThemePackageName);
                androidS8bean.mPosition = mThemeDataList.size();
                mThemeDataList.add(androidS8bean);
                mApplyMap.put(androidS8bean.mThemePackageName, Integer.valueOf(androidS8bean.mPosition));

                ThemeDataBeans defThemeBeans = new ThemeDataBeans();
                defThemeBeans.mThemeName = mContext.getString(R.string.native_theme);
                defThemeBeans.mThemePackageName = "native";
                defThemeBeans.mIsApply = checkIsApply(defThemeBeans.mThemePackageName);
                defThemeBeans.mPosition = mThemeDataList.size();
                mThemeDataList.add(defThemeBeans);
                mApplyMap.put(defThemeBeans.mThemePackageName, Integer.valueOf(defThemeBeans.mPosition));
                break;
            default:
        }
        // The query order sets list order and decides which label wins when a package answers more
        // than one intent.
        try
        {
            PackageManager packageManager = mContext.getPackageManager();
            addDataByInfos(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
            addDataByInfos(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
            addDataByInfos(packageManager, packageManager.queryIntentActivities(new Intent("com.alroto.launcher.themes"), 0));
            // The last two queries match by category on an ACTION_MAIN intent rather than by a
            // custom action.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory("com.fede.launcher.THEME_ICONPACK");
            addDataByInfos(packageManager, packageManager.queryIntentActivities(intent, 0));
            Intent intent2 = new Intent(Intent.ACTION_MAIN);
            intent2.addCategory("com.anddoes.launcher.THEME");
            addDataByInfos(packageManager, packageManager.queryIntentActivities(intent2, 0));
        }
        catch (Exception e1)
        {
            // Any exception or out-of-memory error stops the remaining queries, and the entries
            // already added stay in the list.
            AnalyticsTracker.logEvent(mContext, "ThemeStore", "ex_initThemeData");
        } catch (OutOfMemoryError e2) {
            AnalyticsTracker.logEvent(mContext, "ThemeStore", "oom_initThemeData");
        }

        String onlineThemeStr = null;
        try {
            onlineThemeStr = ThemeConfigService.getThemeConfigDataNew();
        } catch (Exception e) {
            // A failed config read is treated the same as having no online config, so only
            // built-in and package entries remain.
            onlineThemeStr = null;
        }
        if (onlineThemeStr != null)
        {
            // Collects online themes whose folder exists on disk. They are sorted and appended
            // only after the whole JSON array is read.
            List offlineDataList = new ArrayList();
            try
            {
                JSONObject jsonObject = new JSONObject(onlineThemeStr);
                // getJSONArray throws if "themes" is missing, and the catch below then skips all
                // online entries.
                JSONArray jsonArr = jsonObject.getJSONArray("themes");
                for (int index = 0; index < jsonArr.length(); index++)
                {
                    JSONObject item = jsonArr.getJSONObject(index);
                    // optInt gives 0 for a missing "min_version", so such items always pass this
                    // check against the app's version code.
                    if (item.optInt("min_version") <= AppUtil.getVersionCode(mContext))
                    {
                        ThemeDataBeans themeDataBeans = new ThemeDataBeans();
                        themeDataBeans.mThemePackageName = item.optString("package_name");
                        // The display name comes from theme_name_cn when AppUtil reports a Chinese
                        // locale, otherwise from theme_name_en.
                        themeDataBeans.mThemeName = (AppUtil.isChineseLang() ? item.optString("theme_name_cn") : item.optString("theme_name_en"));
                        themeDataBeans.mImgFilePath = FileUtil.THEME_FILE_PATH;
                        themeDataBeans.mImgUrl = item.optString("theme_preview");
                        themeDataBeans.mNewHotType = item.optInt("new_hot_tag");
                        themeDataBeans.mImgZipUrl = item.optString("apk_url");
                        // Marks the entry for the file-based branch of applyTheme and for the
                        // folder deletion on uninstall.
                        themeDataBeans.mIsNewStyleTheme = true;
                        themeDataBeans.mIsApply = checkIsApply(themeDataBeans.mThemePackageName);
                        // Drop the 19-character "com.alroto.launcher." prefix to get the theme folder name;
                        // a shorter name is no theme of this store and is skipped
                        if (themeDataBeans.mThemePackageName.length() < 19) {
                            continue;
                        }
                        // substring(19) keeps the dot after "com.alroto.launcher"; for example
                        // "com.alroto.launcher.abc" gives the folder name ".abc".
                        String packageFileName = themeDataBeans.mThemePackageName.substring(19);
                        File themeFile = new File(themeDataBeans.mImgFilePath + packageFileName);
                        // Only themes whose unpacked folder exists count as installed; a missing
                        // folder leaves the item out.
                        if (themeFile.exists())
                        {
                            themeDataBeans.mThemeFileLastModified = themeFile.lastModified();
                            offlineDataList.add(themeDataBeans);
                        }
                    }
                }
                // Sorts by folder modification time in ascending order, so the oldest download is
                // listed first and the newest last.
                Collections.sort(offlineDataList, new Comparator<ThemeDataBeans>()
                {
                    @Override
                    public final int compare(ThemeDataBeans lhs, ThemeDataBeans rhs) {
                        return lhs.mThemeFileLastModified > rhs.mThemeFileLastModified ? 1 : lhs.mThemeFileLastModified == rhs.mThemeFileLastModified ? 0 : -1;
                    }
                });
                for (int index = 0; index <  offlineDataList.size(); index++)
                {
                    // The map entry is the list size before the add, which is the index the entry
                    // gets. These entries skip the duplicate check done for package entries.
                    mApplyMap.put( ((ThemeDataBeans) offlineDataList.get(index)).mThemePackageName, mThemeDataList.size());
                    mThemeDataList.add(offlineDataList.get(index));
                }
                offlineDataList.clear();

            }
            catch (Exception ex2)
            {
                // A parse error inside the loop means the append loop above never runs, so no
                // online entry is listed, even ones read before the error.
                ex2.printStackTrace();
            }
        }
    }

    /**
     * Does nothing before onStart has created the adapter.
     */
    private void updateListView()
    {
        if (mThemeListAdapter != null) {
            mThemeListAdapter.notifyDataSetChanged();
        }
    }

    public final void applyTheme(final int position)
    {
        // Tapping an entry that is already applied does nothing: no dialog, no broadcast.
        ThemeDataBeans tb = (ThemeDataBeans) mThemeDataList.get(position);
        if (!tb.mIsApply)
        {
            // The progress dialog stays up until applyFinished dismisses it, either after the
            // wallpaper task or when the legacy runnable finishes.
            mApplyThemeProgressDialog = new ProgressDialog(mContext);
            mApplyThemeProgressDialog.setMessage(mContext.getString(R.string.applying_theme));
            mApplyThemeProgressDialog.show();
            if (tb.mIsNewStyleTheme)
            {
                // Clears the flag on the previously applied entry, if listed, before marking the new one.
                if (mApplyMap.get(mApplyThemePkg) != null) {
                    ((ThemeDataBeans) mThemeDataList.get(((Integer) mApplyMap.get(mApplyThemePkg)).intValue())).mIsApply = false;
                }
                mApplyThemePkg = tb.mThemePackageName;
                tb.mIsApply = true;
                // Only online entries set mIsNewStyleTheme, and initThemeData lists them only
                // after its length check, so this substring has enough characters.
                String packageFileName = tb.mThemePackageName.substring(19);
                // The broadcast carries the folder name, package and display name. The flags and
                // mApplyThemePkg are already updated before it is sent.
                Intent intent = new Intent("com.alroto.launcher.ACTION_APPLY_THEME");
                intent.putExtra("EXTRA_THEME_FILE_NAME", packageFileName);
                intent.putExtra("EXTRA_THEME_PKG", tb.mThemePackageName);
                intent.putExtra("EXTRA_THEME_NAME", tb.mThemeName);
                mContext.sendBroadcast(intent);
                // The theme's wallpaper sits in its folder, e.g. THEME_FILE_PATH + ".mytheme/wallpaper.jpg".
                String wallPaperPath = FileUtil.THEME_FILE_PATH + packageFileName + "/wallpaper.jpg";
                if (FileUtil.isExistsFile(wallPaperPath)) {
                    // Decoding, cropping and setting the wallpaper run off the UI thread.
                    // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                    // queueing on the serial executor.
                    new AsyncTask()
                    {
                        protected final Object doInBackground(Object[] params)
                        {
                            String uri = ((String[]) params)[0];

                            // The bitmap is cropped to the suggested wallpaper size before it is
                            // set, and that size is saved for later use.
                            Bitmap wallpaper = BitmapUtil.getBitmap(uri);
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(mContext);
                            Resources r = mContext.getResources();
                            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                            PointF size = WallpaperUtils.getWallpaperSuggest(wm);
                            Bitmap scaleWallpapper = WallpaperUtils.cropWallpaperBitmap(wallpaper, size);
                            WallpaperUtils.realSetWallpaper(mContext, scaleWallpapper, size);
                            WallpaperUtils.saveSuggestWallpaperDimension(mContext, size);
                            return null;
                        }

                        // Runs on the UI thread, so applyFinished can safely touch the dialog and
                        // the adapter.
                        protected final void onPostExecute(Object object)
                        {
                            applyFinished();
                            super.onPostExecute(object);
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{wallPaperPath});
                } else {
                    applyFinished();
                }
            }
            else
            {
                // Legacy package themes are handled 100 ms later on this view's message queue,
                // after the progress dialog has been shown.
                postDelayed(new Runnable()
                {
                    public final void run()
                    {
                        int lastApplyPosition;
                        // Reads the entry again by position when the runnable runs, so a list
                        // rebuilt in between can yield a different entry.
                        ThemeDataBeans themeBeans = (ThemeDataBeans) mThemeDataList.get(position);
                        // If the theme has a wallpaper, needApplyWallpaper sets it and returns
                        // true. The lock then makes the rerun 500 ms later get false and carry on.
                        // So a theme with a wallpaper is applied about 600 ms after the tap, and
                        // one without about 100 ms after.
                        if (needApplyWallpaper(themeBeans.mThemePackageName))
                        {
                            wallpaperLock = true;
                            postDelayed(this, 500L);
                        }
                        else {
                            wallpaperLock = false;
                            try
                            {
                                // With no known applied package, only an event is logged. No
                                // broadcast is sent and no flags change, but applyFinished still
                                // dismisses the dialog.
                                if (mApplyThemePkg == null) {
                                    AnalyticsTracker.logEvent(mContext, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
                                }
                                if (mApplyThemePkg != null)
                                {
                                    // No broadcast is sent when the chosen package already equals
                                    // the applied one.
                                    if (!mApplyThemePkg.equals(themeBeans.mThemePackageName))
                                    {
                                        Intent intent = new Intent("com.alroto.launcher.ACTION_APPLY_THEME");
                                        intent.putExtra("EXTRA_THEME_PKG", themeBeans.mThemePackageName);
                                        intent.putExtra("EXTRA_THEME_NAME", themeBeans.mThemeName);
                                        mContext.sendBroadcast(intent);
                                    }
                                    if (mApplyMap.get(mApplyThemePkg) != null) {
                                        lastApplyPosition = ((Integer) mApplyMap.get(mApplyThemePkg)).intValue();
                                        ((ThemeDataBeans) mThemeDataList.get(lastApplyPosition)).mIsApply = false;
                                    }
                                    mApplyThemePkg = themeBeans.mThemePackageName;
                                    themeBeans.mIsApply = true;
                                }
                            }
                            catch (Exception e)
                            {
                                // Any failure in this block is only logged, and applyFinished
                                // still runs so the dialog does not stay open.
                                AnalyticsTracker.logEvent(mContext, "ThemeStore", "applyTheme_run_ex");
                            }
                            applyFinished();
                        }
                    }
                }, 100L);
            }
        }
    }

    /**
     * Has a side effect: on success it sets the wallpaper. It looks up the string resource
     * "theme_wallpaper" in the theme package and treats its value as the name of a drawable in
     * that package. getIdentifier returns 0 when a name is not found.
     */
    protected final boolean needApplyWallpaper(String themePkg)
    {
        try
        {
            // createPackageContext throws for a package that is not installed; the catch then
            // returns false, so such a theme is applied with no wallpaper.
            Context context = mContext.createPackageContext(themePkg, Context.CONTEXT_IGNORE_SECURITY);
            Resources r = context.getResources();
            int wallpaperNameStringId = r.getIdentifier("theme_wallpaper", "string", themePkg);
            if(wallpaperNameStringId > 0 ){
                String wallpaperName = r.getString(wallpaperNameStringId);
                int wallpaperResourceId = r.getIdentifier(wallpaperName, "drawable", themePkg);
                // When wallpaperLock is set, a wallpaper that exists is still reported as false,
                // which is what ends the retry in applyTheme.
                if(wallpaperResourceId > 0 && !wallpaperLock){
                    AppUtil.setWallpaperByResId(LauncherApplication.getContext(), r, wallpaperResourceId);
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The grid exists only after this call, so onStart must not run before it.
     */
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mThemeGridvView = (GridView) findViewById(R.id.grid_view);
        mThemeGridvView.setOnItemClickListener(this);
        // initThemeData creates or clears this map as well, so this only makes sure it exists
        // early.
        mApplyMap = new HashMap();
    }

    protected final void onDestroy()
    {
        super.onDestroy();
        // Stops a later onStart from rebuilding the list and adapter.
        isFirstShow = false;
        mThemeListAdapter.recycle();
        mThemeDataList.clear();
        mApplyMap.clear();
    }

    /**
     * Builds an option list for the tapped entry and shows it in a custom dialog. The package and
     * name are captured now, but apply and uninstall read the list again by position when an
     * option is chosen.
     */
    public void onItemClick(AdapterView parentView, View clickedView, final int position, long rowId)
    {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(mContext);
        final String themePkg = ((ThemeDataBeans)mThemeDataList.get(position)).mThemePackageName;
        final String themeName = ((ThemeDataBeans)mThemeDataList.get(position)).mThemeName;
        ListView dialogListView = new ListView(mContext);
        List itemList = new ArrayList();
        itemList.add(mContext.getString(R.string.theme_apply));
        itemList.add(mContext.getString(R.string.theme_share));
        itemList.add(mContext.getString(R.string.theme_rate));
        // The uninstall option is left out when the entry is this app's own package.
        if (!TextUtils.equals(mContext.getPackageName(), themePkg)) {
            itemList.add(mContext.getString(R.string.theme_uninstall));
        }
        DialogListAdapter dialogListAdapter;
        dialogListAdapter = new DialogListAdapter(mContext, itemList);
        dialogListView.setAdapter(dialogListAdapter);
        customAlertDialog.setView(dialogListView);
        // getLayoutParams returns null on a view without params, so this line depends on setView
        // having attached the list to a parent.
        dialogListView.getLayoutParams().width = ((int)getResources().getDimension(R.dimen.theme_install_choose_list_wigth));
        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public final void onItemClick(AdapterView parent, View v, int n, long id)
            {
                // An option is picked by comparing the row's tag, as text, to each label ignoring
                // case. So each row needs a non-null tag that equals its label, and position n is
                // not used.
                String clickStr = v.getTag().toString();
                if (clickStr.equalsIgnoreCase(mContext.getString(R.string.theme_apply)))
                {
                    applyTheme(position);
                    AnalyticsTracker.logEvent(mContext, "ThemeStore", "applyTheme");
                }
                if (clickStr.equalsIgnoreCase(mContext.getString(R.string.theme_share)))
                {
                    AppUtil.shareThemeApp(mContext, themeName, themePkg);
                    AnalyticsTracker.logEvent(mContext, "ThemeStore", "share");
                }
                if (clickStr.equalsIgnoreCase(mContext.getString(R.string.theme_rate)))
                {
                    AppUtil.gotoGooglePlay(mContext, themePkg);
                    AnalyticsTracker.logEvent(mContext, "ThemeStore", "rate");
                }
                if (clickStr.equalsIgnoreCase(mContext.getString(R.string.theme_uninstall)))
                {
                    // Removing the applied theme first applies the entry at index 0, which is a
                    // built-in entry when the init type adds one.
                    if (TextUtils.equals(mApplyThemePkg, themePkg)) {
                        applyTheme(0);
                    }
                    // Installed packages go to the system uninstaller. Otherwise only downloaded
                    // online themes are deleted from disk. Built-in package names and
                    // "com.alroto.launcher.colortheme" never are.
                    if (AppUtil.isInstalledPackage(mContext, themePkg)) {
                        AppUtil.uninstalledApp(mContext, themePkg);
                    } else {
                        String packageName = ((ThemeDataBeans)mThemeDataList.get(position)).mThemePackageName;
                        if (!TextUtils.equals("native", packageName))
                        {
                            if (!TextUtils.equals("com.alroto.launcher.androidL", packageName))
                            {
                                if (!TextUtils.equals("com.alroto.launcher.androidO", packageName))
                                {
                                    if (!TextUtils.equals("com.alroto.launcher.androidO_native", packageName))
                                    {
                                        if (!TextUtils.equals("com.alroto.launcher.androidO_round", packageName))
                                        {
                                            if (!TextUtils.equals("com.alroto.launcher.colortheme", packageName)
                                                    && packageName.length() > 22)
                                            {
                                                String fileName = packageName.substring(19);
                                                File themeFile = new File(((ThemeDataBeans)mThemeDataList.get(position)).mImgFilePath + fileName);
                                                File zipFile = new File(((ThemeDataBeans)mThemeDataList.get(position)).mImgFilePath + fileName + ".zip");
                                                if ((themeFile.exists()) || (zipFile.exists()))
                                                {
                                                    // Both the unpacked folder and its zip are removed,
                                                    // then update() rebuilds the list so the entry
                                                    // disappears before the uninstall broadcast goes
                                                    // out.
                                                    FileUtil.deleteFolder(themeFile.getPath());
                                                    FileUtil.deleteFile(zipFile.getPath());
                                                    update();
                                                    Intent intent = new Intent();
                                                    intent.setAction(ThemeOnlineView.ACTION_UNINSTALLED_THEME);
                                                    mContext.sendBroadcast(intent);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    AnalyticsTracker.logEvent(mContext, "ThemeStore", "uninstall");
                }
                // The dialog closes after any choice, including one that matched no label.
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.show();
        AnalyticsTracker.logEvent(mContext, "ThemeStore", "installedTab_clickPosition: " + position);
    }

    protected final void onStart()
    {
        super.onStart();
        // Later calls leave the list as it is; update() is the way to refresh it after the first
        // show.
        if (isFirstShow)
        {
            initThemeData();
            if (mThemeListAdapter != null) {
                // Recycles an adapter left over from an earlier build before a new one takes the
                // same list.
                mThemeListAdapter.recycle();
            }
            mThemeListAdapter = new ThemeListAdapter(mContext, mThemeDataList);
            mThemeGridvView.setAdapter(mThemeListAdapter);
            isFirstShow = false;
        }
    }

    /**
     * A null argument makes this view treat the launcher's own package as applied, but the
     * superclass still receives the original argument, null included. It does not rebuild the
     * list, so entry flags change only at the next initThemeData.
     */
    public final void setApply(String themePkg)
    {
        mApplyThemePkg = themePkg;
        if (mApplyThemePkg == null) {
            mApplyThemePkg = mContext.getPackageName();
        }
        super.setApply(themePkg);
    }

    /**
     * Rebuilds the data in place and redraws; before onStart has made the adapter, only the data
     * is rebuilt.
     */
    public final void update()
    {
        initThemeData();
        updateListView();
    }
}
