package jsn.lovephotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jess.ui.TwoWayGridView;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import applist.AppListServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @BeforeClass
    public static void server() throws Exception {
        AppListServer.start(new File("stubs/applist"), AppListServer.PORT);
    }

    @Test
    public void startFetchesTheList() throws Exception {
        Splash1 splash = Robolectric.setupActivity(Splash1.class);
        TwoWayGridView grid = splash.findViewById(R.id.gridview11);
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals(3, Splash1.moreApps.size());
    }
}
