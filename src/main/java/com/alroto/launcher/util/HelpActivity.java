/*
 * Builds a page from its intent. The switch_webview_select extra picks one of three string
 * resources and its title. The show_or_hide_title extra decides whether the action bar shows that
 * title with an up arrow or is hidden. A WebView then renders the chosen string as HTML.
 */
package com.alroto.launcher.util;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * Shows the help (204), privacy policy (205) or terms of service (206) page chosen by the
 * switch_webview_select extra; show_or_hide_title 101 shows the page's title in the action bar.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than 205 or 206, including a missing extra, falls back to the help page.
        int page = getIntent().getIntExtra("switch_webview_select", 204);
        int title = page == 205 ? R.string.pref_privacy_title : page == 206 ? R.string.pref_terms_title : R.string.pref_help_title;
        int text = page == 205 ? R.string.privacy_page : page == 206 ? R.string.terms_page : R.string.help_page;
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (getIntent().getIntExtra("show_or_hide_title", 0) == 101) {
                actionBar.setTitle(title);
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionBar.hide();
            }
        }
        WebView webView = new WebView(this);
        webView.loadDataWithBaseURL(null, getString(text), "text/html", "utf-8", null);
        setContentView(webView);
    }

    @Override
    public boolean onNavigateUp() {
        // Up finishes this activity and reports the event as handled.
        finish();
        return true;
    }
}
