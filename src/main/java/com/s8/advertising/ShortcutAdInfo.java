/*
 * A launcher shortcut that is also a Picasso target. When a load delivers a bitmap, the bitmap
 * becomes the shortcut's icon, is written to iconPath if saveIcon is set, and is redrawn as the
 * top drawable of the BubbleTextView last passed to bindView. The view is held weakly, so a view
 * that has been collected is skipped. The copy constructor takes position, span, container, type,
 * flags and title from another ShortcutInfo.
 */
package com.s8.advertising;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.alroto.launcher.BubbleTextView;
import com.alroto.launcher.ShortcutInfo;
import com.alroto.launcher.Utilities;
import com.alroto.launcher.theme.store.config.ThemeConfigService;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

// ShortcutInfo whose icon can be loaded later and pushed to its bound view
public final class ShortcutAdInfo extends ShortcutInfo implements Target {

    public com.charging.model.RecommendApp model;

    // where the loaded icon is saved when saveIcon is set
    public String iconPath;
    public boolean saveIcon;

    // notify view to update image
    private int iconStyle = 1;
    private WeakReference viewRef;

    public String pkgLabel = "";
    public String pkgName = "";

    public int cellRow;

    public int cellCol;

    public String title2;

    public ShortcutAdInfo() {
    }

    public ShortcutAdInfo(ShortcutInfo info) {
        id = info.id;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        screenId = info.screenId;
        itemType = info.itemType;
        container = info.container;
        // A new Intent built from the source, so changing this shortcut's intent object leaves the
        // source's intent unchanged.
        intent = new Intent(info.intent);
        // Errors from reading the source icon are ignored, and copying continues.
        try {
            setIcon(info.getIcon(null));
        } catch (Exception e) {
        }
        flags = info.flags;
        firstInstallTime = info.firstInstallTime;
        title = info.title;
    }

    public final void bindView(BubbleTextView view) {
        // Replaces any earlier binding, so only the last bound view is updated.
        viewRef = new WeakReference(view);
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        setIcon(bitmap);
        if (saveIcon) {
            ThemeConfigService.saveBitmap(bitmap, iconPath);
        }
        if (viewRef != null) {
            BubbleTextView textView = (BubbleTextView) viewRef.get();
            if (textView != null) {
                // The icon drawable is built with the bound view's own context and the iconStyle
                // field, which is 1 unless changed.
                Drawable deriveDrawable = Utilities.createIconDrawable(textView.getContext(), bitmap, iconStyle);
                textView.setCompoundDrawables(null, deriveDrawable, null, null);
            }
        }
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
