// Stand-in for Play Billing (not rebuilt here): see BillingClient.
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
