/*
 * Backs a theme grid in which each row shows a theme's name, a preview image, a new or hot badge
 * and an applied mark, all taken from a ThemeDataBeans in a list shared with the caller. getView
 * fills the preview in two steps. Themes not flagged new-style first get a bitmap decoded
 * synchronously by getBitmapByPkg and cached per package in mBitmaps. Picasso then loads either
 * the theme's URL or a bundled drawable into the same ImageView. setSwitchTabTheme must run before
 * rows are inflated to pick the online layout, and recycle tears the adapter down once no more
 * rows will be bound.
 */
package com.alroto.launcher.theme.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alroto.launcher.theme.store.beans.ThemeDataBeans;
import com.alroto.launcher.util.BitmapUtil;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ThemeListAdapter extends BaseAdapter {

    /**
     * Drawable names searched in this order inside a theme package; the first name is also tried
     * as a string resource whose value names the preview drawable.
     */
    public static final String[] THEME_PREVIEW_NAME = {"theme_preview1", "theme_preview",
            "preview", "preview1", "themepreview"};

    private Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Maps a package name to a one-element Bitmap array, so the entry can be stored first and
     * filled in after decoding.
     */
    private HashMap mBitmaps;
    /**
     * Read only when a row is inflated in getView: false uses theme_list_item, true the online
     * layout.
     */
    private boolean isThemeOnline = false;
    /**
     * Held by reference, not copied, so the owner's changes and the clear in recycle act on one
     * shared list.
     */
    private List mThemeDataList;
    private Resources mResources;

    public ThemeListAdapter(Context context, List themeList) {
        mContext = context;
        // mResources is set only for small phones, and getView reads it only under the same flag,
        // so the flag must not change from false to true while this adapter is in use.
        if (ThemeTabActivity.isSmallPhone) {
            mResources = mContext.getResources();
        }
        mBitmaps = new HashMap();
        mThemeDataList = themeList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns a theme's preview, cached per package once a decode gives one. Returns null when
     * there is no data list. Built-in names such as "native" map to drawables in this app's own
     * package. Any other package is searched for its own preview drawable.
     */
    private Bitmap getBitmapByPkg(String pkg) {
        Context packageContext = null;
        Bitmap[] bitmap = (Bitmap[]) mBitmaps.get(pkg);
        if (bitmap == null || bitmap[0] == null) {
            if (mThemeDataList == null) {
                return null;
            }
            try {
                // A package that isn't installed throws NameNotFoundException and falls back to
                // this app's own context, whose resources are then searched instead.
                packageContext = mContext.createPackageContext(pkg,
                        Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                packageContext = mContext;
            }
            if (packageContext == null) {
                return null;
            }

            // The empty slot is stored before decoding; it is reused once it holds a bitmap, and a
            // slot still empty is decoded again.
            bitmap = new Bitmap[1];
            mBitmaps.put(pkg, bitmap);
        }

        if (bitmap[0] == null) {
            int resource = 0;
            Resources res = packageContext.getResources();

            // Built-in names look up a fixed drawable name under this app's package name, in the
            // Resources of packageContext.
            if (pkg.equals("native")) {
                resource = res.getIdentifier("theme_preview_native",
                        "drawable", mContext.getPackageName());
            } else if (pkg.equals("com.alroto.launcher.androidL")) {
                resource = res.getIdentifier("theme_preview_android_n",
                        "drawable", mContext.getPackageName());
            } else if (pkg.equals("com.alroto.launcher.androidO")) {
                resource = res.getIdentifier("theme_preview_up", "drawable",
                        mContext.getPackageName());
            } else if (pkg.equals("com.alroto.launcher.androidO_native")) {
                resource = res.getIdentifier("theme_preview_circle", "drawable",
                        mContext.getPackageName());
            } else if (pkg.equals("com.alroto.launcher.androidO_round")) {
                resource = res.getIdentifier("theme_preview_up_round_icon",
                        "drawable", mContext.getPackageName());
            } else if (pkg.equals("com.alroto.launcher.s8")) {
                resource = res.getIdentifier("theme_preview_s8",
                        "drawable", mContext.getPackageName());
            } else {
                Resources iconRes = packageContext.getResources();
                String packageName = packageContext.getPackageName();
                // First tries a string resource named theme_preview1 whose value is a drawable
                // name; if that string holds "preview_main", the drawable preview_main is used.
                int config = iconRes.getIdentifier(THEME_PREVIEW_NAME[0], "string", packageName);
                if (config > 0) {
                    resource = iconRes.getIdentifier(iconRes.getString(config),
                            "drawable", packageName);
                }
                // If that string is absent or names no drawable, each candidate is tried as a
                // drawable in array order and the first id above zero wins; if none matches,
                // resource stays 0.
                if (resource == 0) {
                    for (int i = 0; i < THEME_PREVIEW_NAME.length; i++) {
                        resource = iconRes.getIdentifier(THEME_PREVIEW_NAME[i], "drawable",
                                packageName);
                        if (resource > 0) {
                            break;
                        }
                    }
                }
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only width and height into options without allocating pixels,
            // so the sample size can be set before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resource, options);
            // inSampleSize makes the decoder skip pixels: a value of 2 gives half the width and
            // height and a quarter of the memory.
            options.inSampleSize = (int) BitmapUtil.calculateInSampleSize(options);
            options.inJustDecodeBounds = false;
            bitmap[0] = BitmapFactory.decodeResource(res, resource, options);
        }

        return bitmap[0];
    }

    @Override
    public final int getCount() {
        // Zero when the list is null, which is its state after recycle.
        return mThemeDataList != null ? mThemeDataList.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return mThemeDataList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Layout choice and small-phone sizing happen only when a row is first inflated; a
        // recycled convertView keeps the layout it was built with.
        if (convertView == null) {
            if (isThemeOnline) {
                convertView = mInflater.inflate(R.layout.theme_list_themeonline_item, parent, false);
                if (ThemeTabActivity.isSmallPhone) {
                    FrameLayout img_zone = (FrameLayout) convertView.findViewById(R.id.image_zone);
                    ViewGroup.LayoutParams params = img_zone.getLayoutParams();
                    params.width = mResources
                            .getDimensionPixelSize(R.dimen.theme_list_themeonline_img_widget_small);
                    params.height = mResources
                            .getDimensionPixelSize(R.dimen.theme_list_themeonline_img_height_small);
                    img_zone.setLayoutParams(params);
                }
            } else {
                convertView = mInflater.inflate(R.layout.theme_list_item, parent, false);
                if (ThemeTabActivity.isSmallPhone) {
                    FrameLayout img_zone = (FrameLayout) convertView.findViewById(R.id.image_zone);
                    ViewGroup.LayoutParams params = img_zone.getLayoutParams();
                    params.width = mResources
                            .getDimensionPixelSize(R.dimen.theme_list_img_widget_small);
                    params.height = mResources
                            .getDimensionPixelSize(R.dimen.theme_list_img_height_small);
                    img_zone.setLayoutParams(params);
                }
            }
        }

        ThemeDataBeans theme = (ThemeDataBeans) mThemeDataList.get(position);
        TextView themeName = (TextView) convertView.findViewById(R.id.theme_name);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view);
        ImageView img_apply = (ImageView) convertView.findViewById(R.id.apply_icon);

        // set imageview content
        try {
            // Non-new-style themes get the cached bitmap set directly, and a Picasso load below
            // may replace it.
            if (!theme.mIsNewStyleTheme) {
                Bitmap bitmap = getBitmapByPkg(theme.mThemePackageName);
                // A recycled row drops the last row's image and any load it still waits for.
                Picasso.with(mContext).cancelRequest(imageView);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageDrawable(null);
                }
            }
        // A non-null URL is loaded with a placeholder; without one, a few built-in package names
        // load a bundled drawable by resource id, and any other package keeps the image set above.
        final String url = theme.mImgUrl;
            if (url != null) {
                Picasso.with(mContext).load(url).placeholder(R.drawable.theme_default_background).into(imageView);
            } else {
                // A null package name makes this string switch throw NullPointerException, which
                // the catch below turns into the default background.
                switch (theme.mThemePackageName) {
                    case "native":
                        final int img0 = mContext.getResources().getIdentifier("theme_preview_native", "drawable", mContext.getPackageName());
                        Picasso.with(mContext).load(img0).placeholder(R.drawable.theme_default_background).into(imageView);
                        break;
                    case "com.alroto.launcher.androidL":
                        final int img1 = mContext.getResources().getIdentifier("theme_preview_android_n", "drawable", mContext.getPackageName());
                        Picasso.with(mContext).load(img1).placeholder(R.drawable.theme_default_background).into(imageView);
                        break;
                    case "com.alroto.launcher.androidO":
                        final int img2 = mContext.getResources().getIdentifier("theme_preview_up", "drawable", mContext.getPackageName());
                        Picasso.with(mContext).load(img2).placeholder(R.drawable.theme_default_background).into(imageView);
                        break;
                    case "com.alroto.launcher.androidO_native":
                        final int img3 = mContext.getResources().getIdentifier("theme_preview_circle", "drawable", mContext.getPackageName());
                        Picasso.with(mContext).load(img3).placeholder(R.drawable.theme_default_background).into(imageView);
                        break;
                    case "com.alroto.launcher.androidO_round":
                        final int img4 = mContext.getResources().getIdentifier("theme_preview_up_round_icon", "drawable", mContext.getPackageName());
                        Picasso.with(mContext).load(img4).placeholder(R.drawable.theme_default_background).into(imageView);
                        break;
                    case "com.alroto.launcher.colortheme":
                        final int img5 = mContext.getResources().getIdentifier("theme_preview_color", "drawable", mContext.getPackageName());
                        Picasso.with(mContext).load(img5).placeholder(R.drawable.theme_default_background).into(imageView);
                }
            }
        } catch (OutOfMemoryError e) {
            // Catching the error keeps the grid drawing; System.gc only requests a collection, and
            // the row falls back to the default background.
            System.gc();
            imageView.setBackgroundResource(R.drawable.theme_default_background);
        } catch (Exception e) {
            imageView.setBackgroundResource(R.drawable.theme_default_background);
        }

        // set theme themeName
        themeName.setText(theme.mThemeName);

        // set label type
        int hotNewType = theme.mNewHotType;
        View view_new = convertView.findViewById(R.id.new_icon);
        View view_hot = convertView.findViewById(R.id.hot_icon);
        // 1 shows the new badge, 2 the hot badge, and any other value shows neither; every branch
        // sets both views because a reused row may still show the previous theme's badge.
        switch (hotNewType) {
            case 1:
                view_new.setVisibility(View.VISIBLE);
                view_hot.setVisibility(View.GONE);
                break;
            case 2:
                view_new.setVisibility(View.GONE);
                view_hot.setVisibility(View.VISIBLE);
                break;
            default:
                view_new.setVisibility(View.GONE);
                view_hot.setVisibility(View.GONE);
                break;
        }

        // mark theme package name in the view tag
        convertView.setTag(theme.mThemePackageName);

        // set apply tag
        if (theme.mIsApply) {
            // Visibility is set in both branches so that a reused row never keeps another theme's
            // applied mark.
            img_apply.setVisibility(View.VISIBLE);
            img_apply.setImageResource(R.drawable.theme_apply_icon);
        } else {
            img_apply.setVisibility(View.GONE);
        }
      return convertView;
    }

    /**
     * Nulls each bean's text fields, resets its flags, then clears and drops the list; the caller
     * holds the same list and sees it emptied. Afterwards getCount returns 0, and getView must not
     * run again because mContext and mInflater are null.
     */
    public final void recycle() {
        mContext = null;
        mInflater = null;
        for (Iterator iterator = mThemeDataList.iterator(); iterator.hasNext();) {
            ThemeDataBeans theme = (ThemeDataBeans) iterator.next();
            theme.mThemeName = null;
            theme.mThemePackageName = null;
            theme.mImgFilePath = null;
            theme.mIsApply = false;
            theme.mNewHotType = 0;
        }

        mThemeDataList.clear();
        mThemeDataList = null;
    }

    /**
     * Affects only rows inflated after this call, so it must come before the adapter is attached
     * to a view.
     */
    public final void setSwitchTabTheme() {
        isThemeOnline = true;
    }

}
