/*
 * Callbacks for a scan: the updated folder map, each image path with a running count, and
 * completion.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.task;

import androidx.collection.ArrayMap;

import java.util.HashSet;

public interface ScanProgress {
    void onFolderAdded(ArrayMap<String, HashSet<String>> folder);

    void onImageAdded(String path, int size);

    void onScanPhotoDone();
}
