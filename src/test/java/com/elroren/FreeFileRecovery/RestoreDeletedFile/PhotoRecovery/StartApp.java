/*
 * Follows the app's chain of screens. Each pass builds the activity named by the current intent,
 * idles the main thread, saves a PNG of its window and of any new showing dialog, then takes the
 * next intent from what that activity started. The chain begins at the launcher intent and ends
 * when a screen starts nothing.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does, from its manifest: the Application, then the launcher activity,
 * then each activity that a screen starts. Writes a PNG of each screen to target/ and prints its
 * path. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before any screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Dialog saved = null;
        for (int i = 0; intent != null; i++) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Building with the intent hands each screen the intent it was started with.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            save(activity.getWindow().getDecorView(), i + "-" + screen.getSimpleName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog can still return a dialog from an earlier screen; comparing with
            // saved writes each dialog once.
            if (dialog != null && dialog.isShowing() && dialog != saved) {
                saved = dialog;
                save(dialog.getWindow().getDecorView(), i + "-" + screen.getSimpleName() + "-dialog");
            }
            // A null intent, when the screen started nothing, ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void save(View view, String name) throws Exception {
        // The bitmap takes the view's laid-out size, so the picture matches what the screen drew.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the index prefix keeps the files in start
        // order.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
