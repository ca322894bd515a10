/*
 * Holds a Bundle created with each instance, two boolean flags behind final setters and getters,
 * and a View returned by d(). The View-taking methods and e() do nothing here, so any behaviour
 * comes from subclasses.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.btc;

@btc
public class f {
    protected Bundle c = new Bundle();
    protected boolean a;
    protected boolean b;
    protected View d;

    public void a(View view) {
    }

    public final void a(boolean value) {
        this.a = value;
    }

    public final boolean a() {
        return a;
    }

    public void b(View view) {
    }

    public final void b(boolean value) {
        this.b = value;
    }

    public final boolean b() {
        return b;
    }

    public final Bundle c() {
        return this.c;
    }

    public void c(View view) {
    }

    public View d() {
        return d;
    }

    public void e() {
    }
}
