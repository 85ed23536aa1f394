// Stand-in for the Google Mobile Ads SDK's interstitial ad: loading always succeeds and showing
// only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class f {
    private String adUnitId;
    private a_2 listener;
    private boolean loaded;

    public f(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener that hears when the ad has loaded. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad; the listener hears of it later on the main thread. */
    public void a(d request) {
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    /** Whether an ad has loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void b() {
        Log.i("Interstitial", "showing " + adUnitId);
    }
}
