// Stand-in for Google Mobile Ads' ad request, under the name the code calls; the ad service is not rebuilt.
package com.google.android.gms.ads;

public class c_2 {
    /** The request builder. */
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
