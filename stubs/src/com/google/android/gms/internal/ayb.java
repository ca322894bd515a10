// Stand-in for a Google Play services internal: the proxy base of an AIDL interface over a remote binder.
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.IInterface;

public class ayb implements IInterface {
    private final IBinder a;

    protected ayb(IBinder remote, String descriptor) {
        this.a = remote;
    }

    public IBinder asBinder() {
        return a;
    }
}
