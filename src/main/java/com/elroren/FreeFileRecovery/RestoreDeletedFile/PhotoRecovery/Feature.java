/*
 * Plain holder for a list of text lines, initially empty.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import java.util.ArrayList;

public class Feature {
    public ArrayList<String> data = new ArrayList<>();
}
