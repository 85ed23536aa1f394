// Stand-in for the Google Mobile Ads SDK's ad request, as d_2 builds it.
package com.google.android.gms.ads;

public class d {
}
