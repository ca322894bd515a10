// Stand-in for Google Mobile Ads' banner view, under the name the code calls: no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class e extends View {
    public e(Context context) {
        super(context);
        // No ad ever loads, so the view takes no room.
        setVisibility(GONE);
    }

    public void setAdSize(d size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad for the request; none ever loads here. */
    public void a(c_2 request) {
    }
}
