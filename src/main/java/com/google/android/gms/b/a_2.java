/*
 * Binder interface under the IObjectWrapper descriptor. The nested a_3 registers itself under that
 * descriptor, and its static a turns an IBinder into an a_2.
 */
package com.google.android.gms.b;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ayc;

public interface a_2 extends IInterface {
    class a_3 extends ayc implements com.google.android.gms.b.a_2 {
        public a_3() {
            attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static a_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // A null binder gives null. An a_2 found locally in this process is returned as it is,
            // and any other binder is wrapped in b.
            return queryLocalInterface instanceof a_2 ? (a_2) queryLocalInterface : new b(binder);
        }
    }
}
