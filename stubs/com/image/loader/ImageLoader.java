// Stand-in for the image loader library: with(context).load(source) then get() decodes the image
// at once, or placeholder(res).into(view) shows it when loaded in the background. A source is an
// http(s) URL, a file path, or a file/content/android.resource Uri (as Uri or String).
package com.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.a.a.ak;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {
    private final Context context;
    private String source;
    private int placeholderId;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(Object source) {
        this.source = String.valueOf(source);
        return this;
    }

    public ImageLoader placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    /** Decodes the image on the calling thread (not the main one); null when the data is no image. */
    public Bitmap get() throws IOException {
        InputStream in;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + source);
            }
            in = connection.getInputStream();
        } else if (source.startsWith("/")) {
            in = new FileInputStream(source);
        } else {
            in = context.getContentResolver().openInputStream(Uri.parse(source));
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    public void into(ImageView view) {
        ak.a(context).a(source).a(placeholderId).a(view);
    }
}
