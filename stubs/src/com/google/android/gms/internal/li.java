// Stand-in for a Google Play services internal: a pending request waiting for the result with its identifier.
package com.google.android.gms.internal;

import java.util.concurrent.CompletableFuture;

public class li {
    final Object e = new Object();
    final String f;
    final a<lp> h = new a<lp>();

    public li(String requestId) {
        this.f = requestId;
    }

    /** The pending result. */
    static final class a<T> extends CompletableFuture<T> {
        void b(T value) {
            complete(value);
        }
    }
}
