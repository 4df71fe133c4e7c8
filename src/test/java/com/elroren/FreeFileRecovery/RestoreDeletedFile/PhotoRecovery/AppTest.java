package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.screen.MainActivity;
import com.android.billingclient.api.BillingClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** What the tests share: the app as Robolectric starts it from the manifest, and its clock. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final android.app.Application app = RuntimeEnvironment.getApplication();

    /** Robolectric keeps the public folders (DCIM, Pictures) apart; a device has them in external storage. */
    @Before
    public void layOutStorageAsOnADevice() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @After
    public void resetStandIns() {
        BillingClient.setPaidForTest(false);
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    /** Runs what the main thread has due now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread's clock run on, through animations and delayed posts. */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main thread until background work has brought about done, for up to 10 s. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            pass(100);
        }
    }

    /** The controller of the activity that start made last, to pause and resume it. */
    protected ActivityController<? extends Activity> screen;

    protected <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        screen = controller;
        idle();
        return controller.get();
    }

    /** Clicks the view, then lets a second pass: long enough for the screen's animations. */
    protected static void click(View view) {
        view.performClick();
        pass(1000);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The activity started last, taken off the list. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A real image file of the format that its name ends with, written by javax.imageio. */
    protected static File photo(String folder, String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), name.substring(name.indexOf('.') + 1), file);
        return file;
    }

    /** Scans from the home screen with storage permission granted, up to the result screen. */
    protected MainActivity scan() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.scanButton);
        View result = main.findViewById(R.id.layoutScanResult);
        View scanning = main.findViewById(R.id.layoutScanning);
        await(() -> result.getVisibility() == View.VISIBLE && scanning.getVisibility() == View.GONE);
        return main;
    }

    /** Each album cell's name and count, as the Album tab shows them. */
    protected static Map<String, String> albums(RecyclerView list) {
        Map<String, String> cells = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cells.put(text(list.getChildAt(i), R.id.nameFolder), text(list.getChildAt(i), R.id.countFolder));
        }
        return cells;
    }
}
