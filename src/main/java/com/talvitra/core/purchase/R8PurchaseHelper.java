/*
 * Wraps the Play Billing client to buy one subscription and reports purchase results to a
 * Listener. The constructor opens the billing connection. Once setup finishes, it looks up the
 * details for the given subscription id asynchronously and caches them.
 * requestSubscriptionPurchase can launch the purchase flow only after that lookup has filled the
 * cache. Results arrive through onPurchasesUpdated, which acknowledges completed purchases and
 * calls onPurchaseSuccess or onPurchaseFail, and destroy closes the connection.
 */
package com.talvitra.core.purchase;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;

public final class R8PurchaseHelper implements PurchasesUpdatedListener {
    private BillingClient billingClient;

    /**
     * Set to true when setup finishes and to false when the service disconnects.
     */
    private boolean isServiceConnected = false;

    /**
     * Stays null until the details query returns at least one entry, and stays null for good when
     * subId is null or empty.
     */
    private SkuDetails subscriptionSku;

    private Listener listener;
    private Context context;

    public R8PurchaseHelper(@NonNull Context context, @NonNull Listener listener, @Nullable final String subId) {
        this.context = context;
        this.listener = listener;
        // Pending purchases are enabled, so a purchase can arrive in a pending state, and such
        // purchases are not counted as completed below.
        billingClient = BillingClient.newBuilder(context).
                enablePendingPurchases().
                setListener(this).
                build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                isServiceConnected = true;
                if (subId != null && !subId.isEmpty()) {
                    SkuDetailsParams params = SkuDetailsParams.newBuilder()
                            .setType(BillingClient.SkuType.SUBS)
                            .setSkusList(Collections.singletonList(subId))
                            .build();
                    billingClient.querySkuDetailsAsync(params, (result, detailsList) -> {
                        // Only the first returned entry is kept, matching the single id that was
                        // requested.
                        if (detailsList != null && detailsList.size() > 0) {
                            subscriptionSku = detailsList.get(0);
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                isServiceConnected = false;
            }
        });
    }

    /**
     * Acknowledges a purchased item that is not yet acknowledged. An item that is already
     * acknowledged or not yet purchased is left alone, and the acknowledge result is ignored.
     */
    private void checkPurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(params, result -> {
            });
        }
    }

    /**
     * Returns true when at least one entry is in the PURCHASED state, acknowledging each such
     * entry along the way. For example, a list holding one pending and one purchased item gives
     * true and acknowledges only the second. A null or empty list gives false.
     */
    private boolean hasCompletedPurchase(@Nullable List<Purchase> purchases) {
        boolean purchased = false;
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    checkPurchase(purchase);
                    purchased = true;
                }
            }
        }
        return purchased;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // OK counts as success only when there is a completed purchase. Canceled, error, not
        // owned, disconnected and timeout codes call onPurchaseFail. Already owned and unavailable
        // only show a toast, with no listener call, and any other code does nothing.
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK: {
                if (hasCompletedPurchase(purchases)) {
                    listener.onPurchaseSuccess();
                } else {
                    listener.onPurchaseFail();
                }
            }
            break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                listener.onPurchaseFail();
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Toast.makeText(context, "Item already owned", Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                Toast.makeText(context, "Item unavailable", Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.ERROR:
                listener.onPurchaseFail();
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED: {
                listener.onPurchaseFail();
            }
            break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                listener.onPurchaseFail();
                break;
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT: {
                listener.onPurchaseFail();
            }
            break;
        }
    }

    /**
     * Needs the cached subscription details. Before the lookup finishes, or if it found nothing,
     * it shows an error toast instead of launching the flow.
     */
    public void requestSubscriptionPurchase(Activity context) {
        if (subscriptionSku != null) {
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(subscriptionSku)
                    .build();
            billingClient.launchBillingFlow(context, flowParams);
        } else {
            Toast.makeText(context, "Sorry, some error occurred. Please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ends the connection only when the client is ready, so a client that never connected is left
     * as it is.
     */
    public void destroy() {
        if (billingClient.isReady())
            billingClient.endConnection();
    }

    /**
     * Purchase outcome callbacks, delivered from onPurchasesUpdated.
     */
    public interface Listener {
        void onPurchaseSuccess();

        void onPurchaseFail();
    }
}
