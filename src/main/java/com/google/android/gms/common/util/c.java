package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.ahn;

public final class c {
    /**
     * True only when the package exists and is stopped; a missing package gives false.
     */
    public static boolean a(Context context, String packageName) {
        boolean result = false;
        try {
            if ((ahn.a(context).a(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                result = true;
            }
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
