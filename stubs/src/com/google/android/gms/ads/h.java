// Stand-in for Google Mobile Ads' interstitial, under the name the code calls: no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    public h(Context context) {
    }

    public void a(String adUnitId) {
    }

    /** Loads an ad for the request; none ever loads here. */
    public void a(c_2 request) {
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void b() {
    }
}
