/*
 * The progress dialog goes up on the UI thread, the download and unpacking run in doInBackground,
 * and onPostExecute closes the dialog, broadcasts on success and shows a toast. onPostExecute
 * reads the mDialog that onPreExecute created. Any IOException on the way turns into false.
 */
package com.alroto.launcher.theme.store.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alroto.launcher.theme.store.ThemeInstalledView;
import com.alroto.launcher.util.FileUtil;
import com.note8edge.note8launcher.galaxynote.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a theme's zip into the theme folder, keeps it there and unpacks it beside it. An
 * entry that would land outside the folder fails the whole install. Success is broadcast as
 * {@link ThemeInstalledView#ACTION_INSTALLED_THEME}.
 */
public class DownLoaderTaskUtil extends AsyncTask<Void, Integer, Boolean> {
    private final String mUrl;
    private final File mDir;
    private final Context mContext;
    private ProgressDialog mDialog;

    public DownLoaderTaskUtil(String url, String path, Context context) {
        mUrl = url;
        mDir = new File(path);
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        mDialog = new ProgressDialog(mContext);
        mDialog.setMessage(mContext.getString(R.string.downloading_theme));
        // The user cannot dismiss the dialog, so it stays up until onPostExecute closes it.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The zip is named after the text past the URL's last slash, so a URL ending in /blue.zip
        // gives mDir/blue.zip; with no slash, lastIndexOf gives -1 and the whole URL is used.
        File zip = new File(mDir, mUrl.substring(mUrl.lastIndexOf('/') + 1));
        try {
            mDir.mkdirs();
            URLConnection connection = new URL(mUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                copy(in, zip);
            }
            unzip(zip);
            return true;
        } catch (IOException e) {
            // Only the zip is removed here; unzip has already cleaned up its own output before
            // rethrowing.
            zip.delete();
            return false;
        }
    }

    /** Unpacks every entry; on an entry leaving the folder, removes what was unpacked and fails. */
    private void unzip(File zip) throws IOException {
        // The trailing separator keeps the prefix test exact, so a sibling folder whose name
        // merely begins with the theme folder's name does not count as inside it.
        String base = mDir.getCanonicalPath() + File.separator;
        File top = null;
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(mDir, entry.getName());
                // Canonical paths resolve .., so an entry such as ../x lands above mDir and stops
                // the whole unpack.
                if (!file.getCanonicalPath().startsWith(base)) {
                    throw new IOException("zip entry outside the theme folder: " + entry.getName());
                }
                // top follows the first level under mDir of the latest entry: with entry
                // blue/res/a.png this is blue, the folder removed if a later step fails.
                String first = file.getCanonicalPath().substring(base.length()).split("/")[0];
                top = new File(mDir, first);
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // copy reads only to the end of the current entry and does not close in, so
                    // the loop can go on to the next entry.
                    copy(in, file);
                }
            }
        } catch (IOException e) {
            if (top != null && top.isDirectory()) {
                FileUtil.deleteFolder(top.getPath());
            }
            throw e;
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        // Parent folders are made here, so an entry still unpacks when no directory entry for its
        // folder came first.
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (ok) {
            mContext.sendBroadcast(new Intent(ThemeInstalledView.ACTION_INSTALLED_THEME));
        }
        Toast.makeText(mContext, ok ? R.string.theme_download_done : R.string.theme_download_failed, Toast.LENGTH_SHORT).show();
    }
}
