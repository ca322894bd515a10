// Stand-in for Facebook Audience Network's banner view: no ad ever loads, so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        // No ad ever loads, so the view takes no room.
        setVisibility(GONE);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
