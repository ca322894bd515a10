// Stand-in for Facebook Audience Network's interstitial: no ad ever loads, so nothing is shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void loadAd() {
    }

    public void show() {
    }

    public void destroy() {
    }
}
