// Stand-in for Google Mobile Ads' rewarded video ad, under the name the code calls: no ad ever loads.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.c_2;

public class b {
    public void a(c listener) {
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void b() {
    }

    public void a(String adUnitId, c_2 request) {
    }

    /** Pause. */
    public void a(Context context) {
    }

    /** Resume. */
    public void b(Context context) {
    }
}
