/*
 * Builds the search bar widget view from a layout, wiring the search container to
 * SearchButtonClickListener and the voice container to VoiceButtonClickListener. For a real widget
 * id it picks background and icons by the style stored in SearchStyleStore. startVoiceSearch,
 * called by the voice listener, launches a web-search intent aimed at the global search activity's
 * package and retries without a package if that throws ActivityNotFoundException. launchIntent and
 * launchIntentWithFallback report failure by toast and by their return value.
 */
package com.s8.widget.search;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alroto.launcher.LauncherKKWidgetHostView;
import com.note8edge.note8launcher.galaxynote.R;

public final class SearchWidgetView extends LauncherKKWidgetHostView {
    public static String dropWidgetExtra = "is_drop_widget";
    private Context context;
    private View searchButtonContainer, voiceButtonContainer;

    public SearchWidgetView(Context context, int appWidgetId){
        super(context);

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_bar_layout_widget, this);
        searchButtonContainer = findViewById(R.id.search_widget_button_container);
        searchButtonContainer.setOnClickListener(new SearchButtonClickListener(this, context));

        voiceButtonContainer = findViewById(R.id.voice_widget_button_container);
        voiceButtonContainer.setOnClickListener(new VoiceButtonClickListener(this));

        // An id of -1 skips the stored-style lookup, leaving the layout's own look.
        if(appWidgetId != -1) {
            // -1 means no resource chosen, so each view change below runs only if a case set its
            // id.
            int searchButtonBackgroundResId = -1;
            int voiceButtonResId = -1;
            int searchButtonResId = -1;
            View searchButtonParient = findViewById(R.id.search_widget_qsb);
            ImageView searchButton = (ImageView) searchButtonContainer.findViewById(R.id.search_widget_button);
            ImageView voiceButton =  (ImageView) voiceButtonContainer.findViewById(R.id.voice_widget_button);
            TextView searchButtonText = (TextView) searchButtonContainer.findViewById(R.id.search_button_hint);


            String style = new SearchStyleStore(this.context).getStyle(appWidgetId);
            // A tag matching neither case, such as the empty string, leaves all three ids at -1
            // and the layout unchanged.
            switch (style) {
                case "enhanced_style":
                    searchButtonBackgroundResId = R.drawable.drawer_panel_dark;
                    searchButtonResId = R.drawable.ic_search_light;
                    voiceButtonResId = R.drawable.ic_mic_light;
                    // show text view if there's one
                    if (searchButtonText != null) {
                        searchButtonText.setVisibility(View.VISIBLE);
                    }
                    break;
                case "google_style":
                    searchButtonBackgroundResId = R.drawable.drawer_panel;
                    searchButtonResId = R.drawable.ic_search_m;
                    voiceButtonResId = R.drawable.ic_mic_m;
                    // hide text view if there's one
                    if (searchButtonText != null) {
                        searchButtonText.setVisibility(View.GONE);
                    }
                    break;
            }

            // Each view is null-checked, so a layout lacking any of them still works.
            if (searchButtonParient != null && searchButtonBackgroundResId != -1) {
                searchButtonParient.setBackgroundResource(searchButtonBackgroundResId);
            }
            if (searchButton != null && searchButtonResId != -1) {
                searchButton.setImageResource(searchButtonResId);
            }
            if (voiceButton != null && voiceButtonResId != -1) {
                voiceButton.setImageResource(voiceButtonResId);
            }

        }

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the intent. Returns true only if
     * startActivity returned; a SecurityException is toasted and logged, while
     * ActivityNotFoundException is not caught and reaches the caller.
     */
    private boolean launchIntent(Intent intent, Object tag){
        boolean success = false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            success = true;
        } catch (SecurityException activityNotFoundException) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e("SearchWidgetView", "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity. "
                    + "tag="+ tag + " intent=" + intent, activityNotFoundException);
        }
        catch(NullPointerException e){
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Turns ActivityNotFoundException from launchIntent into false and toasts for any false
     * result.
     */
    private boolean launchIntentWithFallback(Intent intent, Object tag){
        boolean result;
        try {
           result = launchIntent(intent, tag);
        } catch (ActivityNotFoundException e) {
            result = false;
        }
        if(! result){
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    public final void startVoiceSearch() {
        try {
            SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
            // May be null; the intent is then left without a package, so any handler of
            // ACTION_WEB_SEARCH can take it.
            ComponentName activityName = searchManager.getGlobalSearchActivity();
            Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (activityName != null) {
                intent.setPackage(activityName.getPackageName());
            }
            launchIntent(intent, "onClickVoiceButton");
        }catch(ActivityNotFoundException e){
            Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntentWithFallback(intent, "onClickVoiceButton");
        }
    }




}
