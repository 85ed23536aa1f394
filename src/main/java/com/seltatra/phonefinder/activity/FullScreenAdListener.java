package com.seltatra.phonefinder.activity;

import com.google.android.gms.ads.f;

/**
 * Holds the interstitial built in setupAds so the callback can reach it.
 */
class FullScreenAdListener extends com.google.android.gms.ads.a_2 {
    final PhoneFinderActivity activity;
    private final f interstitial;

    FullScreenAdListener(PhoneFinderActivity activity2, f interstitial2) {
        this.activity = activity2;
        this.interstitial = interstitial2;
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void a() {
        // Guards against a null constructor argument. b() runs only when a() reports true.
        if (this.interstitial != null && this.interstitial.a()) {
            this.interstitial.b();
        }
    }
}
