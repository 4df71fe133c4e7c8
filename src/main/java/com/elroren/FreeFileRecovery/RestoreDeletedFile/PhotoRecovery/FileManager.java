/*
 * Returns the ImageRecovery folder at the root of external storage, creating it when it is absent.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class FileManager {
    public static File getAppFolder(Context context) {
        File result = new File(Environment.getExternalStorageDirectory(), "ImageRecovery");
        if (result.exists() && result.isDirectory()) {
            return result;
        }
        // Any failure to create the folder is swallowed, so the returned File is not guaranteed to
        // exist.
        try {
            result.mkdir();
        } catch (Exception ignored ) {

        }
        // The media scan broadcast is sent only on the create path, not when the folder already
        // existed.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(result)));
        return result;
    }
}
