/*
 * Builds the Gmail content-provider URI for one account's labels by placing the account name in
 * the path.
 */
package com.huawei.launcher.gmail;

import android.net.Uri;

public final class GmailContract {

    public static final class Labels {
        public static Uri getLabelsUri(String account) {
            return Uri.parse("content://com.google.android.gm/" + account + "/labels");
        }
    }
}
