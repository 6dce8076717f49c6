/*
 * Fragment listing game picks. onCreate captures the application context and an inflater, and
 * onCreateView builds the list, creates a GamePicksAdapter and fills items from the stored picks
 * config's "games" object. While items are empty, a progress bar stands in for the list and
 * TimeoutTask is posted. refresh reparses the config and, if picks arrived, cancels the timeout
 * and shows the list. The adapter reads items, inflater and context straight from this fragment.
 */
package com.s8.advertising;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alroto.launcher.Utilities;
import com.alroto.launcher.theme.store.config.AppPicksConfigService;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.ArrayList;

import org.json.JSONObject;

public final class PicksFragment extends Fragment {

    Context context;
    ArrayList items;
    LayoutInflater inflater;
    ViewGroup rootView;
    ListView listView;
    GamePicksAdapter adapter;
    ProgressBar progressBar;
    Runnable timeoutTask = new TimeoutTask(this);
    private BroadcastReceiver receiver;
    private String pickTag;
    private ArrayList pendingItems = new ArrayList();
    private boolean loaded = true;

    public PicksFragment() {
    }

    public final void onAdClicked() {
    }

    public final void onAdLoadFinish(Object ad) {
    }

    public final void onAdClosed() {
    }

    public final void onAdShowed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is the one the adapter and TimeoutTask use for inflating, image
        // loading and toasts.
        context = getActivity().getApplicationContext();
        inflater = LayoutInflater.from(context);
        pickTag = AdUtil.getPickTag(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.activity_picks_showall, container, false);
        listView = (ListView) rootView.findViewById(R.id.picks_list);
        adapter = new GamePicksAdapter(this, context);
        // Each new view gets a fresh list, so a recreated view starts empty and parses the config
        // again.
        items = new ArrayList();
        initData();
        if (items.size() == 0) {
            progressBar = new ProgressBar(context);
            rootView.addView(progressBar);
            listView.setVisibility(ListView.GONE);
            // After 10000 ms, TimeoutTask removes the progress bar, shows the list and toasts a
            // load failure, unless refresh has cancelled it first.
            rootView.postDelayed(timeoutTask, 10000L);
        }
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // onCreateView posts the timeout again when the view is made anew.
        rootView.removeCallbacks(timeoutTask);
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        if (receiver != null) {
            try {
                getActivity().unregisterReceiver(receiver);
            } catch (Exception exception) {
            }
        }
        super.onDestroy();
    }

    private void initData() {
        String s = com.charging.model.ModelConstants.PICKS_KEY;
        // Without a network only a toast is shown, and parsing still runs on whatever config is
        // stored.
        if (!Utilities.isNetworkConnected(context)) {
            Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        }
        try {
            // A failure such as missing config data or no "games" object leaves items as they were
            // before the call.
            JSONObject config = new JSONObject(AppPicksConfigService.getAppPicksConfigData());
            AdAppRecommendActivity.parseAppPicks(context, items, config.getJSONObject("games"));
        } catch (Exception e) {
            // no picks config yet: the list stays empty until refresh
        }
    }

    /** The picks config was fetched again: its games replace the listed ones. */
    public final void refresh() {
        // Nothing to refresh until onCreateView has built the adapter.
        if (adapter == null) {
            return;
        }
        // Clearing first means a failed parse leaves an empty list rather than the old picks.
        items.clear();
        initData();
        if (!items.isEmpty()) {
            rootView.removeCallbacks(timeoutTask);
            if (progressBar != null) {
                rootView.removeView(progressBar);
            }
            listView.setVisibility(ListView.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }
}
