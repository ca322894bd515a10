/*
 * Robolectric tests for the My Creation gallery and the share screen. Both screens are driven
 * through AppConfig's static fields and through image files written into the app's folder on
 * external storage. setUp creates that folder and clears the selected bitmap and the saved path,
 * so each test starts with no chosen picture. NATIVE graphics mode gives real bitmaps, so
 * thumbnail widths and drawables can be checked.
 */
package jsn.lovephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {
    File folder;

    @Before
    public void setUp() {
        // The same folder the editor saves into, so MyCreationActivity lists whatever is written
        // here.
        folder = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
        folder.mkdirs();
        // These fields are static and outlive each test, so without this reset one test's choice
        // would carry into the next.
        AppConfig.selectedBitmap = null;
        AppConfig.defaultPath = null;
    }

    /**
     * Writes a solid-colour 40 by 20 image under the given name in the folder.
     */
    private File picture(String name) throws Exception {
        File file = new File(folder, name);
        EditorTest.writePhoto(file, 40, 20);
        return file;
    }

    @Test
    public void listsSavedPicturesAndSharesATappedOne() throws Exception {
        File first = picture("a.jpg");
        picture("b.jpg");
        // A subfolder must not be listed; the count of 2 checks that.
        new File(folder, "sub").mkdirs();
        MyCreationActivity creations = Robolectric.setupActivity(MyCreationActivity.class);
        Gallery gallery = creations.findViewById(R.id.grv_mycreation);
        assertEquals(2, gallery.getAdapter().getCount());
        assertEquals(View.GONE, creations.findViewById(R.id.img_mycreation).getVisibility());
        // The test does not rely on listing order and looks up which index holds a.jpg.
        int index = gallery.getAdapter().getItem(0).equals(first.getPath()) ? 0 : 1;
        View cell = gallery.getAdapter().getView(index, null, gallery);
        // GridAdapter decodes with inSampleSize 4, so the 40-pixel-wide file yields a
        // 10-pixel-wide thumbnail.
        assertEquals(40 / 4, ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.img_creation)).getDrawable()).getBitmap().getWidth());

        // A tap must open Share_activity and store the tapped path and its full-size 40-pixel
        // bitmap in AppConfig.
        gallery.performItemClick(cell, index, index);
        assertEquals(Share_activity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
        assertEquals(first.getPath(), AppConfig.selectedPath);
        assertEquals(40, AppConfig.selectedBitmap.getWidth());

        ActivityController<Share_activity> share = Robolectric.buildActivity(Share_activity.class).setup();
        assertEquals(first.getPath(), ((TextView) share.get().findViewById(R.id.text_path)).getText().toString());
        // The share screen is built with no extras, so the path comes from AppConfig; recreate()
        // checks that it survives the activity being rebuilt.
        assertEquals(first.getPath(), ((TextView) share.recreate().get().findViewById(R.id.text_path)).getText().toString());
        assertNotNull(((ImageView) share.get().findViewById(R.id.imgphoto)).getDrawable());

        // The back button finishes the gallery.
        creations.findViewById(R.id.imgback_creation).performClick();
        assertTrue(creations.isFinishing());
    }

    @Test
    public void noPicturesShowThePlaceholder() {
        // With an empty folder the adapter has no items and the placeholder image becomes visible.
        MyCreationActivity creations = Robolectric.setupActivity(MyCreationActivity.class);
        assertEquals(0, ((Gallery) creations.findViewById(R.id.grv_mycreation)).getAdapter().getCount());
        assertEquals(View.VISIBLE, creations.findViewById(R.id.img_mycreation).getVisibility());
    }

    @Test
    public void sendsTheJustSavedPictureToInstalledAppsOnly() throws Exception {
        // Setting defaultPath makes the share screen show and send the just-saved picture.
        AppConfig.defaultPath = picture("saved.jpg").getPath();
        Uri stream = Uri.fromFile(new File(AppConfig.defaultPath));
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Each row holds the label used in the toast, the package, the activity that takes the
        // share, and the resource name of the share button.
        String[][] apps = {{"Facebook", "com.facebook.katana", "com.facebook.composer.ShareHandler", "img_fb"},
                {"Twitter", "com.twitter.android", "com.twitter.composer.ComposerActivity", "img_twitter"},
                {"Instagram", "com.instagram.android", "com.instagram.share.ShareHandlerActivity", "img_instagram"}};
        Share_activity share = Robolectric.setupActivity(Share_activity.class);
        assertEquals(AppConfig.defaultPath, ((TextView) share.findViewById(R.id.text_path)).getText().toString());
        for (String[] app : apps) {
            // The button id is looked up by name because the table holds it as a string.
            View button = share.findViewById(share.getResources().getIdentifier(app[3], "id", share.getPackageName()));
            button.performClick();
            // Before the app is installed, a tap only shows a toast and starts nothing.
            assertEquals(app[0] + " is not installed...", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(share).getNextStartedActivity());

            ComponentName handler = new ComponentName(app[1], app[2]);
            packages.addActivityIfNotPresent(handler);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addDataType("image/*");
            packages.addIntentFilterForActivity(handler, filter);
            button.performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(handler, sent.getComponent());
            assertEquals(stream, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // More sends ACTION_SEND with the same stream; its target component is not checked.
        share.findViewById(R.id.img_more).performClick();
        Intent more = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, more.getAction());
        assertEquals(stream, more.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backAndHomeCloseAndLeavingClearsTheSelection() throws Exception {
        AppConfig.defaultPath = picture("saved.jpg").getPath();
        Share_activity share = Robolectric.setupActivity(Share_activity.class);
        // Home finishes the share screen.
        share.findViewById(R.id.img_home).performClick();
        assertTrue(share.isFinishing());
        // A selection is set here so the later destroy has something to clear.
        AppConfig.selectedBitmap = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
        AppConfig.selectedPath = "none";
        share = Robolectric.buildActivity(Share_activity.class).setup().get();
        share.findViewById(R.id.imgback_share).performClick();
        assertTrue(share.isFinishing());
        // Destroying a share screen must leave selectedBitmap null.
        Robolectric.buildActivity(Share_activity.class).setup().destroy();
        assertNull(AppConfig.selectedBitmap);
    }
}
