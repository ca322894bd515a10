/*
 * Lets the tests play the phone's part. serveAppList starts the local app-list server and empties
 * Splash1's static lists. network fakes the mobile connection in Robolectric's
 * ConnectivityManager. waitFor pumps the main looper while other threads finish, and nextStarted
 * reads the application's queue of started activities.
 */
package jsn.lovephotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import applist.AppListServer;

/** What the tests do as the phone: the network, the app-list server, waiting for other threads. */
class Phone {
    static void serveAppList() throws Exception {
        AppListServer.start(new File("stubs/applist"), AppListServer.PORT);
        // Splash1's lists are static and outlive any activity, so clearing them keeps one test's
        // fetch from carrying into the next.
        Splash1.featuredApps.clear();
        Splash1.moreApps.clear();
    }

    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // Off still registers a disconnected mobile entry but leaves no active network, so code
        // asking for the active network sees none.
        shadowOf(cm).setActiveNetworkInfo(on ? mobile : null);
    }

    /** Runs the main looper until done holds, while other threads work; fails after ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of a 50 ms sleep followed by draining the main looper, so
        // callbacks posted from other threads get run. The condition is tested before each round,
        // so one that already holds returns at once.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop also ends after its last round, so the condition is checked once more to tell
        // success from timeout.
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static Intent nextStarted() {
        // Each call takes the next queued start, so repeated calls return successive intents.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
