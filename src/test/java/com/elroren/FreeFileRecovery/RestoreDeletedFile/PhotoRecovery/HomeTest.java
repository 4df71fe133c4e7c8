/*
 * Tests what the home screen brings up when MainActivity starts. Each start first launches the
 * SubScreen11 activity and then shows one dialog: UpdateAppDialog when the remote values announce
 * an update and a network is present, otherwise SubScreen12. Remote values come from a JSON file
 * whose path goes in a system property, which AppTest clears after each test. The update tests
 * read the dialog's feature list and its WeightLayout of buttons, and follow the Update button to
 * the store intent that ShareUtil builds.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.screen.MainActivity;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs.SubScreen11;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs.SubScreen12;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.WeightLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class HomeTest extends AppTest {
    /**
     * Writes the JSON to a temp file, points the remote config property at it, starts the home
     * screen, and returns the dialog that start left showing last.
     */
    private Dialog startWithRemoteValues(String json) throws Exception {
        File file = File.createTempFile("remote", ".json");
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());
        start(MainActivity.class);
        // nextStarted also takes this intent off the list, so later checks in a test see only
        // intents started after it.
        assertEquals(SubScreen11.class.getName(), nextStarted().getComponent().getClassName());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void notProOpensThePaywallsAndTheBannerHidesWithNoAd() {
        // Built here rather than through start, so the typed controller is at hand to send window
        // focus.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(SubScreen11.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SubScreen12);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The banner is checked only after focus arrives and the main thread idles; with no ad
        // loaded it ends up GONE.
        controller.windowFocusChanged(true);
        idle();
        assertEquals(View.GONE, controller.get().findViewById(R.id.bannerHome).getVisibility());
    }

    @Test
    public void anUpdateListsItsFeaturesAndOpensTheStore() throws Exception {
        // newFeature is a nested object here; its data array fills the dialog's list, one TextView
        // per entry.
        Dialog dialog = startWithRemoteValues("{\"update\": true, \"newVersion\": \"2.0.8\","
                + " \"newFeature\": {\"data\": [\"Faster scan\", \"New look\"]}}");
        assertTrue(dialog instanceof UpdateAppDialog);
        RecyclerView list = dialog.findViewById(R.id.recycle);
        assertEquals(2, list.getChildCount());
        assertEquals("Faster scan", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("New look", ((TextView) list.getChildAt(1)).getText().toString());

        // A plain update shows two buttons, Update now first; a forced update shows one.
        WeightLayout buttons = dialog.findViewById(R.id.content);
        assertEquals(2, buttons.getChildCount());
        TextView update = (TextView) buttons.getChildAt(0);
        assertEquals("Update now", update.getText().toString());
        update.performClick();
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());

        // Without forceUpdate, back dismisses the dialog.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aForcedUpdateHasNoCancelAndBackLeavesItOpen() throws Exception {
        // newFeature is an escaped JSON string holding the object, not a nested object, and
        // forceUpdate is set.
        Dialog dialog = startWithRemoteValues("{\"update\": true, \"forceUpdate\": true,"
                + " \"newVersion\": \"3.0\", \"newFeature\": \"{\\\"data\\\": [\\\"Fix\\\"]}\"}");
        assertEquals(1, ((WeightLayout) dialog.findViewById(R.id.content)).getChildCount());
        // Back leaves a forced update open, unlike the plain update above.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void withoutANetworkThereIsNoUpdateCheck() throws Exception {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info stands for no connection, so an update value of true still
        // gives SubScreen12.
        shadowOf(network).setActiveNetworkInfo(null);
        Dialog dialog = startWithRemoteValues("{\"update\": true, \"newVersion\": \"2.0.8\","
                + " \"newFeature\": {\"data\": [\"Fix\"]}}");
        assertTrue(dialog instanceof SubScreen12);
    }

    @Test
    public void theCurrentVersionGetsNoUpdateDialog() throws Exception {
        // newVersion 2.0.7 is the version this test treats as current, so no update dialog is
        // shown.
        Dialog dialog = startWithRemoteValues("{\"update\": true, \"newVersion\": \"2.0.7\","
                + " \"newFeature\": {\"data\": [\"Fix\"]}}");
        assertTrue(dialog instanceof SubScreen12);
    }
}
