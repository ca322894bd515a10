// Stand-in for a Google Play services internal: the web view that sends messages.
package com.google.android.gms.internal;

public interface tu {
}
