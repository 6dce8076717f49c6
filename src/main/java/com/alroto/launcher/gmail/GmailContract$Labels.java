/*
 * Builds a content URI that addresses the labels of one account.
 */
package com.alroto.launcher.gmail;

import android.net.Uri;

public final class GmailContract$Labels {

    public static Uri getLabelsUri(String account) {
        return Uri.parse("content://com.google.android.gm/" + account + "/labels");
    }
}
