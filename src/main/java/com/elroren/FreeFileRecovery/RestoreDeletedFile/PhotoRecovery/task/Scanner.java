/*
 * Walks a directory tree depth-first on a background thread, tests every listable file with a
 * bounds-only bitmap decode, and groups the hits by parent folder. The DCIM, Pictures and
 * ImageRecovery folders under external storage go into an ignore set before the walk, so their
 * subtrees are never entered. Each hit triggers onFolderAdded and onImageAdded from the background
 * thread, and onScanPhotoDone follows on the main thread once the walk ends.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.task;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.collection.ArrayMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;

public class Scanner extends AsyncTask<File, Void, Void> {
    /**
     * Maps each parent-directory path to the absolute paths of the images found in it. The
     * listener is handed this same map, which the walk keeps changing after the callback returns.
     */
    private ArrayMap<String, HashSet<String>> mFolder = new ArrayMap<>();
    private HashSet<String> mAllImage = new HashSet<>();
    private HashSet<String> mIgnoreFolder = new HashSet<>();
    private ScanProgress mListener;
    /**
     * Running number of images found, passed to onImageAdded. For example, the third hit reports
     * 3.
     */
    private int countImage = 0;

    public Scanner(ScanProgress listener) {
        this.mListener = listener;
    }

    @Override
    protected Void doInBackground(File... sourcePath) {
        File root = sourcePath[0];
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (dcim.exists()) {
            // Stored in File.toString form and later compared with getAbsolutePath, so a folder is
            // skipped only where the two strings are equal.
            mIgnoreFolder.add(dcim.toString());
        }
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (pictures.exists()) {
            mIgnoreFolder.add(pictures.toString());
        }
        File recoveryFolder = new File(Environment.getExternalStorageDirectory(),"ImageRecovery");
        if(recoveryFolder.exists()){
            mIgnoreFolder.add(recoveryFolder.toString());
        }
        scanner(root);
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        mListener.onScanPhotoDone();
    }

    private void scanner(File sourcePath) {
        File[] children = sourcePath.listFiles();
        // Unreadable directories return null
        if (children == null) {
            return;
        }
        for (File path : children) {
            // This check comes before the directory test, so an ignored folder is neither recursed
            // into nor tested as a file.
            if (!mIgnoreFolder.contains(path.getAbsolutePath())) {
                if (path.isDirectory()) {
                    scanner(path);
                } else {
                    if (checkIsImage(path)) {
                        if (mFolder.containsKey(path.getParent())) {
                            // The existing set is updated in place, so the put keeps the same
                            // mapping.
                            HashSet<String> item = mFolder.get(path.getParent());
                            item.add(path.getAbsolutePath());
                            mFolder.put(path.getParent(), item);
                            if (mListener != null) mListener.onFolderAdded(mFolder);
                        } else {
                            HashSet<String> item = new HashSet<>();
                            item.add(path.getAbsolutePath());
                            mFolder.put(path.getParent(), item);
                            if (mListener != null) mListener.onFolderAdded(mFolder);
                        }

                        mAllImage.add(path.getAbsolutePath());
                        countImage++;
                        if (mListener != null) mListener.onImageAdded(path.getAbsolutePath(),countImage);
                    }
                }
            }
        }
    }

    /**
     * Decodes only the header, with inJustDecodeBounds, so no pixel memory is allocated. A
     * positive width and height means BitmapFactory recognised an image, and a file that cannot be
     * opened yields false.
     */
    private boolean checkIsImage(File src) {
        boolean result = false;
        try {
            FileInputStream in = new FileInputStream(src.getAbsoluteFile());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (options.outWidth > 0 && options.outHeight > 0) {
                result = true;
            }
        } catch (IOException ignored) {
        }
        return result;
    }
}
