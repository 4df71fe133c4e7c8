/*
 * Drives the subscription screens against BillingClient, whose purchase flow answers unpaid unless
 * setPaidForTest(true) was called, and checks the analytics events logged under the
 * FirebaseAnalytics tag. SubScreen11 is the offer screen: an unpaid purchase leads on to
 * SubScreen31, and a paid one saves the pro state. SubScreen12 counts down a day from the start
 * time stored in the time_count prefs.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.screen.MainActivity;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs.SubScreen11;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs.SubScreen12;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs.SubScreen31;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionTest extends AppTest {
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Each message reads 'event <name> <params>', so token 1 is the name, e.g. 'event
            // payment_fail Bundle[...]' gives payment_fail.
            events.add(item.msg.split(" ")[1]);
        }
        return events;
    }

    @Test
    public void subScreen11OffersARadioPairAndIgnoresBackUntilTheCloseIconShows() {
        SubScreen11 sub = start(SubScreen11.class);
        View trial = sub.findViewById(R.id.free3day);
        View purchase = sub.findViewById(R.id.purchase);
        assertTrue(trial.isSelected());
        click(purchase);
        assertTrue(purchase.isSelected());
        assertFalse(trial.isSelected());
        assertEquals("PURCHASE", text(sub.findViewById(R.id.btnAction), R.id.text));
        click(trial);
        assertFalse(purchase.isSelected());
        assertEquals("FREE TRIAL NOW", text(sub.findViewById(R.id.btnAction), R.id.text));

        // Back is ignored while the close icon is hidden; after pass(10000) the icon shows, and
        // closing logs only its own event.
        sub.onBackPressed();
        assertFalse(sub.isFinishing());
        pass(10000);
        assertEquals(View.VISIBLE, sub.findViewById(R.id.closeIcon).getVisibility());
        click(sub, R.id.closeIcon);
        assertTrue(sub.isFinishing());
        assertEquals(List.of("X_man1_bo1"), events());
    }

    @Test
    public void anUnpaidPurchaseOpensSubScreen31OnceADay() {
        SubScreen11 sub = start(SubScreen11.class);
        click(sub, R.id.btnAction);
        assertEquals(SubScreen31.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(sub.isFinishing());
        // The trial option starts selected, so its event comes first, then payment_fail from the
        // unpaid answer.
        assertEquals(List.of("FreeTrial_man1_bo1", "payment_fail"), events());

        // A second unpaid purchase on the same day finishes without opening SubScreen31 again, and
        // pro stays off.
        sub = start(SubScreen11.class);
        click(sub, R.id.btnAction);
        assertNull(nextStarted());
        assertTrue(sub.isFinishing());
        assertFalse(PrefManager.isPro(app));
    }

    @Test
    public void aPaidPurchaseSavesVipAndCloses() {
        // Set before the click, because launchBillingFlow reads the flag when the flow starts.
        BillingClient.setPaidForTest(true);
        SubScreen11 sub = start(SubScreen11.class);
        click(sub, R.id.btnAction);
        assertTrue(PrefManager.isPro(app));
        assertTrue(sub.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void subScreen12CountsDownADayAndStartsAgainAfterIt() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("time_count", 0);
        long hour = 60 * 60 * 1000;
        // An hour into the day: 24:00:00 minus 1:00:00 is 23:00:00, and the seconds elapsed since
        // then bring it to 22:59:ss.
        prefs.edit().putLong("time", System.currentTimeMillis() - hour).commit();
        MainActivity main = start(MainActivity.class);
        TextView time = ShadowDialog.getLatestDialog().findViewById(R.id.timeText);
        // The countdown text is filled in later, so the test waits for it.
        await(() -> time.getText().length() > 0);
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("22:59:"));
        ShadowDialog.getLatestDialog().dismiss();

        // 25 hours is past a day, so the countdown starts again from a full day, shown as
        // 23:59:ss.
        prefs.edit().putLong("time", System.currentTimeMillis() - 25 * hour).commit();
        // A fresh dialog picks up the new start time without restarting MainActivity.
        SubScreen12 again = new SubScreen12(main);
        again.show();
        TextView restarted = again.findViewById(R.id.timeText);
        await(() -> restarted.getText().length() > 0);
        assertTrue(restarted.getText().toString(), restarted.getText().toString().startsWith("23:59:"));
        again.dismiss();
    }

    @Test
    public void subScreen31LeadsBackToSubScreen11() {
        SubScreen31 sub = start(SubScreen31.class);
        click(sub, R.id.limited);
        assertEquals(SubScreen11.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(sub.isFinishing());
    }
}
