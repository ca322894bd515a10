/*
 * Exercises Splash1 against the local app-list server. It covers how the fetched list is split
 * between the grid and the rest, the saved list used offline, grid taps, the start button's
 * permission request, the album, rate and privacy links, the delayed refetch when the network
 * returns, and back. setUp serves the list and clears Splash1's static lists before each test.
 * startFetched waits for the grid's adapter to hold items, since the fetch finishes on another
 * thread.
 */
package jsn.lovephotoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.jess.ui.TwoWayGridView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() throws Exception {
        Phone.serveAppList();
    }

    private static Splash1 startFetched() throws Exception {
        Splash1 splash = Robolectric.setupActivity(Splash1.class);
        TwoWayGridView grid = splash.findViewById(R.id.gridview11);
        // The adapter can still be null, offline or before the fetch ends, so it is checked before
        // getCount.
        Phone.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return splash;
    }

    @Test
    public void startShowsNineAppsAndKeepsTheRest() throws Exception {
        Splash1 splash = startFetched();
        // The fetched list is split: nine entries fill the grid and three stay in moreApps. The
        // nine are saved under appListPrefKey and the three under appGridPrefKey.
        assertEquals(9, ((TwoWayGridView) splash.findViewById(R.id.gridview11)).getChildCount());
        assertEquals(3, Splash1.moreApps.size());
        assertEquals(9, Splash1.loadAppList(splash, Splash1.appListPrefKey).size());
        assertEquals(3, Splash1.loadAppList(splash, Splash1.appGridPrefKey).size());
        assertEquals("Privacy Policy", ((android.widget.TextView) splash.findViewById(R.id.txtPrivacy)).getText().toString());
    }

    @Test
    public void offlineShowsTheSavedListOrNothing() throws Exception {
        Phone.network(false);
        TwoWayGridView grid = Robolectric.setupActivity(Splash1.class).findViewById(R.id.gridview11);
        // With no network and nothing saved, the grid gets no adapter at all rather than an empty
        // one.
        assertNull(grid.getAdapter());

        // A saved JSON list of one entry with title and subtitle is enough for an offline start to
        // fill the grid with one cell.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Splash1.appListPrefKey, "[{\"title\":\"Saved\",\"subtitle\":\"market://details?id=saved\"}]").commit();
        grid = Robolectric.setupActivity(Splash1.class).findViewById(R.id.gridview11);
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void gridTapOpensTheAppOnlineOnly() throws Exception {
        Splash1 splash = startFetched();
        TwoWayGridView grid = splash.findViewById(R.id.gridview11);
        // The cell at index 4 must open a VIEW intent on featuredApps.get(4)'s subtitle, so grid
        // order follows list order.
        grid.getChildAt(4).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Splash1.featuredApps.get(4).getSubtitle(), intent.getDataString());

        Phone.network(false);
        grid.getChildAt(4).performClick();
        // Offline, the same tap starts nothing and shows this toast instead.
        assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startOpensFramesOnlyWithPermissions() throws Exception {
        Splash1 splash = Robolectric.setupActivity(Splash1.class);
        splash.findViewById(R.id.ivstart).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The click requests storage read and camera, in that order, with request code 1. The
        // answers are then fed back by hand through onRequestPermissionsResult with that same
        // code.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, request.requestedPermissions);
        splash.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        splash.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        // The start queued by the click is the platform's permission request intent, read from the
        // application's queue.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Phone.nextStarted().getAction());

        // Once both permissions are held, the same click skips the request and opens Main_Activity
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        splash.findViewById(R.id.ivstart).performClick();
        assertEquals(Main_Activity.class.getName(), Phone.nextStarted().getComponent().getClassName());
    }

    @Test
    public void albumRecordsTheOpenAndOpensMyCreation() throws Exception {
        Splash1 splash = Robolectric.setupActivity(Splash1.class);
        splash.findViewById(R.id.ivalbum).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The click stores a count under "album_opens" in the default preferences, starting from
        // 0, so one click reads back as 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(splash).getInt("album_opens", 0));
    }

    @Test
    public void rateAndPrivacyOpenTheirPagesOnline() throws Exception {
        Splash1 splash = Robolectric.setupActivity(Splash1.class);
        splash.findViewById(R.id.rate).performClick();
        assertEquals(AppConfig.rateUrl, shadowOf(splash).getNextStartedActivity().getDataString());
        splash.findViewById(R.id.txtPrivacy).performClick();
        assertEquals(AppConfig.privacyUrl, shadowOf(splash).getNextStartedActivity().getDataString());

        // checkActivities(true) makes a start fail when no activity resolves the intent, which
        // reaches the missing-market-app branch and its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        splash.findViewById(R.id.rate).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        Phone.network(false);
        splash.findViewById(R.id.rate).performClick();
        // Offline, rate and privacy each show their own toast text instead of starting anything.
        assertEquals("No Internet Connection Available", ShadowToast.getTextOfLatestToast());
        splash.findViewById(R.id.txtPrivacy).performClick();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkComingBackFetchesTheListFourSecondsLater() throws Exception {
        Phone.network(false);
        Splash1 splash = Robolectric.setupActivity(Splash1.class);
        Phone.network(true);
        splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // At 3900 ms after the connectivity broadcast the adapter is still null. The next 100 ms
        // reach the four-second mark, after which the fetch runs on another thread and waitFor
        // waits for the nine grid cells.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        TwoWayGridView grid = splash.findViewById(R.id.gridview11);
        assertNull(grid.getAdapter());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Phone.waitFor(() -> grid.getChildCount() == 9);
    }

    @Test
    public void backOpensTheExitScreen() throws Exception {
        Splash1 splash = Robolectric.setupActivity(Splash1.class);
        splash.onBackPressed();
        assertEquals(Exit_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Back starts Exit_Activity while the splash stays open beneath it.
        assertTrue(!splash.isFinishing());
    }
}
