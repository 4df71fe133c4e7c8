/*
 * Deletes a set of file paths on a background thread, then reports on the main thread how many
 * deletions succeeded.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.task;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.HashSet;

public class Delete extends AsyncTask<HashSet<String>, Void, Void> {
    OnDeleteListener onDeleteListener;
    /**
     * Counts the paths for which File.delete returned true. It is written in doInBackground and
     * read in onPostExecute, which AsyncTask runs afterwards.
     */
    int count = 0;

    public Delete(@NonNull OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    @Override
    protected Void doInBackground(HashSet<String>... hashSets) {
        // Only the first set passed to execute is used, and an empty set leaves count at 0.
        for (String path : hashSets[0]) {
            count += deleteFile(path);
        }
        return null;
    }

    private int deleteFile(String path) {
        if (new File(path).delete()) {
            return 1;
        }
        return 0;
    }

    @Override
    protected void onPostExecute(Void unused) {
        onDeleteListener.onDeleteDone(count);
    }

    public interface OnDeleteListener {
        void onDeleteDone(int size);
    }
}
