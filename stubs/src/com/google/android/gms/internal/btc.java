// Stand-in for a Google Play services internal: a marker annotation.
package com.google.android.gms.internal;

public @interface btc {
}
