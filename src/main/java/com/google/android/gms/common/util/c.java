package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.ahn;

public final class c {
    /**
     * True only when the package exists and flag bit 2097152 is set in its application flags; a
     * missing package gives false.
     */
    public static boolean a(Context context, String packageName) {
        boolean result = false;
        "com.google.android.gms".equals(packageName);
        try {
            if ((ahn.a(context).a(packageName, 0).flags & 2097152) != 0) {
                result = true;
            }
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
