/*
 * Package-private enum of three display modes; ImageAdapter tracks its mode with its own int
 * constants.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.screen;

enum ShowMode {
    PHOTO, ALBUM_DETAIL, ALBUM
}
