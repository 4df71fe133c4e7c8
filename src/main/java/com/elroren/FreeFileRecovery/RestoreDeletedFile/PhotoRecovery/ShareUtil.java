/*
 * Opens this app's store page through a market: link built from its package name.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareUtil {
    public static void openAppInStore(Context context) {
        // If no app can handle market: links, startActivity throws ActivityNotFoundException to
        // the caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
