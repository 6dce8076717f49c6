package com.alroto.launcher.desktop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.b_2;
import com.alroto.launcher.theme.ThemeUtil;
import com.note8edge.note8launcher.galaxynote.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.xml.sax.SAXException;

/**
 * Lets the user pick an icon from the theme package named in the "package_name" extra. The result
 * is sent back as PNG bytes in the "package_icon" extra with RESULT_OK. onCreate loads the
 * drawable names from ThemeUtil and resolves them against that package's Resources. IconAdapter
 * then groups them into list rows of up to five icons, with "<>"-prefixed names becoming single
 * header rows. Each icon row gets the shared click listener, which encodes the tapped image and
 * finishes the activity. Any failure while loading the theme package finishes the activity before
 * the list is built.
 */
public class ChangeIconSelectActivity extends Activity {
    /**
     * Maximum number of icons placed in one list row.
     */
    final private int COLUMN_NUM = 5;

    /**
     * Raw drawable names in display order, which may include "<>"-prefixed category markers.
     * setupData reads it when the adapter is created, so it must be filled first.
     */
    ArrayList mIconName;

    IconAdapter mIconAdapter;

    Resources mResources;
    ThemeUtil mThemeUtil;

    String mPackageName;
    ListView mListView;

    OnClickListener mOnClickListener;

