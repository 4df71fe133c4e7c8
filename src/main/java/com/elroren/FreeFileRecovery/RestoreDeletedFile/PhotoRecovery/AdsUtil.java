/*
 * Builds ad views for screens: loadBanner creates a banner, requests an ad and places it in a
 * given container whose visibility follows the load result. setupInterAdmob only configures an
 * interstitial and leaves loading it to the caller.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsUtil {
    public static void loadBanner(Context context, final ViewGroup container, String adUnitId, AdSize size){
        AdView adView = new AdView(context);
        adView.setAdSize(size);
        adView.setAdUnitId(adUnitId);
        // The container is hidden when loading fails and shown when it succeeds, so an empty slot
        // takes no space when no ad arrives.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("LoadAdsBanner","Fail "+errorCode);
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Clears any earlier banner, so repeated calls leave only one AdView in the container.
        container.removeAllViewsInLayout();
        container.addView(adView);
    }
    /**
     * The returned ad has no request yet, so the caller must load it before it can be shown.
     */
    public static InterstitialAd setupInterAdmob(Context context, String place, AdListener ads){
        InterstitialAd ad  = new InterstitialAd(context);
        ad.setAdUnitId(place);
        ad.setAdListener(ads);
        return ad;
    }
}
