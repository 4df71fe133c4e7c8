/*
 * Runs the Restore and Delete tasks on files the tests write under Robolectric's external storage,
 * and waits for each task's count callback. Each count goes into a one-element array, because a
 * lambda may only capture effectively final locals. In that array, -1 means the callback has not
 * run yet.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.task.Delete;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.task.Restore;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The rules of the delete and restore tasks, on files that the tests write. */
public class TasksTest extends AppTest {
    private static String file(String name, String content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // ISO-8859-1 writes each char from 0 to 255 as one byte of the same value, so the escaped
        // signatures land in the file byte for byte.
        return Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1)).toFile().getPath();
    }

    @Test
    public void restoreTakesEachExtensionFromTheSignatureAndSkipsWhatItCannotRead() throws Exception {
        // The 'gone' path is never written, so only 5 of the 6 paths can be restored.
        HashSet<String> paths = new HashSet<>(List.of(
                file("1", "GIF87a..."), file("2", "\u00ff\u00d8\u00ff\u00e0.JFIF"), file("3", "\u0089PNG\r\n"),
                file("4", "BM6..."), file("5", "RIFF....WEBPVP8 "),
                new File(Environment.getExternalStorageDirectory(), "gone").getPath()));
        int[] restored = {-1};
        new Restore(count -> restored[0] = count, app).execute(paths);
        await(() -> restored[0] >= 0);
        assertEquals(5, restored[0]);
        String[] names = FileManager.getAppFolder(app).list();
        // Keeps what follows the first dot, so a restored name such as x.png becomes png; sorting
        // removes the folder's listing order.
        for (int i = 0; i < names.length; i++) names[i] = names[i].substring(names[i].indexOf('.') + 1);
        Arrays.sort(names);
        assertEquals("[bmp, gif, jpg, png, webp]", Arrays.toString(names));
        assertEquals(List.of(), openUnderStorage());
    }

    /** The files under external storage that this process holds open, as Linux lists them. */
    private static List<String> openUnderStorage() throws Exception {
        // Canonical, because the descriptor links name resolved paths that a raw storage path
        // might not match as a prefix.
        String storage = Environment.getExternalStorageDirectory().getCanonicalPath();
        List<String> open = new ArrayList<>();
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                // Each entry of /proc/self/fd links to what that descriptor has open; one that
                // closes during the listing throws and is skipped.
                String target = Files.readSymbolicLink(fd.toPath()).toString();
                if (target.startsWith(storage)) open.add(target);
            } catch (IOException closedMeanwhile) {
            }
        }
        return open;
    }

    @Test
    public void deleteCountsOnlyTheFilesItDeleted() throws Exception {
        String kept = file("a.jpg", "photo");
        int[] deleted = {-1};
        // kept + '.gone' does not exist, so only one of the two paths is deleted and counted.
        new Delete(count -> deleted[0] = count).execute(new HashSet<>(List.of(kept, kept + ".gone")));
        await(() -> deleted[0] >= 0);
        assertEquals(1, deleted[0]);
        assertFalse(new File(kept).exists());
    }
}
