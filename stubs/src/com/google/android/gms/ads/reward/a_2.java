// Stand-in for Google Mobile Ads' reward item, under the name the code calls.
package com.google.android.gms.ads.reward;

public interface a_2 {
}
