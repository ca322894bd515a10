/*
 * Runs the app's launcher activity once as a JUnit test and records what it first shows. main
 * starts the local app-list server on stubs/applist, runs the test through JUnitCore, prints any
 * failure traces and exits with 0 or 1. start resolves the launcher activity from the package
 * manager's launch intent and pumps the main looper until the grid has items and every app icon
 * has a drawable. It then renders the decor view into target/start.png and prints each visible,
 * non-empty text.
 */
package jsn.lovephotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import applist.AppListServer;

/**
 * Starts the app as a phone would, with Robolectric as Android: the launcher activity of the
 * manifest, network on, a camera present. Draws the first screen into target/start.png and prints
 * its texts. Run with: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    public static void main(String[] args) throws Exception {
        // The server is up before the test runs, so the activity's app-list fetch can reach it.
        AppListServer.start(new File("stubs/applist"), AppListServer.PORT);
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A camera is declared before the launch, so any check for the camera feature finds one.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launcher entry, so the test follows whichever
        // activity is declared there without naming it.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        // The app-list fetch and the icons run on other threads and post back to the main looper.
        Phone.waitFor(() -> {
            for (View view : views(root, new ArrayList<View>())) {
                // An icon view still without a drawable means its image has not arrived, so
                // waiting goes on; waitFor fails after about ten seconds.
                if (view.getId() == R.id.appicon && ((ImageView) view).getDrawable() == null) {
                    return false;
                }
            }
            return ((ViewGroup) activity.findViewById(R.id.gridview11)).getChildCount() > 0;
        });
        // Lets the window's enter transition finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The bitmap takes the decor view's laid-out size, and draw renders through the native
        // graphics mode set on the class.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (target/start.png)");
        for (View view : views(root, new ArrayList<View>())) {
            // isShown skips texts inside hidden parents, and empty texts are skipped, so only the
            // words on screen are printed.
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
        }
    }

    /**
     * Walks the tree depth first, parent before children, appending each view to into and
     * returning that same list. A root with two leaf children yields three entries, root first.
     */
    private static List<View> views(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
