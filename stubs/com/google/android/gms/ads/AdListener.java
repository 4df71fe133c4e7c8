// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): what an ad tells its owner.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
