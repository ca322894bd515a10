/*
 * Declares one getter, getVideoController, that returns a bed instance.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.internal.bed;

public interface l {
    bed getVideoController();
}
