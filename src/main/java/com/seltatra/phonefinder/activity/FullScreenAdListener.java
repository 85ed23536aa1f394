/*
 * Listens for the interstitial ad built in PhoneFinderActivity.setupAds and shows it full screen
 * as soon as it finishes loading; a failed load does nothing, so no ad appears.
 */
package com.seltatra.phonefinder.activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class FullScreenAdListener extends AdListener {
    final PhoneFinderActivity activity;
    private final InterstitialAd interstitial;

    FullScreenAdListener(PhoneFinderActivity activity, InterstitialAd interstitial) {
        this.activity = activity;
        this.interstitial = interstitial;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLoaded() {
        // Guards against a null constructor argument. show() runs only when isLoaded() reports true.
        if (this.interstitial != null && this.interstitial.isLoaded()) {
            this.interstitial.show();
        }
    }
}
