// Stand-in for Google Mobile Ads' entry point, under the name the code calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.b;

public class i {
    /** The rewarded video ad of this context. */
    public static b a(Context context) {
        return new b();
    }
}
