/*
 * Shows a full-screen subscription offer as a dialog and reports how it ended through the
 * OnDismiss listener. Purchase success stores the VIP flag. Failure logs an event and notifies the
 * listener. Each path sets code before dismiss, so the dismiss listener registered in
 * onCreateDialog passes on the final outcome. The listener must be set before the dialog can fail
 * or close.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.talvitra.core.purchase.BasePurchaseDialog;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.PrefManager;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;

public class PurchaseDialog21 extends BasePurchaseDialog {
    // 0 = purchased, 1 = purchase failed, 2 = closed without purchase
    int code = 2;
    /**
     * Must be assigned before the dialog is shown, since onPurchaseFail and the dismiss listener
     * call it without a null check.
     */
    public OnDismiss listener;

    @Override
    public void onPurchaseSuccess() {
        PrefManager.saveVip(context, true);
        code = 0;
        dismiss();
    }

    @Override
    public void onPurchaseFail() {
        TrackingUtil.trackerScreen(getContext(), "payment_fail");
        listener.onPurchaseFail();
        // Set before dismiss so the dismiss listener reports 1 rather than the default 2.
        code = 1;
        dismiss();
    }

    @Override
    public boolean dismissOnBack() {
        TrackingUtil.trackerScreen(getContext(), "Back_man1_bo2");

        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sublayout21;
    }

    @Override
    public boolean cancelOnTouch() {
        return true;
    }

    @Override
    public void onCreateDialog() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.btnAction).setOnClickListener(v -> requestSubscriptionPurchase((Activity) context));
        setOnDismissListener(dialog -> {
            listener.onDismiss(code);
        });
    }

    public PurchaseDialog21(@NonNull Context context) {
        super(context);
    }

    @Override
    public String getSubscriptionId() {
        return "3_days_sub";
    }

    public interface OnDismiss{
        void onDismiss(int code);
        void onPurchaseFail();
    }
}
