/*
 * Drives the result screen after a real scan over small images written to external storage. The
 * albumSelect and photoSelect tabs switch the recyclerResult grid between one cell per folder and
 * one per photo; once a photo is selected they relabel as Delete and Restore, right_icon toggles
 * select-all and left_icon leaves selection. Delete and Restore open a confirm dialog whose ok_bt
 * starts background work that reports in actionStatusTV. Restore for a user who is not pro opens
 * the purchase dialogs first, and purchases depend on BillingClient's paid flag, which AppTest
 * resets after each test.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.screen.MainActivity;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs.PurchaseDialog21;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs.PurchaseDialog22;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs.SubScreen12;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs.SubScreen31;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.ActionDialog;
import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/** The result screen: tabs, album detail, selection, delete and restore. */
public class ResultsTest extends AppTest {
    /**
     * Finds a cell by its folder name, so no test relies on the order of albums in the grid; an
     * absent name fails the test with an AssertionError.
     */
    private static View cellNamed(RecyclerView albums, String name) {
        for (int i = 0; i < albums.getChildCount(); i++) {
            if (text(albums.getChildAt(i), R.id.nameFolder).equals(name)) return albums.getChildAt(i);
        }
        throw new AssertionError("no album " + name);
    }

    /**
     * A cell counts as selected when its selectedFrame overlay is VISIBLE.
     */
    private static boolean selected(View cell) {
        return cell.findViewById(R.id.selectedFrame).getVisibility() == View.VISIBLE;
    }

    /** Scans Camera/a.jpg, Camera/b.png and Download/c.gif. */
    private MainActivity scanTwoAlbums() throws Exception {
        // Two images in Camera and one in Download, in three formats, give two albums with counts
        // 2 and 1.
        photo("Camera", "a.jpg");
        photo("Camera", "b.png");
        photo("Download", "c.gif");
        return scan();
    }

    /** Confirms the dialog that the action button opened and waits for the task's report. */
    private static String confirm(MainActivity main) throws Exception {
        // Taps OK on the latest dialog, then runs the main thread until the status begins with
        // "Done." and returns its full text.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_bt));
        // await passes the main clock in 100 ms steps and fails after 10 s.
        await(() -> text(main, R.id.actionStatusTV).startsWith("Done."));
        return text(main, R.id.actionStatusTV);
    }

