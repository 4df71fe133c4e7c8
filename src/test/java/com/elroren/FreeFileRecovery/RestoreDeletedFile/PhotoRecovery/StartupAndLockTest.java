/*
 * Checks the app's startup writes and the password gate of LoginActivity on Robolectric, with the
 * application and helpers that AppTest provides. Database writes are seen only as log lines under
 * the FirebaseDatabase tag. The startup tests call app.onCreate again to see what a second start
 * changes. The lock tests save their settings in PrefManager before starting LoginActivity,
 * because starting it already decides whether MainActivity opens.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.widget.EditText;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.screen.LoginActivity;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.screen.MainActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StartupAndLockTest extends AppTest {
    /**
     * Read afresh on each call, so a count taken after app.onCreate includes any writes it made.
     */
    private List<ShadowLog.LogItem> writes() {
        return ShadowLog.getLogsForTag("FirebaseDatabase");
    }

    @Test
    public void deviceInfoIsWrittenOnceUnderCountryAndManufacturer() {
        assertEquals(1, writes().size());
        String log = writes().get(0).msg;
        // push() keys start with '-', so the logged path is
        // Device/<country>/<manufacturer>/-<key>.
        String prefix = "set Device/" + Locale.getDefault().getCountry() + "/" + Build.MANUFACTURER + "/-";
        assertTrue(log, log.startsWith(prefix));
        // Each write is logged as 'set <path> = <json>', so the JSON starts 3 characters past the
        // index of ' = '.
        String json = log.substring(log.indexOf(" = ") + 3);
        assertEquals(Build.MODEL, JsonParser.parseString(json).getAsJsonObject().get("model").getAsString());
        assertTrue(app.getSharedPreferences("content", Context.MODE_PRIVATE).getBoolean("put", false));

        // A second start after the 'put' flag is set must not write again, so the count stays at
        // 1.
        app.onCreate();
        assertEquals(1, writes().size());
    }

    @Test
    public void firstOpenFlagIsResetOnAnotherDay() {
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        assertEquals(today, PrefManager.getDay(app));
        PrefManager.saveFirstOpen(app, true);
        app.onCreate();
        assertTrue("same day: kept", PrefManager.getFirstOpen(app));

        // Any stored day but today counts as another day, so onCreate clears the flag and stores
        // today.
        PrefManager.saveCurrentDay(app, "01/01/2000");
        app.onCreate();
        assertFalse(PrefManager.getFirstOpen(app));
        assertEquals(today, PrefManager.getDay(app));
    }

    @Test
    public void withoutLockTheHomeScreenOpensAtOnce() {
        LoginActivity login = start(LoginActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void withLockOnlyTheRightPasswordOpensTheHomeScreen() {
        PrefManager.saveLock(app, true);
        PrefManager.savePassword(app, "1234");
        LoginActivity login = start(LoginActivity.class);
        assertEquals(null, nextStarted());

        ((EditText) login.findViewById(R.id.edtPass)).setText("9999");
        click(login, R.id.signIn);
        assertEquals("Password not correct", toast());
        assertEquals(null, nextStarted());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.edtPass)).setText("1234");
        click(login, R.id.signIn);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
