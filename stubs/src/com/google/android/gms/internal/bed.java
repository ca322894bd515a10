// Stand-in for a Google Play services internal: the video controller type.
package com.google.android.gms.internal;

public class bed {
}
