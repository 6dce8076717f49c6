/*
 * Shows wallpapers in a grid backed by one list that update rebuilds: the config's wallpapers
 * first, then saved ones whose names are not yet listed. The adapter is made on the first onStart,
 * after the list is filled, and later updates only notify it. The gallery pick comes back through
 * the host activity's onActivityResult to onPicked.
 */
package com.alroto.launcher.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alroto.launcher.theme.store.beans.WallpaperDataBeans;
import com.alroto.launcher.theme.store.config.ThemeConfigService;
import com.note8edge.note8launcher.galaxynote.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The store's wallpapers: those of the theme config, then the others saved on the device. A tap opens the
 * cropper; the gallery button picks a photo to crop.
 */
public class WallpaperTabView extends TabView implements AdapterView.OnItemClickListener {
    private static final int REQUEST_PICK_IMAGE = 1;
    private final List mWallpapers = new ArrayList();
    private WallpaperListAdapter mAdapter;
    private GridView mGrid;

    public WallpaperTabView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.wallpaper_tab_view, this, true);
        mGrid = (GridView) findViewById(R.id.grid_view);
        mGrid.setNumColumns(getResources().getInteger(R.integer.theme_gire_wallpaper_column));
        mGrid.setOnItemClickListener(this);
        findViewById(R.id.wallpaper_gallery).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The context must be an Activity, since the pick result returns to the host
                // through startActivityForResult.
                Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
                ((Activity) getContext()).startActivityForResult(pick, REQUEST_PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onStart() {
        update();
        if (mAdapter == null) {
            mAdapter = new WallpaperListAdapter(getContext(), mWallpapers);
            mGrid.setAdapter(mAdapter);
        }
    }

    @Override
    public void update() {
        mWallpapers.clear();
        mWallpapers.addAll(ThemeConfigService.getWallpaperList());
        for (WallpaperDataBeans saved : ThemeConfigService.getSavedWallpapers()) {
            // For example, a saved "sea.jpg" has the name "sea" and is dropped when the list
            // already holds "sea", whether it came from the config or from an earlier saved file.
            if (indexOf(saved.WallpaperName) < 0) {
                mWallpapers.add(saved);
            }
        }
        // Before the first onStart there is no adapter; it picks up the filled list when made.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private int indexOf(String name) {
        for (int i = 0; i < mWallpapers.size(); i++) {
            if (name.equals(((WallpaperDataBeans) mWallpapers.get(i)).WallpaperName)) {
                return i;
            }
        }
        return -1;
    }

    final void positionByName(String name) {
        if (indexOf(name) >= 0) {
            mGrid.setSelection(indexOf(name));
        }
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        WallpaperDataBeans bean = (WallpaperDataBeans) mWallpapers.get(position);
        Intent intent = new Intent(getContext(), WallpaperCropperActivity.class);
        // getSavedWallpapers never sets a thumbnail address, while config entries fall back to the
        // image address, so null marks a local file.
        if (bean.WallpaperThumbUri == null) {
            intent.setData(Uri.fromFile(new File(bean.WallpaperUri)));
        } else {
            intent.putExtra("wallpaper_data", bean);
        }
        getContext().startActivity(intent);
    }

    /** The gallery's answer: the picked photo goes to the cropper. */
    final void onPicked(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            getContext().startActivity(new Intent(getContext(), WallpaperCropperActivity.class).setData(data.getData()));
        }
    }
}
