/*
 * Holds Status, an enum of three outcomes: two server-side absences and SUCCESS.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.task;

public class UpdateState {
    public  enum Status {
        NO_DB_ON_SERVER,
        NO_VALUE_ON_SERVER,
        SUCCESS
    }
}
