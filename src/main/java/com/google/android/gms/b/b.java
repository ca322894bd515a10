/*
 * Built by a_3.a for binders with no local a_2. It passes the binder and the IObjectWrapper
 * descriptor to ayb.
 */
package com.google.android.gms.b;

import android.os.IBinder;

import com.google.android.gms.internal.ayb;

public final class b extends ayb implements a_2 {
    b(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
