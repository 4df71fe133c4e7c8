/*
 * Dialog base that owns a billing helper for one subscription. The helper is built in the
 * constructor with the id from getSubscriptionId and ended when the dialog is dismissed.
 */
package com.talvitra.core.purchase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.talvitra.core.base.BaseDialog;

public abstract class BasePurchaseDialog extends BaseDialog implements R8PurchaseHelper.Listener{
    private R8PurchaseHelper purchaseHelper;

    public BasePurchaseDialog(@NonNull Context context) {
        super(context);
        purchaseHelper = new R8PurchaseHelper(context, this, getSubscriptionId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract String getSubscriptionId();

    /**
     * Takes an Activity because the billing flow must be launched from one, not from the dialog's
     * own context.
     */
    public void requestSubscriptionPurchase(Activity context){
        purchaseHelper.requestSubscriptionPurchase(context);
    }

    /**
     * Dismissing ends the billing connection, so a dismissed instance is not set up to start
     * purchases again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        purchaseHelper.destroy();
    }
}
