/*
 * Called as a flip animation runs on a folder cell. Once the interpolated time passes 0.5, it
 * shows the view's final face. A shortcut view gets its title and icon back, and its alpha is set
 * from the folder's isBatGameAd flag. A GameFolderAdRecommendView gets the opposite alpha, so the
 * two kinds are never visible together.
 */
package com.alroto.launcher;

import android.graphics.Bitmap;
import android.view.View;

import com.alroto.launcher.util.RotateAnimation$InterpolatedTimeListener;
import com.s8.advertising.GameFolderAdRecommendView;

final class FolderItemFlipListener implements RotateAnimation$InterpolatedTimeListener {
    final Folder folder;
    final View child;

    FolderItemFlipListener(Folder folder, View view) {
        this.folder = folder;
        this.child = view;
    }

    @Override
    public final void interpolatedTime(float time) {
        // This runs on every callback past the halfway point, not once, so the text, icon and
        // alpha are set again each frame.
        if (time > 0.5f) {
            if (this.child instanceof BubbleTextView) {
                ShortcutInfo tag = (ShortcutInfo) this.child.getTag();
                ((BubbleTextView) this.child).setText(tag.title);
                Bitmap bitmap = null;
                try {
                    // If loading the icon throws, bitmap stays null and that null goes to
                    // createIconDrawable.
                    bitmap = tag.getIcon(null);
                } catch (Exception e) {
                }
                ((BubbleTextView) this.child).setCompoundDrawables(null, Utilities.createIconDrawable(this.folder.getContext(), bitmap, 4), null, null);
                if (!this.folder.isBatGameAd) {
                    this.child.setAlpha(0.0f);
                } else {
                    this.child.setAlpha(1.0f);
                }
            } else if (this.child instanceof GameFolderAdRecommendView) {
                if (this.folder.isBatGameAd) {
                    this.child.setAlpha(0.0f);
                } else {
                    this.child.setAlpha(1.0f);
                }
            }
        }
    }
}
