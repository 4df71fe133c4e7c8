/*
 * Tests the photo scan from four sides. A full scan through the UI checks the count text, the
 * scanning video and the album grid. Held scans send the AsyncTask's work to a list, so back
 * presses and leaving the app can happen before the walk runs. The Scanner task runs directly with
 * a ScanProgress listener to check which files it keeps, and a denied permission is followed to
 * the app settings.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.VideoView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.screen.MainActivity;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.task.ScanProgress;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.task.Scanner;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
public class ScanTest extends AppTest {
    @Test
    public void scanCountsPhotosOutsideDcimAndShowsOneAlbumAFolder() throws Exception {
        photo("Camera", "a.jpg");
        photo("Camera", "b.png");
        photo("Download", "c.gif");
        // The image in DCIM is left out, so four images give "Scanned 3 photos" and no DCIM album.
        photo(Environment.DIRECTORY_DCIM, "d.png");
        MainActivity main = scan();
        assertEquals("Scanned 3 photos", text(main, R.id.progressScanTv));
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.scannggggggggggg,
                shadowOf((VideoView) main.findViewById(R.id.videoScanning)).getVideoURIString());
        assertEquals(Map.of("Camera", "2", "Download", "1"), albums(main.findViewById(R.id.recyclerResult)));
    }

    /** The scan's walk, held here until a test runs it. */
    private final List<Runnable> background = new ArrayList<>();

    /** Taps scan over one photo, with the walk held in background. */
    private MainActivity startHeldScan() throws Exception {
        photo("Camera", "a.jpg");
        // AsyncTask work goes into background instead of running, so each test chooses when the
        // walk happens.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.scanButton);
        return main;
    }

    @Test
    public void backDuringAScanCancelsIt() throws Exception {
        MainActivity main = startHeldScan();
        // Tapping scan queues exactly one task.
        assertEquals("the scan is under way", 1, background.size());
        main.onBackPressed();
        // Back comes before the walk runs; running the walk afterward must still show neither
        // layout and leave the progress text empty.
        background.get(0).run();
        pass(1000);
        assertEquals(View.GONE, main.findViewById(R.id.layoutScanning).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layoutScanResult).getVisibility());
        assertEquals("", text(main, R.id.progressScanTv));
    }

    @Test
    public void aScanGoesOnWhileTheAppIsAwayAndEndsOnTheResults() throws Exception {
        MainActivity main = startHeldScan();
        // The activity is stopped before the walk runs and started again after it, and the results
        // must be shown on return.
        screen.pause().stop();
        background.get(0).run();
        screen.start().resume();
        pass(1000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutScanResult).getVisibility());
        assertEquals("Scanned 1 photos", text(main, R.id.progressScanTv));
    }

    @Test
    public void backOrLeavingWhileTheScanningScreenOpensClosesTheApp() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class);
        // performClick with no time passed, so the scanning layout is already up when back and
        // destroy arrive.
        main.findViewById(R.id.scanButton).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutScanning).getVisibility());
        main.onBackPressed();
        screen.pause().stop().destroy();
        assertTrue(main.isFinishing());
    }

    /**
     * Native graphics mode gives real image decoding; the test expects only files that decode to
     * be kept.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannerKeepsFilesThatDecodeOutsideTheSkippedFolders() throws Exception {
        // Only a.png should be found: notes.txt is no image, and DCIM/Camera, Pictures and
        // ImageRecovery are skipped folders.
        File kept = photo("Camera", "a.png");
        Files.write(new File(kept.getParentFile(), "notes.txt").toPath(), "not a photo".getBytes());
        photo(Environment.DIRECTORY_DCIM + "/Camera", "b.jpg");
        photo(Environment.DIRECTORY_PICTURES, "c.png");
        photo("ImageRecovery", "d.png");
        List<String> found = new ArrayList<>();
        ArrayMap<String, HashSet<String>> folders = new ArrayMap<>();
        // A one-element array, so the anonymous listener can set the flag that await reads.
        boolean[] done = {false};
        new Scanner(new ScanProgress() {
            @Override public void onFolderAdded(ArrayMap<String, HashSet<String>> folder) {
                folders.putAll((Map<String, HashSet<String>>) folder);
            }

            @Override public void onImageAdded(String path, int size) {
                // Each hit is kept as "size path"; with one kept file the size argument expected
                // is 1.
                found.add(size + " " + path);
            }

            @Override public void onScanPhotoDone() {
                done[0] = true;
            }
        }).execute(Environment.getExternalStorageDirectory());
        // await runs the main looper, where the done callback is delivered.
        await(() -> done[0]);
        assertEquals(Collections.singletonList("1 " + kept.getPath()), found);
        // The folder map must hold one entry: a.png's folder, mapped to a set with its path.
        assertEquals(Map.of(kept.getParent(), new HashSet<>(List.of(kept.getPath()))), new TreeMap<>(folders));
    }

    @Test
    public void deniedPermissionSaysWhyAndLeadsToTheAppSettings() {
        // No permission is granted here, so tapping scan requests WRITE_EXTERNAL_STORAGE and the
        // scanning layout stays GONE.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.scanButton);
        assertEquals(View.GONE, main.findViewById(R.id.layoutScanning).getVisibility());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Delivers a denial for request code 12, as the system would after the prompt.
        main.onRequestPermissionsResult(12, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Grant permission to recover your photos", toast());
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's positive button opens this app's details page in the system settings.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
