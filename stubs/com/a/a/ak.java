// Stand-in for the obfuscated image loader (Picasso-like). ak.a(Context) is the loader; its a(String)
// and a(int) start an ak.Request for a URL/path/Uri or a resource; ak.a(ImageView) cancels what the
// view waits for. URLs and files are decoded in the background (see ImageLoader.get) and shown on
// the main thread.
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.image.loader.ImageLoader;

import java.util.Map;
import java.util.WeakHashMap;

public class ak {
    /** The request each view waits for (main thread only); a newer request or a cancel drops the older one. */
    static final Map<ImageView, Request> pending = new WeakHashMap<>();

    final Context context;

    private ak(Context context) {
        this.context = context;
    }

    public static ak a(Context context) {
        return new ak(context);
    }

    /** load(url, path or Uri string) */
    public Request a(String source) {
        return new Request(this, source, 0);
    }

    /** load(resource id) */
    public Request a(int resId) {
        return new Request(this, null, resId);
    }

    /** cancelRequest(view): a load still running will not reach the view. */
    public void a(ImageView view) {
        pending.remove(view);
    }

    /** One image on its way into a view. */
    public static final class Request {
        private final ak loader;
        private final String source;
        private final int resId;
        private int placeholderId;
        private int errorId;
        private boolean fit;

        Request(ak loader, String source, int resId) {
            this.loader = loader;
            this.source = source;
            this.resId = resId;
        }

        /** placeholder(resId): shown until the image is there. */
        public Request a(int resId) {
            placeholderId = resId;
            return this;
        }

        /** error(resId): shown when the image cannot be had. */
        public Request b(int resId) {
            errorId = resId;
            return this;
        }

        /** fit(): the image is scaled to the view's size, when the view has one. */
        public Request a() {
            fit = true;
            return this;
        }

        /** into(view) */
        public void a(ImageView view) {
            a(view, null);
        }

        /** into(view, callback): callback.a() runs on the main thread once the image is shown. */
        public void a(final ImageView view, final m callback) {
            if (source == null) {
                pending.remove(view);
                view.setImageResource(resId != 0 ? resId : placeholderId);
                if (resId != 0 && callback != null) {
                    callback.a();
                }
                return;
            }
            pending.put(view, this);
            if (placeholderId != 0) {
                view.setImageResource(placeholderId);
            }
            final int width = view.getWidth();
            final int height = view.getHeight();
            final Handler main = new Handler(Looper.getMainLooper());
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                Bitmap bitmap = null;
                try {
                    bitmap = ImageLoader.with(loader.context).load(source).get();
                    if (bitmap != null && fit && width > 0 && height > 0) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                } catch (Exception e) {
                    // unreachable or undecodable: the error image below
                }
                final Bitmap result = bitmap;
                main.post(() -> {
                    if (pending.get(view) != this) {
                        return;
                    }
                    pending.remove(view);
                    if (result != null) {
                        view.setImageBitmap(result);
                        if (callback != null) {
                            callback.a();
                        }
                    } else if (errorId != 0) {
                        view.setImageResource(errorId);
                    }
                });
            });
        }
    }
}
