/*
 * Shows a full-screen dialog offering the 3_days_sub subscription and reports no outcome back to
 * the caller. Tapping the action button logs a tracking event and starts the purchase flow on the
 * hosting Activity. Success stores the VIP flag, and both success and failure dismiss the dialog.
 * Outside touches do not cancel it, while back does.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.talvitra.core.purchase.BasePurchaseDialog;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.PrefManager;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;

public class PurchaseDialog22 extends BasePurchaseDialog {
    @Override
    public void onPurchaseSuccess() {
        PrefManager.saveVip(context, true);
        dismiss();
    }

    @Override
    public void onPurchaseFail() {
        TrackingUtil.trackerScreen(getContext(), "payment_fail");
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.sublayout22;
    }

    @Override
    public boolean cancelOnTouch() {
        return false;
    }

    @Override
    public boolean dismissOnBack() {
        return true;
    }

    @Override
    public void onCreateDialog() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.btnAction).setOnClickListener(v -> {
            TrackingUtil.trackerScreen(context, "FreeTrial_man2_bo2");
            // The cast requires the dialog to have been built with an Activity context; any other
            // Context fails here with a ClassCastException.
            requestSubscriptionPurchase((Activity) context);
        });
    }

    public PurchaseDialog22(@NonNull Context context) {
        super(context);
    }

    @Override
    public String getSubscriptionId() {
        return "3_days_sub";
    }
}
