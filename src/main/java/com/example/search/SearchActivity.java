package com.example.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alroto.launcher.AppInfo;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The search screen: with nothing typed it lists the recent apps; typing lists the installed apps
 * whose name holds the text, and a last row searches the web for it. Back closes it.
 */
public class SearchActivity extends Activity {
    private EditText mQuery;
    private ArrayAdapter<Object> mResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        mQuery = (EditText) findViewById(R.id.search_query);
        ListView list = (ListView) findViewById(R.id.search_results);
        mResults = new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                Object item = getItem(position);
                if (item instanceof AppInfo) {
                    row.setText(((AppInfo) item).title);
                    row.setCompoundDrawablesWithIntrinsicBounds(((AppInfo) item).iconBitmap == null ? null
                            : new BitmapDrawable(getResources(), ((AppInfo) item).iconBitmap), null, null, null);
                } else {
                    row.setText(getString(R.string.search_web_for, item));
                    row.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                return row;
            }
        };
        list.setAdapter(mResults);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(mResults.getItem(position));
            }
        });
        mQuery.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        search("");
    }

    void search(String query) {
        SearchAppsProvider apps = (SearchAppsProvider) getApplication();
        mResults.clear();
        if (query.length() == 0) {
            mResults.addAll(apps.getRecentApps());
            return;
        }
        String q = query.toLowerCase(Locale.getDefault());
        ArrayList<Object> found = new ArrayList<Object>();
        for (Object app : apps.getAllApps()) {
            CharSequence title = ((AppInfo) app).title;
            if (title != null && title.toString().toLowerCase(Locale.getDefault()).contains(q)) {
                found.add(app);
            }
        }
        found.add(query);
        mResults.addAll(found);
    }

    void open(Object item) {
        Intent intent = item instanceof AppInfo ? new Intent(((AppInfo) item).intent)
                : new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, (String) item);
        try {
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
