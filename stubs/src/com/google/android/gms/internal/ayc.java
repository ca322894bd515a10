// Stand-in for a Google Play services internal: the local binder base of an AIDL interface.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class ayc extends Binder implements IInterface {
    public IBinder asBinder() {
        return this;
    }
}
