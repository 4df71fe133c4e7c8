/*
 * A single callback carrying an app update check's result, status, version name, ads flag and
 * list.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.task;

import java.util.ArrayList;

public interface UpdateAppListener {
    void onNeedUpdateApp(boolean needUpdate, UpdateState.Status status, String verionName,boolean showAds,ArrayList<String> ics);
}
