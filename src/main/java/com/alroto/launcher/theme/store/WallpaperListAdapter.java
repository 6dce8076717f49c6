/*
 * Fills a grid with wallpaper thumbnails from a list of WallpaperDataBeans. The row height is
 * computed once from the screen width and column count. Each row loads a local thumbnail file if
 * one exists, otherwise the remote thumbnail URL, and otherwise shows a placeholder. recycle()
 * releases the list once the grid is done.
 */
package com.alroto.launcher.theme.store;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alroto.launcher.theme.store.beans.WallpaperDataBeans;
import com.alroto.launcher.theme.store.config.Config;
import com.alroto.launcher.theme.store.util.WallpaperUtil;
import com.note8edge.note8launcher.galaxynote.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public final class WallpaperListAdapter extends BaseAdapter {
    private Context mContext;
    private List mWallpaperList;
    private int mHeightSize;
    protected LayoutInflater mInflater;

    public WallpaperListAdapter(Context context, List data) {
        this.mContext = context;
        this.mWallpaperList = data;
        int columns = mContext.getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // Screen width minus 10dp gaps around each column, divided by the column count, then 80%
        // of that. Example: width 1080, density 3 and 3 columns give (1080 − 120) / 3 = 320, so a
        // height of 256.
        this.mHeightSize = (int) ((int)(((float) Config.widthPixels - (columns + 1) * 10 * Config.density) / columns) * 0.8f);
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
    	return mWallpaperList != null ? mWallpaperList.size() : 0;
    }

    public Object getItem(int position) {
        return this.mWallpaperList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	if (convertView == null) {
    		convertView = mInflater.inflate(R.layout.play_wallpaper_item, parent, false);
    		// The height is set only on inflation; recycled rows keep it.
    		convertView.getLayoutParams().height = mHeightSize;
    	}
    	WallpaperDataBeans bean = (WallpaperDataBeans) this.mWallpaperList.get(position);
    	ImageView wallpaperItem = (ImageView) convertView.findViewById(R.id.wallpaperitem);

    	try {
            if (WallpaperUtil.NetWallpaperThumbExists(bean.WallpaperThumbPath)) {
                Picasso.with(mContext).load(new File(bean.WallpaperThumbPath)).placeholder(R.drawable.ic_images).into(wallpaperItem);
            } else if (!TextUtils.isEmpty(bean.WallpaperThumbUri)) {
                Picasso.with(mContext).load(bean.WallpaperThumbUri).placeholder(R.drawable.ic_images).into(wallpaperItem);
            } else {
            	// A recycled row drops the image and any load it still waits for.
            	Picasso.with(mContext).cancelRequest(wallpaperItem);
            	wallpaperItem.setImageDrawable(null);
            	wallpaperItem.setBackgroundResource(R.drawable.ic_images);
            }
    	} catch (java.lang.OutOfMemoryError e) {
    	    System.gc();
    	    wallpaperItem.setBackgroundResource(R.drawable.ic_images);
    	} catch (Exception e) {
    	    wallpaperItem.setBackgroundResource(R.drawable.ic_images);
    	}
    	// The tag is reset on every bind, so a recycled row always carries the bean for its
    	// current position.
    	convertView.setTag(bean);
        return convertView;
    }

    /**
     * Clears the list object passed to the constructor, which the caller may still share.
     * Afterwards getCount returns 0.
     */
    public final void recycle() {
        mInflater = null;
        mWallpaperList.clear();
        mWallpaperList = null;
    }




}
