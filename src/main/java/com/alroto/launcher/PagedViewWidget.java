package com.alroto.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * A tile of the add panel: the item's preview over its title.
 */
public class PagedViewWidget extends LinearLayout {
    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The preview's room, width and height in pixels. */
    int[] getPreviewSize() {
        ViewGroup.LayoutParams lp = findViewById(R.id.widget_tile_preview).getLayoutParams();
        return new int[] {lp.width, lp.height};
    }

    void applyPreview(Bitmap preview) {
        ((ImageView) findViewById(R.id.widget_tile_preview)).setImageBitmap(preview);
    }
}
