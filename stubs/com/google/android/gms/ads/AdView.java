// Stand-in for the Google Mobile Ads SDK's banner view (no ads are served here).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner for the request; the stand-in only logs it. */
    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner requested");
    }
}
