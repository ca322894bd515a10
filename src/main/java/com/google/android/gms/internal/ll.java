/*
 * Locks on the parent's e field, builds lp(-2, map), and passes it to h.b only when h.isDone() is
 * false and its h() equals the parent's f.
 */
package com.google.android.gms.internal;

import java.util.Map;

final class ll implements bkl {
    private li a;

    ll(li parent) {
        this.a = parent;
    }

    public final void a(tu source, Map<String, String> map) {
        synchronized (this.a.e) {
            if (!this.a.h.isDone()) {
                lp result = new lp(-2, map);
                if (this.a.f.equals(result.h())) {
                    this.a.h.b(result);
                }
            }
        }
    }
}
