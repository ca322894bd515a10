/*
 * Robolectric tests that check results of library classes through assertions only. One test
 * installs packages with chosen flags and checks c.a against them. Another passes null, a local
 * a_2.a_3 and a plain Binder to a_2.a_3.a. A third feeds ll maps carrying various request ids and
 * watches pending.h of the li it was built with.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Binder;

import com.google.android.gms.b.a_2;
import com.google.android.gms.b.b;
import com.google.android.gms.common.util.c;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleClassesTest {
    /**
     * Registers a package with the given ApplicationInfo flags in Robolectric's shadow package
     * manager, so code running in the test sees it as installed.
     */
    private static void install(String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void stoppedPackage() {
        Context context = RuntimeEnvironment.getApplication();
        install("com.example.stopped", ApplicationInfo.FLAG_STOPPED);
        install("com.example.running", ApplicationInfo.FLAG_INSTALLED);
        // Expects true only for the package flagged FLAG_STOPPED; the one flagged FLAG_INSTALLED
        // and one never installed both give false.
        assertTrue(c.a(context, "com.example.stopped"));
        assertFalse(c.a(context, "com.example.running"));
        assertFalse(c.a(context, "com.example.missing"));
    }

    @Test
    public void objectWrapperFromBinder() {
        // Three cases: null gives null, an a_2.a_3 instance comes back as itself, and a plain
        // Binder comes back as a b whose asBinder() is that same Binder.
        assertNull(a_2.a_3.a(null));
        a_2.a_3 local = new a_2.a_3();
        assertSame(local, a_2.a_3.a(local));
        Binder remote = new Binder();
        a_2 proxy = a_2.a_3.a(remote);
        assertTrue(proxy instanceof b);
        assertSame(remote, proxy.asBinder());
    }

    @Test
    public void pendingResultCompletesOnceForItsIdentifier() throws Exception {
        li pending = new li("request-7");
        ll handler = new ll(pending);
        // An id that differs from the one li was built with must leave pending.h unfinished.
        handler.a(null, Collections.singletonMap("request_id", "request-8"));
        assertFalse(pending.h.isDone());
        handler.a(null, Collections.singletonMap("request_id", "request-7"));
        lp first = pending.h.get();
        // A repeat of the matching id must not replace the first value: get() still returns the
        // same object.
        handler.a(null, Collections.singletonMap("request_id", "request-7"));
        assertSame(first, pending.h.get());
    }
}
