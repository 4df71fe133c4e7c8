/*
 * Shows a second subscription offer activity, opened on the first-failure path of SubScreen11 and
 * SubScreen12. Success stores the VIP flag and finishes. Failure, back and the limited view all go
 * through onBackPressed, which opens SubScreen11 and finishes this screen.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.talvitra.core.purchase.BasePurchaseActivity;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.PrefManager;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;

public class SubScreen31 extends BasePurchaseActivity {

    public String getSubscriptionId() {
        return "3_days_sub";
    }

    public void onPurchaseSuccess() {
        PrefManager.saveVip(this, true);
        finish();
    }

    public void onPurchaseFail() {
        TrackingUtil.trackerScreen(this, "payment_fail");
        onBackPressed();
    }

    public void onBackPressed() {
        // Leaving this screen by back always replaces it with SubScreen11 instead of returning to
        // the previous screen.
        startActivity(new Intent(this, SubScreen11.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    @Override
    public void onCreateActivity(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.subscreen31);
        findViewById(R.id.btnAction).setOnClickListener(v -> requestSubscriptionPurchase());
        findViewById(R.id.limited).setOnClickListener(v -> onBackPressed());
    }
}