    private boolean mHasCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_icon_selected_activity);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("app_name"));

        mPackageName = intent.getStringExtra("package_name");

        mThemeUtil = new ThemeUtil(false);
        try {
            mThemeUtil.setThemePackage(this, mPackageName);
        } catch (NameNotFoundException e1) {
            finish();
            return;
        } catch (IOException e) {
            finish();
            return;
        } catch (SAXException e) {
            finish();
            return;
        } catch (Exception e) {
            finish();
            return;
        }
        if (mResources == null) {
            PackageManager pm = getPackageManager();
            try {
                mResources = pm.getResourcesForApplication(mPackageName);
            } catch (NameNotFoundException e) {
            }
        }
        try {
            // An ordered list from ThemeUtil is used as given. Only when it is null or empty are
            // the keys of the drawable map used and sorted here.
            mIconName = mThemeUtil.getDrawableList();
            if (mIconName == null || mIconName.size() == 0) {
                HashMap drawableMap = mThemeUtil.getDrawableHashMap();
                mIconName = new ArrayList(drawableMap.keySet());
                // day-numbered icons of the same kind are ordered by their number suffix
                Collections.sort(mIconName, new Comparator() {
                    // Checks suffixes _1 to _31 and returns the first match, or 0 if there is
                    // none. Because "_1" must be preceded by the underscore, "today_11" yields 11,
                    // not 1.
                    private int getIndex(String name) {
                        for (int i = 1; i <= 31; i++) {
                            if (name.endsWith("_" + i)) {
                                return i;
                            }
                        }
                        return 0;
                    }

                    // Numeric order applies only when both names share one of the calendar_,
                    // sunrise_ or today_ prefixes and both carry a day suffix. For example,
                    // calendar_2 against calendar_10 gives 2 - 10 = -8, so calendar_2 sorts first,
                    // whereas plain string order would put calendar_10 first. Every other pair
                    // uses String.compareTo.
                    public int compare(Object left, Object right) {
                        boolean b = true;
                        String lName = (String) left;
                        String rName = (String) right;
                        if (!((lName.startsWith("calendar_") && rName.startsWith("calendar_"))
                                || ((lName.startsWith("sunrise_") && rName.startsWith("sunrise_"))
                                        || (lName.startsWith("today_") && rName.startsWith("today_"))))) {
                            b = false;
                        }
                        if (!b) {
                            return lName.compareTo(rName);
                        }
                        int l = getIndex(lName);
                        int r = getIndex(rName);
                        if (l == 0 || r == 0) {
                            return lName.compareTo(rName);
                        }
                        return l - r;
                    }
                });
                mHasCategory = false;
            } else {
                mHasCategory = true;
            }
        } catch (Exception e2) {
        }

        // The adapter must be created after mIconName is set, because its constructor builds all
        // rows at once.
        mListView = (ListView) findViewById(R.id.change_icon_listview);
        mIconAdapter = new IconAdapter(this);
        mListView.setAdapter(mIconAdapter);

        // Created after the adapter, but rows only read it in getView, so it is set before any row
        // is drawn. The tapped view is expected to be an ImageView holding a BitmapDrawable.
        mOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView clickedImg = (ImageView) v;
                Drawable bmpDraw = clickedImg.getDrawable();
                Bitmap bitmap = ((BitmapDrawable) bmpDraw).getBitmap();

                ByteArrayOutputStream baos = null;
                try {
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(CompressFormat.PNG, 100, baos);
                    byte[] iconByte = baos.toByteArray();
                    Intent intent = new Intent();
                    intent.putExtra("package_icon", iconByte);
                    setResult(RESULT_OK, intent);
                } catch (Exception e) {
                } finally {
                    if (baos != null)
                        try {
                            baos.close();
                        } catch (Exception e) {
                        }
                    // finish runs in finally, so the activity closes even when encoding fails. In
                    // that case no result was set, and the caller receives the default cancelled
                    // result.
                    finish();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        b_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        b_2.b(this);
    }

    /**
     * Each list item is itself an ArrayList. It is either one "<>" category string or up to
     * COLUMN_NUM resource ids stored as strings.
     */
    public final class IconAdapter extends BaseAdapter {
        protected LayoutInflater mInflater;
        private ArrayList mList;


        public IconAdapter(Context context) {
            super();
            this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            setupData();
        }

        private boolean isCategory(String value) {
            if (value != null) {
                return value.startsWith("<>");
            }else {
            	return false;
            }
        }
        
        /**
         * A category name first flushes any partial icon row, then becomes its own row. Icon names
         * that resolve to id 0 in the theme package are skipped, and a row is flushed once it
         * holds five ids. Example: seven valid icons, a category, then two icons give rows of 5,
         * 2, the header, and 2.
         */
        private void setupData() {
            if (this.mList == null) {
                this.mList = new ArrayList();
            } else {
    			this.mList.clear();
            }

            ArrayList subList = new ArrayList();
            
            for (int i = 0; i < mIconName.size(); i++) {
                int resId = 0;
                
                String resName = (String) mIconName.get(i);
                
                if (isCategory(resName)) {
                	if (subList.size() > 0) {
                        this.mList.add(new ArrayList(subList));
                        subList.clear();
                    }
                	subList.add(resName);
                    this.mList.add(new ArrayList(subList));
                    subList.clear();
                    continue;
                }
                
                if(subList.size() < COLUMN_NUM){
                	
                	if (resName != null) {
                		resId = mResources.getIdentifier(resName, "drawable", mPackageName);
                	} 
                	
                	if (resId > 0) {
                		subList.add(String.valueOf(resId));
                		
                		if (subList.size() == COLUMN_NUM) {
                            this.mList.add(new ArrayList(subList));
                            subList.clear();
                        }
                	}
                }
            }

            // Flushes the last partial row so trailing icons are not dropped.
            if (subList.size() > 0) {
                this.mList.add(new ArrayList(subList));
                subList.clear();
            }
        }

        @Override
        public int getCount() {
            return this.mList.size();
        }

        @Override
        public Object getItem(int position) {
            return this.mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Headers and icon rows share one view type, so a recycled view is reused only when its
         * class matches the row kind. Otherwise a new one is inflated. The header text drops the
         * two-character "<>" marker.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
        	View view;
            ArrayList list = (ArrayList)this.mList.get(position);
            if (list.size() == 1 && isCategory((String)list.get(0))) {
                if (convertView == null || !(convertView instanceof TextView)) {
                    view = this.mInflater.inflate(R.layout.text_view_item, null);
                } else {
                	view = convertView;
                }
                ((TextView)view).setText(("" + ((String)list.get(0))).substring(2));
            } else {
                if (convertView == null || convertView instanceof TextView) {
                    view = this.mInflater.inflate(R.layout.single_list_view_item, null);
                } else {
                	view = convertView;
                }

                ((IconSingleListItemView)view).bind(position, list, mPackageName, mOnClickListener);
            }
            return view;
        }
    }

}
