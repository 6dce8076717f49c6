/*
 * Produces the blurred bitmap by shrinking the picture, averaging each pixel with its neighbours,
 * and scaling the result back to full size.
 */
package com.s8.blurfilter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Blurs a picture (a box blur of a shrunk copy, scaled back up) and shows it.
 */
public class BlurFilter {
    /**
     * For example, a 720x1280 picture is blurred at 90x160.
     */
    private static final int SHRINK = 8;
    /**
     * A radius of 2 averages a 5x5 window of 25 samples per pixel.
     */
    private static final int RADIUS = 2;

    /** The blurred picture becomes the view's background. */
    public static void apply(Bitmap source, View view) {
        view.setBackground(new BitmapDrawable(view.getResources(), blurred(source)));
    }

    public static void blur(Bitmap source, ImageView view) {
        view.setImageBitmap(blurred(source));
    }

    static Bitmap blurred(Bitmap source) {
        // Pictures smaller than the shrink factor still yield at least one pixel.
        int w = Math.max(1, source.getWidth() / SHRINK);
        int h = Math.max(1, source.getHeight() / SHRINK);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        // Edge pixels repeat the nearest in-bounds sample, so n is always 25 and
                        // borders are not darkened.
                        int px = Math.max(0, Math.min(w - 1, x + dx));
                        int py = Math.max(0, Math.min(h - 1, y + dy));
                        int c = in[py * w + px];
                        // The unsigned shift keeps alpha positive for opaque pixels, whose top bit
                        // is set.
                        a += c >>> 24;
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        n++;
                    }
                }
                // Each channel's average is rounded down by integer division before being repacked
                // as ARGB.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        Bitmap result = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        // Scaling back up with filtering smooths the result further and restores the original
        // size.
        return Bitmap.createScaledBitmap(result, source.getWidth(), source.getHeight(), true);
    }
}
