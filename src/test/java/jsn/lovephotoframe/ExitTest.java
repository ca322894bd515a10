/*
 * Robolectric tests for Exit_Activity: its grid of other apps and its yes, no and back handling.
 * The grid is filled from Splash1's list or, in one test, from a JSON array saved in preferences.
 * setUp calls Phone.serveAppList before each test, and Phone.waitFor blocks until a condition
 * holds.
 */
package jsn.lovephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    @Before
    public void setUp() throws Exception {
        Phone.serveAppList();
    }

    /**
     * Measures and lays out the grid at 480 by 800 so getChildAt returns cells; a GridView has no
     * children before layout.
     */
    private static GridView grid(Exit_Activity exit) throws Exception {
        GridView grid = exit.findViewById(R.id.list_exit);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    @Test
    public void showsTheOtherAppsAndOpensATappedOne() throws Exception {
        // Starting Splash1 fills Splash1.moreApps, and the test waits until it holds three
        // entries.
        Robolectric.setupActivity(Splash1.class);
        Phone.waitFor(() -> Splash1.moreApps.size() == 3);
        Exit_Activity exit = Robolectric.setupActivity(Exit_Activity.class);
        GridView grid = grid(exit);
        assertEquals(3, grid.getAdapter().getCount());
        View cell = grid.getChildAt(1);
        // Cell 1 shows the title of entry 1; once its icon has loaded, a tap opens ACTION_VIEW on
        // that entry's subtitle.
        assertEquals(Splash1.moreApps.get(1).getTitle(), ((TextView) cell.findViewById(R.id.appname)).getText().toString());
        Phone.waitFor(() -> ((ImageView) cell.findViewById(R.id.appicon)).getDrawable() != null);
        grid.performItemClick(cell, 1, 1);
        Intent intent = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Splash1.moreApps.get(1).getSubtitle(), intent.getDataString());

        // btnmore opens the note of entry 0.
        exit.findViewById(R.id.btnmore).performClick();
        assertEquals(Splash1.moreApps.get(0).getNote(), shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutTheLiveListShowsTheSavedOne() throws Exception {
        // Splash1 is not started in this test; this array under Splash1.appGridPrefKey fills the
        // grid, and an entry with no subtitle is still listed.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Splash1.appGridPrefKey, "[{\"title\":\"Saved\"},{\"title\":\"Kept\",\"subtitle\":\"market://details?id=kept\"}]").commit();
        Exit_Activity exit = Robolectric.setupActivity(Exit_Activity.class);
        GridView grid = grid(exit);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("market://details?id=kept", shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void yesQuitsNoReturnsAndBackStays() {
        Exit_Activity exit = Robolectric.setupActivity(Exit_Activity.class);
        // Back is ignored and the activity keeps running.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        // No starts Splash1 and finishes.
        exit.findViewById(R.id.btnno).performClick();
        assertEquals(Splash1.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        exit = Robolectric.setupActivity(Exit_Activity.class);
        // Yes finishes the activity.
        exit.findViewById(R.id.btnyes).performClick();
        assertTrue(exit.isFinishing());
    }
}
