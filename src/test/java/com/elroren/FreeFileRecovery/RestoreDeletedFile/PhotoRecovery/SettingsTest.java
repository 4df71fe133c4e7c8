/*
 * Tests the lock password on the settings screen. The lock switch or editKey opens the
 * editKeyLayout panel, where Save checks the fields and shows any error in tvNotify. A valid entry
 * then needs the AlertDialog's confirm before PrefManager stores the lock and password and the
 * panel closes. Turning the switch off clears both values.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.app.AlertDialog;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.screen.SettingActivity;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.PasswordView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {
    /** Types into the edit panel's fields and taps Save; returns the message the panel shows. */
    private static String save(SettingActivity settings, String... passwords) {
        // Fills fields in order pass1, pass2, pass3; with fewer strings the later fields keep what
        // they held.
        int[] fields = {R.id.pass1, R.id.pass2, R.id.pass3};
        for (int i = 0; i < passwords.length; i++) {
            ((PasswordView) settings.findViewById(fields[i])).setText(passwords[i]);
        }
        click(settings, R.id.savePassBt);
        return text(settings, R.id.tvNotify);
    }

    private static void confirmSave() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Save done", toast());
    }

    private static boolean panelShown(SettingActivity settings) {
        return settings.findViewById(R.id.editKeyLayout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theLockSwitchAsksForAPasswordAndSavesIt() {
        SettingActivity settings = start(SettingActivity.class);
        Checkable lock = settings.findViewById(R.id.switchLock);
        // The switch stays unchecked while the panel is open, and becomes checked only once a
        // password is saved.
        click(settings, R.id.switchLock);
        assertTrue(panelShown(settings));
        assertFalse(lock.isChecked());
        assertEquals("Edit key lock", text(settings, R.id.title));
        // With no lock set, only two fields show: password and confirm.
        assertEquals(View.GONE, settings.findViewById(R.id.pass3).getVisibility());

        // Empty fields are reported first, a mismatch second.
        assertEquals("Password and confirm must no be empty", save(settings, "1234", ""));
        assertEquals("Confirm password not same", save(settings, "1234", "4321"));
        save(settings, "1234", "1234");
        assertFalse("not before the confirm dialog", PrefManager.getLock(app));
        confirmSave();
        assertTrue(PrefManager.getLock(app));
        assertEquals("1234", PrefManager.getPassword(app));
        assertTrue(lock.isChecked());
        assertFalse(panelShown(settings));
        assertEquals("Settings", text(settings, R.id.title));
    }

    @Test
    public void editKeyChecksTheOldPasswordAndTheSwitchClearsTheLock() {
        // The lock and password are stored before the screen starts, so it opens with the lock on.
        PrefManager.saveLock(app, true);
        PrefManager.savePassword(app, "1234");
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.editKey);
        assertTrue(panelShown(settings));
        // With the lock on, pass1 is the old password, and it is checked before the new ones.
        assertEquals("Password not same with old password", save(settings, "0000", "5678", "5678"));
        assertEquals("New password and confirm password must not be empty", save(settings, "1234", "", ""));
        assertEquals("New password and confirm password not same", save(settings, "1234", "5678", "8765"));
        save(settings, "1234", "5678", "5678");
        confirmSave();
        assertEquals("5678", PrefManager.getPassword(app));
        assertFalse(panelShown(settings));

        // Switching off clears the stored password too, so getPassword returns null.
        click(settings, R.id.switchLock);
        assertFalse(PrefManager.getLock(app));
        assertNull(PrefManager.getPassword(app));
        // With the lock off, editKey only toasts and leaves the panel closed.
        click(settings, R.id.editKey);
        assertEquals("You must enable lock feature", toast());
        assertFalse(panelShown(settings));
        // With the panel closed, back finishes the activity.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }
}
