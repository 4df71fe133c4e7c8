/*
 * Runs a full-screen subscription screen with two mutually exclusive options, a free trial and a
 * purchase, that only change the action button's label; both lead to the same 3_days_sub purchase
 * request. The close icon appears after ten seconds, and until then back presses are ignored.
 * Success stores the VIP flag. The first failure marks first open and sends the user on to
 * SubScreen31, and every failure then finishes this screen.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvitra.core.purchase.BasePurchaseActivity;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.PrefManager;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.FreeTrialNowBtn;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.IconTextView;

public class SubScreen11 extends BasePurchaseActivity {
    FreeTrialNowBtn actionBtn;
    IconTextView free3dayBtn;
    IconTextView purchaseBtn;
    TextView textCount;

    @Override
    public String getSubscriptionId() {
        return "3_days_sub";
    }

    @Override
    public void onCreateActivity(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.sublayout11);
        free3dayBtn = findViewById(R.id.free3day);
        purchaseBtn = findViewById(R.id.purchase);
        actionBtn = findViewById(R.id.btnAction);

        // The free trial option starts selected, so tapping it first does nothing, and only a tap
        // on purchase swaps the selection and label.
        free3dayBtn.setSelected(true);
        free3dayBtn.setOnClickListener(v -> {
            if (!free3dayBtn.isSelected()) {
                free3dayBtn.setSelected(true);
                purchaseBtn.setSelected(false);
                actionBtn.setText("FREE TRIAL NOW");
            }
        });
        purchaseBtn.setOnClickListener(v -> {
            if (!purchaseBtn.isSelected()) {
                purchaseBtn.setSelected(true);
                free3dayBtn.setSelected(false);
                actionBtn.setText("PURCHASE");
            }
        });
        textCount = findViewById(R.id.textCount);
        findViewById(R.id.closeIcon).setOnClickListener(v -> {
            TrackingUtil.trackerScreen(this, "X_man1_bo1");
            onBackPressed();
        });
        actionBtn.setOnClickListener(v -> {
            TrackingUtil.trackerScreen(this, "FreeTrial_man1_bo1");
            requestSubscriptionPurchase();
        });
        // The close icon only becomes visible after a delay
        Runnable runnable = () -> findViewById(R.id.closeIcon).setVisibility(View.VISIBLE);
        // 10000 ms is ten seconds; the Handler posts to the looper of the thread running
        // onCreateActivity.
        new Handler().postDelayed(runnable, 10000);
    }

    @Override
    public void onPurchaseSuccess() {
        PrefManager.saveVip(this, true);
        finish();
    }

    @Override
    public void onPurchaseFail() {
        TrackingUtil.trackerScreen(this, "payment_fail");
        // Only the first failure opens SubScreen31, because the flag is saved before the launch
        // and later failures skip this block.
        if (!PrefManager.getFirstOpen(this)) {
            PrefManager.saveFirstOpen(this, true);
            startActivity(new Intent(this, SubScreen31.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back only closes the screen once the close icon is visible; before that the press is
        // dropped, since super is never called.
        if (findViewById(R.id.closeIcon).getVisibility() == View.VISIBLE) {
            finish();
        }
    }
}
