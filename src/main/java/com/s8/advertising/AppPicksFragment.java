/*
 * Shows the app picks list: config picks from loadAppPicks, preceded in non-pro builds by offer
 * picks from MobiOfferService, with installed packages removed. onCreateView builds the list once.
 * refresh rebuilds it from the newly fetched config while reusing the offers loaded earlier.
 * filterInstalled compares picks against launchable packages, taken from the launcher's loaded app
 * list when the context is the Launcher and from the PackageManager otherwise.
 */
package com.s8.advertising;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.analytics.agent.StatsAgent;
import com.charging.model.ChargingConfig;
import com.charging.model.MobiOfferService;
import com.charging.model.RecommendApp;
import com.lib.ch.ChargingVersionService;
import com.alroto.launcher.AppInfo;
import com.alroto.launcher.Launcher;
import com.alroto.launcher.LauncherAppState;
import com.alroto.launcher.LauncherModel;
import com.alroto.launcher.util.OsUtil;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class AppPicksFragment extends Fragment {
    Context context;
    LayoutInflater inflater;

    private ArrayList appPicks = new ArrayList();

    private ArrayList gamePicks = new ArrayList();

    /**
     * Combined list built in onCreateView and rebuilt by refresh; it is null until onCreateView
     * runs.
     */
    ArrayList picks;
    FeaturedAdapter adapter;
    /**
     * Offer picks, loaded only in non-pro builds; null in pro builds or when the offers fail to
     * parse.
     */
    private ArrayList recommendedPicks;
    private ArrayList extraPicks = new ArrayList();

    private ListView listView;

    private LinearLayout headerView;

    private boolean showAds = false;
    private String channelName;
    private boolean isMainProcess = false;

    private BroadcastReceiver changeReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity().getApplicationContext();
        inflater = LayoutInflater.from(context);

        channelName = ChannelUtil.getChannelName(context);

        int pid = android.os.Process.myPid();
        String processName = OsUtil.getProcessName(getActivity(), pid);
        if (getActivity().getPackageName().equals(processName)) {
            isMainProcess = true;
        } else {
            isMainProcess = false;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.activity_picks_showall, container, false);
        listView = (ListView) root.findViewById(R.id.picks_list);
        
        headerView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.app_pick_headview,null);
        
        adapter = new FeaturedAdapter(this, context);
        try {
            AdAppRecommendActivity.loadAppPicks(context, appPicks);
        } catch (JSONException ignore) {
            ignore.printStackTrace();
        }
        picks = new ArrayList();
        picks.addAll(appPicks);
        Context appContext = context;
        String configTag = ChargingConfig.appTag;

        // Pro builds show only config picks, which parseAppPicks has already checked against
        // installed packages.
        if (!ChargingVersionService.isProVersion(context)) {
            try {
                recommendedPicks = AdAppRecommendActivity.identity(MobiOfferService.getOffers(context));
            } catch (JSONException ignore) {
            }
            if (recommendedPicks != null) {
                // Offers are inserted at index 0, so they list ahead of config picks.
                picks.addAll(0, recommendedPicks);
            }
            try {
                // A failure while filtering is reported to analytics and leaves the list as it
                // stands.
                filterInstalled(context, picks);
            }catch (Exception e) {
                StatsAgent.reportError(context,e);
            }
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        return root;
    }

    @Override
    public final void onDestroy() {
        if (changeReceiver != null) {
            try {
                getActivity().unregisterReceiver(changeReceiver);
            } catch (Exception ignore) {
            }
        }
        super.onDestroy();
    }

    /** The picks config was fetched again: its picks replace the listed ones. */
    final void refresh() {
        // Returns when called before onCreateView, since the adapter and picks are still null
        // then.
        if (adapter == null) {
            return;
        }
        appPicks.clear();
        try {
            AdAppRecommendActivity.loadAppPicks(context, appPicks);
        } catch (JSONException ignore) {
        }
        picks.clear();
        picks.addAll(appPicks);
        if (recommendedPicks != null) {
            picks.addAll(0, recommendedPicks);
        }
        // Unlike onCreateView, this filters in pro builds too and lets exceptions propagate to the
        // posted UI runnable.
        filterInstalled(context, picks);
        adapter.notifyDataSetChanged();
    }

    public final void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public final void onAdClicked() {

    }

    public final void onAdLoadFinish(Object o) {

    }

    public final void onAdReady() {

    }

    public final void onAdShowed() {

    }

    public final void onAdClosed() {

    }

    /**
     * Remove picks whose package is already installed.
     */
    public static void filterInstalled(Context context,List picksList) {
        PackageManager pckManager = context.getPackageManager();
        if (pckManager != null) {
            // Builds a ";"-terminated package string, e.g. "a.b;c.d;".
            StringBuffer launchables = new StringBuffer();
            if(context instanceof Launcher) {
                LauncherModel model = LauncherAppState.getInstance().getModel();
                //在Launcher里直接使用已加载的应用列表
                if(model != null && model.mBgAllAppsList != null && model.mBgAllAppsList.data != null) {
                    ArrayList appInfos = model.mBgAllAppsList.data;
                    for(AppInfo appInfo:(ArrayList<AppInfo>)appInfos) {
                        if(appInfo.componentName != null && appInfo.componentName.getPackageName() != null){
                            launchables.append(appInfo.componentName.getPackageName());
                            launchables.append(";");
                        }
                    }
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> apps = pckManager.queryIntentActivities(intent, 0);
                for (ResolveInfo info : apps) {
                    if(info.activityInfo != null &&
                        info.activityInfo.packageName != null) {
                        launchables.append(info.activityInfo.packageName).append(";");
                    }
                }
            }
            String installedPackages = new String(launchables);
            int size = picksList.size();
            // Walking backward keeps indexes not yet visited stable as items are removed.
            for (int i = size - 1; i >= 0; i--) {
                RecommendApp picks = (RecommendApp) picksList.get(i);
                // Both ends are delimited, so the installed string "a.b;c.d;" becomes ";a.b;c.d;".
                // It matches ";c.d;" but not ";d;", and a partial package name never matches.
                if((";" + installedPackages).contains(";" + picks.packageName + ";")) {
                    picksList.remove(picks);
                }
            }
        }
    }
}
