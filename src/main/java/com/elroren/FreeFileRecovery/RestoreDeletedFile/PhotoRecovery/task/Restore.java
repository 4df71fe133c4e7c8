/*
 * Copies each given file into the app folder under a new name, with the extension taken from the
 * file's detected image type, then asks the media scanner to index the copy. Type detection tries
 * URLConnection's stream guess first, then the first-line signature check in getFileContent, and
 * finally falls back to PNG. A type outside the five handled ones skips the file. copy returns 1
 * or 0 for each file; these are summed in count and handed to the listener in onPostExecute.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.FileManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class Restore extends AsyncTask<HashSet<String>, Void, Void> {
    private RestoreListener listener;
    /**
     * Counts successful copies. It is also the name suffix, so restores made within the same
     * second get different names.
     */
    int count = 0;
    /**
     * Held weakly, so this task on its own does not keep the context from being collected.
     */
    private WeakReference<Context> mRef;

    public Restore(@NonNull RestoreListener listener, Context context) {
        this.listener = listener;
        this.mRef = new WeakReference<>(context);
    }

    @Override
    protected Void doInBackground(HashSet<String>... hashSets) {
        for (String path : hashSets[0]) {
            File file = new File(path);
            try {
                String type = null;
                String fileType;
                try (FileInputStream in = new FileInputStream(file)) {
                    fileType = URLConnection.guessContentTypeFromStream(in);
                }
                if (fileType == null) {
                    fileType = getFileContent(file);
                }
                if (fileType == null) {
                    fileType = "image/png";
                }

                // Maps the MIME type to an extension. For example, "image/tiff" matches no case,
                // so type stays null and the file is skipped without being counted.
                switch (fileType) {
                    case "image/gif":
                        type = ".gif";
                        break;
                    case "image/png":
                        type = ".png";
                        break;
                    case "image/bmp":
                        type = ".bmp";
                        break;
                    case "image/jpg":
                    case "image/jpeg":
                        type = ".jpg";
                        break;
                    case "image/webp":
                        type = ".webp";
                        break;
                }

                if (type != null) {
                    // For example, with count 2 and a GIF, the name is "Rec_", then the formatted
                    // time ending in an underscore, then "2.gif". Locale.US keeps the digits ASCII
                    // whatever the device locale is.
                    String name = "Rec_" + new SimpleDateFormat("ddMMyyyy_HHmmss_", Locale.US).format(new Date(System.currentTimeMillis())) + count + type;
                    File targetPath = new File(FileManager.getAppFolder(mRef.get()), name);
                    count += copy(new File(path), targetPath);
                    // The scan broadcast is sent once copy returns, whether it returned 1 or 0.
                    mRef.get().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(targetPath)));
                }
            } catch (Exception e) {
                // A failure on one file is printed, and the loop moves on to the next path.
                e.printStackTrace();
            }
        }
        return null;
    }

    private String getFileContent(File file) {
        try (FileInputStream fis = new FileInputStream(file.getAbsoluteFile())) {
            // Read the first line and compare it against known image signatures
            String checksig;
            // ISO-8859-1 turns every byte into exactly one char, so the prefixes below compare
            // byte for byte. 8 is the reader buffer size, and readLine stops at the first line
            // break, so only the bytes before it are checked.
            checksig = new BufferedReader(
                    new InputStreamReader(fis,
                            "ISO-8859-1"), 8).readLine();
            if (TextUtils.isEmpty(checksig)) {
                return null;
            }
            if (checksig.startsWith("GIF87a")
                    || checksig.startsWith("GIF89a")) {
                return "image/gif";

            } else if (checksig.startsWith("\u00ff\u00d8\u00ff")) {

                return "image/jpg";

            } else if (checksig.startsWith(".PNG")) {

                return "image/png";

            } else if (checksig.startsWith("RIFF") || checksig.startsWith("WEBP")) {

                return "image/webp";
            } else if (checksig.startsWith("BM")) {

                return "image/bmp";
            }
        } catch (Exception e) {
            return null;
        }
        // Reached when the first line matches none of the signatures.
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        listener.onRestoreDone(count);
    }

    /**
     * Copies all of from into to with one FileChannel.transferTo call, creating or overwriting to.
     * Returns 1 when no IOException was thrown and 0 otherwise, including when either file cannot
     * be opened.
     */
    public int copy(File from, File to) {
        try (FileInputStream in = new FileInputStream(from);
             FileOutputStream out = new FileOutputStream(to)) {
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();

            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException ignored) {
            return 0;
        }
        return 1;
    }

    public interface RestoreListener {
        void onRestoreDone(int restored);
    }
}
