/*
 * Builds its screen in code, a query field above a result list, and shows the keyboard on start.
 * Each text change rebuilds the list through showResults, using the application object as a
 * SearchAppsProvider. Blank text shows the recent apps; otherwise the list shows matching apps
 * plus the query string itself as a final row. The adapter holds both AppInfo items and that
 * String, and getView and open tell them apart by type.
 */
package com.example.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alroto.launcher.AppInfo;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The search page: with no text it lists the recent apps, with text the installed apps whose
 * names match it, and a last row that searches the web for it. A tap starts the app.
 */
public class SearchActivity extends Activity {
    EditText mQuery;
    ListView mResults;
    private ArrayAdapter<Object> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mQuery = new EditText(this);
        mQuery.setId(R.id.search_query);
        mQuery.setHint(R.string.drawer_search_hint);
        mQuery.setSingleLine(true);
        mResults = new ListView(this);
        mResults.setId(R.id.search_results);
        root.addView(mQuery, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(mResults, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Resource 0 because getView builds every row itself. Items are typed Object since rows
        // mix AppInfo entries with the query String.
        mAdapter = new ArrayAdapter<Object>(this, 0, new ArrayList<Object>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(SearchActivity.this);
                Object item = getItem(position);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(32, 16, 32, 16);
                row.setCompoundDrawablePadding(24);
                if (item instanceof AppInfo) {
                    AppInfo app = (AppInfo) item;
                    row.setText(app.title);
                    row.setCompoundDrawablesWithIntrinsicBounds(app.iconBitmap == null ? null
                            : new BitmapDrawable(getResources(), app.iconBitmap), null, null, null);
                } else {
                    // Any item that is not an AppInfo is the query text, shown in the web search
                    // sentence.
                    row.setText(getString(R.string.search_web_for, item));
                    row.setCompoundDrawablesWithIntrinsicBounds(R.drawable.action_search, 0, 0, 0);
                }
                return row;
            }
        };
        mResults.setAdapter(mAdapter);
        mResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(mAdapter.getItem(position));
            }
        });
        mQuery.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                showResults(s.toString());
            }
        });
        showResults("");
    }

    /** The recent apps for no text; else the matching apps and the web search row. */
    void showResults(String query) {
        // The application object must implement SearchAppsProvider, or this cast throws.
        SearchAppsProvider provider = (SearchAppsProvider) getApplication();
        mAdapter.clear();
        // Trimming makes whitespace-only text count as empty, and matching then uses the trimmed
        // text.
        String text = query.trim();
        if (text.isEmpty()) {
            mAdapter.addAll(provider.getRecentApps());
            return;
        }
        for (Object o : provider.getAllApps()) {
            // Each provider item is cast to AppInfo; String.valueOf turns a null title into "null"
            // instead of throwing.
            if (matches(String.valueOf(((AppInfo) o).title), text)) {
                mAdapter.add(o);
            }
        }
        // The query row always comes last, even when no app matched.
        mAdapter.add(text);
    }

    /** A name matches when it holds the text, or its words' initials start with it; case aside. */
    public static boolean matches(String title, String query) {
        String name = title.toLowerCase(Locale.getDefault());
        String text = query.toLowerCase(Locale.getDefault());
        // Example: "gm" is not inside "google maps", but that title's initials "gm" start with it,
        // so it matches; "map" matches by containment.
        if (name.contains(text)) {
            return true;
        }
        StringBuilder initials = new StringBuilder();
        // Splits on runs of whitespace; a leading space yields one empty word, which is skipped
        // below.
        for (String word : name.split("\\s+")) {
            if (!word.isEmpty()) {
                initials.append(word.charAt(0));
            }
        }
        return initials.toString().startsWith(text);
    }

    private void open(Object item) {
        Intent intent;
        if (item instanceof AppInfo) {
            // Copies the app's intent so that adding the flag below does not change the one the
            // AppInfo holds.
            intent = new Intent(((AppInfo) item).getIntent());
        } else {
            intent = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, (String) item);
        }
        try {
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // Only a successful start closes the page; on failure the page stays open and shows a
            // toast.
            finish();
        } catch (ActivityNotFoundException e) {
            android.widget.Toast.makeText(this, R.string.search_widget_no_search_and_voice, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
