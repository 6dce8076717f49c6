package com.alroto.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

/**
 * Static helpers shared by the launcher's views: icon bitmaps and their badges, and screen facts.
 */
public final class Utilities {
    /** True on phones whose screen diagonal is about six inches or more. */
    /**
     * Turns a point in root's coordinates into the descendant's, in place; the scale of the
     * views between them is taken into account.
     */
    public static void mapCoordInSelfToDescendent(android.view.View descendant, android.view.View root, int[] coord) {
        java.util.ArrayList<android.view.View> ancestorChain = new java.util.ArrayList<android.view.View>();
        float[] pt = {coord[0], coord[1]};
        android.view.View v = descendant;
        while (v != root && v != null) {
            ancestorChain.add(v);
            v = (android.view.View) v.getParent();
        }
        ancestorChain.add(root);
        android.graphics.Matrix inverse = new android.graphics.Matrix();
        for (int i = ancestorChain.size() - 1; i >= 0; i--) {
            android.view.View ancestor = ancestorChain.get(i);
            android.view.View next = i > 0 ? ancestorChain.get(i - 1) : null;
            pt[0] += ancestor.getScrollX();
            pt[1] += ancestor.getScrollY();
            if (next != null) {
                pt[0] -= next.getLeft();
                pt[1] -= next.getTop();
                next.getMatrix().invert(inverse);
                inverse.mapPoints(pt);
            }
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
    }

    public static boolean isSixInChPhone(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double inches = Math.sqrt(dm.widthPixels * dm.widthPixels + dm.heightPixels * dm.heightPixels) / dm.densityDpi;
        return inches >= 5.8;
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return DynamicGrid.pxFromDp(size, metrics);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    private static int getIconSize(Context context) {
        LauncherAppState app = LauncherAppState.getInstance();
        return app != null ? app.getDynamicGrid().getDeviceProfile().iconSizePx
                : context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }

    /** The drawable drawn into a square bitmap of the launcher's icon size, keeping its shape. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        int size = getIconSize(context);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        int width = icon.getIntrinsicWidth();
        int height = icon.getIntrinsicHeight();
        int drawWidth = size;
        int drawHeight = size;
        if (width > 0 && height > 0) {
            if (width > height) {
                drawHeight = size * height / width;
            } else {
                drawWidth = size * width / height;
            }
        }
        Rect oldBounds = new Rect(icon.getBounds());
        int left = (size - drawWidth) / 2;
        int top = (size - drawHeight) / 2;
        icon.setBounds(left, top, left + drawWidth, top + drawHeight);
        icon.draw(new Canvas(bitmap));
        icon.setBounds(oldBounds);
        return bitmap;
    }

    /** A picture resized to the launcher's icon size. */
    public static Bitmap resampleIconBitmap(Bitmap bitmap, Context context) {
        int size = getIconSize(context);
        if (bitmap.getWidth() == size && bitmap.getHeight() == size) {
            return bitmap;
        }
        return createIconBitmap(new BitmapDrawable(context.getResources(), bitmap), context);
    }

    /** Starts the activity for a result; when none can take the intent, a toast says so. */
    public static void startActivityForResultSafely(Launcher launcher, android.content.Intent intent, int requestCode) {
        try {
            launcher.startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException | SecurityException e) {
            android.widget.Toast.makeText(launcher, com.note8edge.note8launcher.galaxynote.R.string.activity_not_found,
                    android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** The icon with a red count badge at its top right; a count of 0 or less leaves it plain. */
    public static Bitmap createIconBitmapNotifier(Context context, Bitmap icon, int count, float scale) {
        if (count <= 0) {
            return icon;
        }
        Bitmap bitmap = icon.copy(Bitmap.Config.ARGB_8888, true);
        float radius = bitmap.getWidth() / 6f * Math.max(scale, 0.5f);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        canvas.drawCircle(bitmap.getWidth() - radius, radius, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius * 1.2f);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = count > 99 ? "99+" : String.valueOf(count);
        canvas.drawText(text, bitmap.getWidth() - radius, radius - (paint.descent() + paint.ascent()) / 2, paint);
        return bitmap;
    }

    /** The icon with a small "new" dot at its top right while isNew is set. */
    public static Bitmap createIconBitmapNewKKThemeIcon(Context context, Bitmap icon, boolean isNew, float scale) {
        if (!isNew) {
            return icon;
        }
        Bitmap bitmap = icon.copy(Bitmap.Config.ARGB_8888, true);
        float radius = bitmap.getWidth() / 10f * Math.max(scale, 0.5f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        new Canvas(bitmap).drawCircle(bitmap.getWidth() - radius, radius, radius, paint);
        return bitmap;
    }

    /** The bitmap as a launcher icon, sized and bounded for a label's top drawable. */
    public static Drawable createIconDrawable(Context context, Bitmap icon, int style) {
        Drawable drawable = new FastBitmapDrawable(createIconBitmap(new BitmapDrawable(context.getResources(), icon), context));
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
