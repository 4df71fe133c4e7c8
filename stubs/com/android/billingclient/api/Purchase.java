// Stand-in for Play Billing (not rebuilt here): see BillingClient.
package com.android.billingclient.api;

public class Purchase {
    private final String purchaseToken;
    private final int purchaseState;

    Purchase(String purchaseToken, int purchaseState) {
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    /**
     * Always false in this stub; Play Billing reports whether the purchase has been acknowledged.
     */
    public boolean isAcknowledged() {
        return false;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }
}
