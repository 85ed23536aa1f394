// Stand-in for the Google Mobile Ads SDK's ad request builder.
package com.google.android.gms.ads;

public class d_2 {

    /** Builds the request. */
    public d a() {
        return new d();
    }
}
