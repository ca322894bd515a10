/*
 * Drives Main_Activity, the frame picker, under Robolectric. It checks that each of twenty
 * thumbnails shows its frame drawable and starts Edit_Activity carrying its number, that the ad
 * banner appears only with a network, and that both the system back and the back image finish the
 * screen.
 */
package jsn.lovephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {
    @Test
    public void eachFrameOpensTheEditorWithItsNumber() {
        Main_Activity main = Robolectric.setupActivity(Main_Activity.class);
        // Ids and drawables are looked up by name, so thumbnail n must be id "i"+n and show
        // drawable "f"+n. For example, n = 7 expects id i7 showing f7 and an intent whose "pass"
        // extra is 7. The default 0 of getIntExtra can never match, since n starts at 1.
        for (int n = 1; n <= 20; n++) {
            int id = main.getResources().getIdentifier("i" + n, "id", main.getPackageName());
            ImageView thumbnail = main.findViewById(id);
            int frame = main.getResources().getIdentifier("f" + n, "drawable", main.getPackageName());
            assertEquals(frame, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
            thumbnail.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Edit_Activity.class.getName(), intent.getComponent().getClassName());
            assertEquals(n, intent.getIntExtra("pass", 0));
        }
    }

    @Test
    public void bannerOnlyOnline() {
        RelativeLayout banner = Robolectric.setupActivity(Main_Activity.class).findViewById(R.id.adViewContainer_Banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        Phone.network(false);
        // Turning the network off affects only activities created afterwards, so a fresh activity
        // is set up before the banner is read again.
        banner = Robolectric.setupActivity(Main_Activity.class).findViewById(R.id.adViewContainer_Banner);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void backAndTheBackImageClose() {
        Main_Activity main = Robolectric.setupActivity(Main_Activity.class);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        main = Robolectric.setupActivity(Main_Activity.class);
        main.findViewById(R.id.back).performClick();
        assertTrue(main.isFinishing());
    }
}
