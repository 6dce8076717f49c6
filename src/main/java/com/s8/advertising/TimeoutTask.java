/*
 * Runs when picks have not loaded in time: it removes the fragment's progress bar if there is one,
 * makes the list visible again, and shows a load-failed toast.
 */
package com.s8.advertising;

import android.widget.ListView;
import android.widget.Toast;

import com.note8edge.note8launcher.galaxynote.R;

final class TimeoutTask implements Runnable {

    final PicksFragment owner;

    TimeoutTask(PicksFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        if (owner.progressBar != null) {
            owner.rootView.removeView(owner.progressBar);
        }
        owner.listView.setVisibility(ListView.VISIBLE);
        Toast.makeText(owner.context, R.string.game_list_load_failed, Toast.LENGTH_LONG).show();
    }
}
