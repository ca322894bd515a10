// Stand-in for a Google Play services internal: a wrapper over the context's package manager.
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ahn {
    private final Context b;

    private ahn(Context context) {
        this.b = context;
    }

    public static ahn a(Context context) {
        return new ahn(context);
    }

    /** The application info of an installed package. */
    public ApplicationInfo a(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return b.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
