/*
 * Activity base that owns a billing helper for one subscription. It creates the helper after the
 * subclass's setup hook and ends the helper's connection on destroy.
 */
package com.talvitra.core.purchase;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BasePurchaseActivity extends AppCompatActivity implements R8PurchaseHelper.Listener {
    private R8PurchaseHelper purchaseHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hook runs before the helper exists, so requestSubscriptionPurchase must not be
        // called from onCreateActivity. getSubscriptionId runs afterwards and may rely on state
        // set in the hook.
        onCreateActivity(savedInstanceState);
        purchaseHelper = new R8PurchaseHelper(this, this, getSubscriptionId());
    }

    public abstract void onCreateActivity(@Nullable Bundle savedInstanceState);
    public abstract String getSubscriptionId();

    protected void requestSubscriptionPurchase() {
        purchaseHelper.requestSubscriptionPurchase(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        purchaseHelper.destroy();
    }
}
