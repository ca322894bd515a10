// Stand-in for Google Mobile Ads' ad size, under the name the code calls.
package com.google.android.gms.ads;

public final class d {
    /** The smart banner size. */
    public static final d g = new d();
}
