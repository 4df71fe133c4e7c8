/*
 * Shows a full-screen subscription dialog with a countdown to the end of a 24-hour window whose
 * start is stored in SharedPreferences, so it survives reopening. onCreateDialog fixes the window
 * start, then a Timer refreshes the text every 50 ms by posting to the UI thread. dismiss cancels
 * that Timer, so dismiss must only run after onCreateDialog has created it. Success stores the VIP
 * flag and dismisses; failure logs an event and, only the first time, opens SubScreen31 and
 * dismisses.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvitra.core.purchase.BasePurchaseDialog;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.PrefManager;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class SubScreen12 extends BasePurchaseDialog {
    SharedPreferences sharedPreferences;
    TextView timeText;
    Timer timer;
    long timePrevious;

    public void onPurchaseSuccess() {
        PrefManager.saveVip(context, true);
        dismiss();
    }

    public void onPurchaseFail() {
        TrackingUtil.trackerScreen(context, "payment_fail");

        if (!PrefManager.getFirstOpen(context)) {
            PrefManager.saveFirstOpen(context, true);
            context.startActivity(new Intent(context, SubScreen31.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            dismiss();
        }

    }

    /**
     * Formats a duration as hours:minutes:seconds followed by millis % 60, with hours not wrapped,
     * so 90,061,000 ms gives 25:01:01:40.
     */
    public static String convert(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long min = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        long sec = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        long mi = TimeUnit.MILLISECONDS.toMillis(millis) % 60;
        return String.format(Locale.US, "%02d:%02d:%02d:%02d", hours, min, sec, mi);
    }

    public void dismiss() {
        timer.cancel();
        super.dismiss();
    }

    @Override
    public void onCreateDialog() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sharedPreferences = context.getSharedPreferences("time_count", Context.MODE_PRIVATE);
        findViewById(R.id.btnAction).setOnClickListener(v -> requestSubscriptionPurchase((Activity) context));
        final long timestamp = System.currentTimeMillis();
        timeText = findViewById(R.id.timeText);
        // -1 marks that no start has been saved yet; commit writes synchronously, so the getLong
        // below reads the saved start.
        if (sharedPreferences.getLong("time", -1) == -1) {
            sharedPreferences.edit().putLong("time", timestamp).commit();
        }
        timePrevious = sharedPreferences.getLong("time", timestamp);
        // Restart the countdown once a full day has passed
        if (timestamp - timePrevious > 24 * 60 * 60 * 1000) {
            sharedPreferences.edit().putLong("time", timestamp).commit();
            timePrevious = sharedPreferences.getLong("time", timestamp);
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // The TimerTask runs on the Timer's background thread, so the text update is
                // posted to the view's UI thread.
                timeText.post(() -> {
                    // Remaining time is 86,400,000 ms minus the time since the stored start; for
                    // example, a start one hour ago leaves 82,800,000 ms and shows 23:00:00:00.
                    long millis = 24 * 60 * 60 * 1000 - (System.currentTimeMillis() - timePrevious);
                    timeText.setText(convert(millis));
                });
            }
        }, 0, 50);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sublayout12;
    }

    @Override
    public boolean cancelOnTouch() {
        return false;
    }

    @Override
    public boolean dismissOnBack() {
        return true;
    }

    public SubScreen12(@NonNull Context context) {
        super(context);
    }

    @Override
    public String getSubscriptionId() {
        return "3_days_sub";
    }
}
