/*
 * A plain public-field holder. title starts empty and newFeatures starts as an empty list rather
 * than null.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.task;

import java.util.ArrayList;

public class VersionApp {
    public boolean forceUpdateApp;
    public boolean showAds;
    public String title = "";
    public ArrayList<String> newFeatures =new ArrayList<>();
    public String verionName;
}