    @Test
    public void tabsShowAlbumsAndPhotosAndBackClosesTheAlbumFirst() throws Exception {
        MainActivity main = scanTwoAlbums();
        RecyclerView grid = main.findViewById(R.id.recyclerResult);
        click(main, R.id.photoSelect);
        // The photo tab shows one cell per image: 3 here; the album tab shows 2.
        assertEquals(3, grid.getChildCount());
        assertTrue(main.findViewById(R.id.photoSelect).isSelected());
        click(main, R.id.albumSelect);
        assertEquals(2, grid.getChildCount());

        // Opening an album shows recyclerAlbum with its two photos and puts the folder name in the
        // title.
        click(cellNamed(grid, "Camera"));
        RecyclerView album = main.findViewById(R.id.recyclerAlbum);
        assertEquals(View.VISIBLE, album.getVisibility());
        assertEquals(2, album.getChildCount());
        assertEquals("Camera", text(main, R.id.title));

        // The first back closes only the album view; the second hides the result layout.
        main.onBackPressed();
        pass(1000);
        assertEquals(View.GONE, album.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutScanResult).getVisibility());
        main.onBackPressed();
        pass(1000);
        assertEquals(View.GONE, main.findViewById(R.id.layoutScanResult).getVisibility());
    }

    @Test
    public void selectingPhotosTurnsTheTabsIntoDeleteAndRestore() throws Exception {
        MainActivity main = scanTwoAlbums();
        RecyclerView grid = main.findViewById(R.id.recyclerResult);
        click(main, R.id.photoSelect);
        // Cells are picked by position, since nothing here fixes which image sits where in the
        // photo grid.
        click(grid.getChildAt(0));
        click(grid.getChildAt(2));
        assertTrue(selected(grid.getChildAt(0)));
        assertFalse(selected(grid.getChildAt(1)));
        // The title counts the selection, e.g. two taps give "2 selected".
        assertEquals("2 selected", text(main, R.id.title));
        assertEquals("Delete", text(main.findViewById(R.id.albumSelect), R.id.text));
        assertEquals("Restore", text(main.findViewById(R.id.photoSelect), R.id.text));

        // right_icon toggles: with 2 of 3 selected the first tap selects all 3, the second clears
        // everything and empties the title.
        click(main, R.id.right_icon);
        assertEquals("3 selected", text(main, R.id.title));
        assertTrue(selected(grid.getChildAt(1)));
        click(main, R.id.right_icon);
        assertEquals("", text(main, R.id.title));
        // Delete with nothing selected only toasts, with no confirm dialog.
        click(main, R.id.albumSelect);
        assertEquals("No photo selected", toast());

        click(grid.getChildAt(1));
        // left_icon leaves selection mode: the tab relabels back to Album and right_icon turns
        // INVISIBLE.
        click(main, R.id.left_icon);
        assertFalse(selected(grid.getChildAt(1)));
        assertEquals("Album", text(main.findViewById(R.id.albumSelect), R.id.text));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.right_icon).getVisibility());
    }

    @Test
    public void deletingAWholeAlbumDeletesItsFilesAndRemovesTheAlbum() throws Exception {
        MainActivity main = scanTwoAlbums();
        // The Camera folder on disk, read after the delete to check the files themselves are gone.
        File camera = new File(Environment.getExternalStorageDirectory(), "Camera");
        RecyclerView grid = main.findViewById(R.id.recyclerResult);
        click(cellNamed(grid, "Camera"));
        RecyclerView album = main.findViewById(R.id.recyclerAlbum);
        // Both of Camera's photos are picked in the album view before Delete is tapped.
        click(album.getChildAt(0));
        click(album.getChildAt(1));
        click(main, R.id.albumSelect);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActionDialog);
        assertEquals("Done. 2 photos deleted.\nPlease check in your gallery", confirm(main));
        // The folder stays on disk, but holds no files.
        assertEquals(0, camera.list().length);

        main.onBackPressed();
        pass(1000);
        assertEquals(View.GONE, album.getVisibility());
        // After leaving the album, only Download remains, with count 1.
        assertEquals(Map.of("Download", "1"), albums(grid));
    }

    @Test
    public void deletingPartOfAnAlbumKeepsTheAlbumWithTheRest() throws Exception {
        photo("Camera", "a.jpg");
        photo("Camera", "b.png");
        MainActivity main = scan();
        RecyclerView grid = main.findViewById(R.id.recyclerResult);
        // Camera is the only album, so the grid's first cell is Camera.
        click(grid.getChildAt(0));
        RecyclerView album = main.findViewById(R.id.recyclerAlbum);
        click(album.getChildAt(0));
        click(main, R.id.albumSelect);
        // The report gives the count with fixed wording, so one photo reads "1 photos".
        assertEquals("Done. 1 photos deleted.\nPlease check in your gallery", confirm(main));
        main.onBackPressed();
        pass(1000);
        // The album's list keeps the one photo left after the delete.
        assertEquals(1, album.getChildCount());
        assertEquals("Album", text(main.findViewById(R.id.albumSelect), R.id.text));
        main.onBackPressed();
        pass(1000);
        // Camera stays in the album grid, its count down from 2 to 1.
        assertEquals(Map.of("Camera", "1"), albums(grid));
    }

    @Test
    public void deletingOnePhotoOfThePhotoTabRemovesTheAlbumItWasAlone() throws Exception {
        File a = photo("Camera", "a.jpg");
        File c = photo("Download", "c.gif");
        MainActivity main = scan();
        RecyclerView grid = main.findViewById(R.id.recyclerResult);
        click(main, R.id.photoSelect);
        click(grid.getChildAt(0));
        click(main, R.id.albumSelect);
        assertEquals("Done. 1 photos deleted.\nPlease check in your gallery", confirm(main));
        // Exactly one of the two files is gone, whichever image the first grid cell held.
        assertTrue(a.exists() != c.exists());
        main.onBackPressed();
        pass(1000);
        // The photo grid keeps one cell, and the title and tab label are back out of selection
        // mode.
        assertEquals(1, grid.getChildCount());
        assertEquals("", text(main, R.id.title));
        assertEquals("Album", text(main.findViewById(R.id.albumSelect), R.id.text));
        click(main, R.id.albumSelect);
        // The album left is the folder of the surviving file, with count 1.
        File left = a.exists() ? a : c;
        assertEquals(Map.of(left.getParentFile().getName(), "1"), albums(grid));
    }

    @Test
    public void restoreForNonProOpensThePurchaseDialogAndItsOutcomes() throws Exception {
        photo("Camera", "a.jpg");
        MainActivity main = scan();
        click(main, R.id.photoSelect);
        click(((RecyclerView) main.findViewById(R.id.recyclerResult)).getChildAt(0));
        click(main, R.id.photoSelect);
        // Restore for a user who is not pro opens PurchaseDialog21 in place of a confirm dialog.
        PurchaseDialog21 dialog = (PurchaseDialog21) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btnAction));
        assertFalse("the stand-in answers unpaid", dialog.isShowing());
        assertFalse(PrefManager.isPro(app));
        // After the unpaid answer the purchase dialog closes and the SubScreen31 activity is
        // started.
        assertEquals(SubScreen31.class.getName(), nextStarted().getComponent().getClassName());
        nextStarted(); // SubScreen11, which the home screen opened
        // Pausing and resuming the home screen brings SubScreen12 up again; it is dismissed so
        // later lookups of the latest dialog find the purchase dialogs.
        screen.pause().resume();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SubScreen12);
        ShadowDialog.getLatestDialog().dismiss();

        click(main, R.id.photoSelect);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnAction));
        // The second tap on btnAction starts no activity at all, so nextStarted is null.
        assertNull("SubScreen31 once a day", nextStarted());

        click(main, R.id.photoSelect);
        // Back on PurchaseDialog21 leads, once a second has passed, to PurchaseDialog22.
        ShadowDialog.getLatestDialog().onBackPressed();
        pass(1000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseDialog22);
        // No ImageRecovery folder was made, so nothing was restored without a purchase.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "ImageRecovery").exists());
    }

    @Test
    public void aPurchaseLetsRestoreCopyEachPhotoIntoImageRecovery() throws Exception {
        MainActivity main = scanTwoAlbums();
        click(main, R.id.photoSelect);
        click(((RecyclerView) main.findViewById(R.id.recyclerResult)).getChildAt(0));
        // With one photo selected, right_icon selects all three.
        click(main, R.id.right_icon);
        // With the paid flag set, the purchase succeeds and the user becomes pro.
        BillingClient.setPaidForTest(true);
        click(main, R.id.photoSelect);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnAction));
        assertTrue(PrefManager.isPro(app));

        // Now that the user is pro, Restore opens the confirm dialog instead of a purchase dialog.
        click(main, R.id.photoSelect);
        assertEquals("Done. 3 photos restored.\nPlease check in your gallery", confirm(main));
        Map<String, String> copies = new TreeMap<>();
        for (String name : new File(Environment.getExternalStorageDirectory(), "ImageRecovery").list()) {
            // Each copy's name must fit the Rec_ pattern and keep an extension.
            assertTrue(name, name.matches("Rec_\\d{8}_\\d{6}_\\d\\.\\w+"));
            // Keyed by extension, so each of the three formats must appear once; the TreeMap sorts
            // the keys for the string compare.
            copies.put(name.substring(name.indexOf('.') + 1), name);
        }
        assertEquals("[gif, jpg, png]", copies.keySet().toString());
    }
}
