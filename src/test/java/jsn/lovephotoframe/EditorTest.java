/*
 * Robolectric tests for Edit_Activity covering each path a user can take. A photo comes either
 * from a fake gallery provider or from a camera capture; the tests move and scale it by touch,
 * place, drag and delete stickers, and save the framed picture. Each test builds the editor with a
 * frame number in the pass extra. It then drives the editor with clicks, activity results and
 * MotionEvents, and draws views into bitmaps to read pixels. Every photo is solid PHOTO green, so
 * a green pixel means the photo shows there and any other colour means frame or empty space.
 */
package jsn.lovephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Colour of every test photo; pixel checks compare against it.
     */
    static final int PHOTO = Color.GREEN;
    /**
     * Read by the Gallery provider, which Robolectric creates itself; setUp points it at a new
     * file for each test.
     */
    static File photo;

    /** The phone's gallery: a content Uri with a "_data" column, which opens the image. */
    public static class Gallery extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the Uri and arguments and returns one row whose _data column is the test photo's
         * path.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{photo.getPath()});
            return cursor;
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the same file read-only for any Uri, so reading by path and reading by stream
            // both see this photo.
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Writes do nothing and report null or 0 rows.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The editor needs the camera feature; noCameraSaysSoAndCloses switches it off to test the
        // other path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        photo = File.createTempFile("photo", ".png");
        // A 2:1 photo, 200 by 100, which photoMovesAndScalesByTouch relies on.
        writePhoto(photo, 200, 100);
    }

    /**
     * Writes a solid PHOTO-coloured PNG of the given size; CreationsTest uses it too.
     */
    static void writePhoto(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static Edit_Activity editor(int frame) {
        // The pass extra picks the frame; galleryPhotoShowsUnderTheFrame checks that 1 gives
        // drawable f1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Edit_Activity.class).putExtra("pass", frame);
        return Robolectric.buildActivity(Edit_Activity.class, intent).setup().get();
    }

    static Edit_Activity editorWithGalleryPhoto() {
        Robolectric.buildContentProvider(Gallery.class).create("media.test");
        Edit_Activity edit = editor(1);
        // The gallery button must start an ACTION_PICK for result; replying RESULT_OK with the
        // content Uri plays the user's choice.
        edit.findViewById(R.id.ivgallary).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media.test/1")));
        // The photo view is laid out only after the looper runs, and its width and height are zero
        // before that.
        idle();
        return edit;
    }

    /** Runs what the main looper has queued, the layout of new views among it. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap draw(View view) {
        // The view must be laid out first, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A touch event with one pointer for each x, y pair. */
    static boolean touch(View view, int action, long time, float... xy) {
        // Reads xy as x0, y0, x1, y1, so four floats give two pointers with ids 0 and 1; an odd
        // trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time is 0 and event time is as given; StickerManager times double taps from the
        // event time.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void galleryPhotoShowsUnderTheFrame() {
        Edit_Activity edit = editorWithGalleryPhoto();
        ViewGroup photoArea = edit.findViewById(R.id.rlchange);
        assertTrue(photoArea.getChildAt(0) instanceof PhotoCanvasView);
        Bitmap picture = draw(edit.findViewById(R.id.rlsave));
        // The centre pixel must be the photo, and a corner pixel must equal the frame image's own
        // pixel there.
        assertEquals(PHOTO, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        assertEquals(draw(edit.findViewById(R.id.ivupimg)).getPixel(3, 3), picture.getPixel(3, 3));
        assertNotEquals(PHOTO, picture.getPixel(3, 3));
        assertEquals(R.drawable.f1, shadowOf(((ImageView) edit.findViewById(R.id.ivupimg)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cancelledPickLeavesThePhotoArea() {
        Edit_Activity edit = editor(2);
        edit.findViewById(R.id.ivgallary).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick leaves rlchange with no children.
        assertEquals(0, ((ViewGroup) edit.findViewById(R.id.rlchange)).getChildCount());
    }

    @Test
    public void cameraPhotoShowsUnderTheFrame() throws Exception {
        Edit_Activity edit = editor(3);
        edit.findViewById(R.id.ivcamera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(edit).getNextStartedActivityForResult();
        // The capture intent carries an output Uri. The test writes an 800 by 400 file there and
        // reports RESULT_OK with no data, so the editor can only read the photo from that file.
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra("output");
        writePhoto(new File(output.getPath()), 800, 400);
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idle();
        Bitmap picture = draw(edit.findViewById(R.id.rlsave));
        assertEquals(PHOTO, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    @Test
    public void noCameraSaysSoAndCloses() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        // The editor must show the toast and finish during setup.
        Edit_Activity edit = editor(1);
        assertEquals("Sorry! Your device doesn't support camera", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void photoMovesAndScalesByTouch() {
        Edit_Activity edit = editorWithGalleryPhoto();
        View canvas = ((ViewGroup) edit.findViewById(R.id.rlchange)).getChildAt(0);
        // Centre of the canvas in view pixels.
        int cx = canvas.getWidth() / 2, cy = canvas.getHeight() / 2;
        // The 2:1 photo fills the width, so a point a little above the band is empty.
        int above = cy - canvas.getWidth() / 4 - 10;
        // The photo band runs from cy minus width/4 to cy plus width/4, and above lies 10 pixels
        // outside it.
        assertNotEquals(PHOTO, draw(canvas).getPixel(cx, above));
        touch(canvas, MotionEvent.ACTION_DOWN, 0, cx, cy);
        // Dragging the centroid up 20 pixels moves the band up 20. Its top lands on above minus
        // 10, and a point 5 pixels inside the old bottom is now 15 below the new one.
        touch(canvas, MotionEvent.ACTION_MOVE, 10, cx, cy - 20);
        touch(canvas, MotionEvent.ACTION_UP, 20, cx, cy - 20);
        assertEquals(PHOTO, draw(canvas).getPixel(cx, above - 10));
        assertNotEquals(PHOTO, draw(canvas).getPixel(cx, cy + canvas.getWidth() / 4 - 5));

        // A fresh gesture; DOWN and POINTER_DOWN only record centroid and span.
        touch(canvas, MotionEvent.ACTION_DOWN, 30, cx, cy);
        // Pointer index 1 goes down at cx plus 10: centroid cx plus 5, span 5.
        touch(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, cx, cy, cx + 10, cy);
        // The fingers move to cx minus 20 and cx plus 30, giving the same centroid and a span of
        // 25, so the photo scales by 5 about that point and the band reaches past cy plus width/4
        // plus 20.
        touch(canvas, MotionEvent.ACTION_MOVE, 50, cx - 20, cy, cx + 30, cy);
        assertEquals(PHOTO, draw(canvas).getPixel(cx, cy + canvas.getWidth() / 4 + 20));
    }

    @Test
    public void stickerIsAddedMovedAndDeletedOnlyOnYes() {
        Edit_Activity edit = editor(1);
        ViewGroup layer = edit.findViewById(R.id.txt);
        // The sticker button opens a dialog whose grid has one cell per AppConfig.stickerResIds
        // entry.
        edit.findViewById(R.id.ivsticker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView stickers = dialog.findViewById(R.id.gvlist);
        assertEquals(AppConfig.stickerResIds.length, stickers.getAdapter().getCount());
        // Tapping position 2 adds a single ImageView showing stickerResIds[2] to the txt layer.
        stickers.performItemClick(null, 2, 2);
        assertEquals(1, layer.getChildCount());
        ImageView sticker = (ImageView) layer.getChildAt(0);
        assertEquals(AppConfig.stickerResIds[2], shadowOf(sticker.getDrawable()).getCreatedFromResId());

        // A DOWN at 10, 10 and a move to 40, 30 give translation 30, 20, since StickerManager
        // keeps the grab offset.
        touch(sticker, MotionEvent.ACTION_DOWN, 0, 10, 10);
        touch(sticker, MotionEvent.ACTION_MOVE, 100, 40, 30);
        assertEquals(30f, sticker.getTranslationX(), 0.01f);
        assertEquals(20f, sticker.getTranslationY(), 0.01f);

        // With the positive answer the sticker stays, and with the negative one it is removed;
        // times 1000 and 2000 keep each tap pair apart from the earlier touches.
        doubleTapAnswer(sticker, DialogInterface.BUTTON_POSITIVE, 1000);
        assertEquals(1, layer.getChildCount());
        doubleTapAnswer(sticker, DialogInterface.BUTTON_NEGATIVE, 2000);
        assertEquals(0, layer.getChildCount());
    }

    /** Double-taps the view and answers the delete dialog with the button. */
    static void doubleTapAnswer(View view, int button, long time) {
        // Down, up, down within 100 ms, inside the platform's double-tap timeout; the second DOWN
        // triggers the delete dialog.
        touch(view, MotionEvent.ACTION_DOWN, time, 5, 5);
        touch(view, MotionEvent.ACTION_UP, time + 50, 5, 5);
        touch(view, MotionEvent.ACTION_DOWN, time + 100, 5, 5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to Delete ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Lets any work posted by the button run before the caller counts the layer's children.
        idle();
    }

    @Test
    public void doneSavesThePictureAnnouncesItAndSharesIt() throws Exception {
        Edit_Activity edit = editorWithGalleryPhoto();
        // Done must save into folderName on external storage, set AppConfig.defaultPath, broadcast
        // a media scan of the file and open Share_activity.
        edit.findViewById(R.id.ivdone).performClick();
        File saved = new File(AppConfig.defaultPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConfig.folderName), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(PHOTO, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        // The corner is not photo colour, so the saved file holds the framed picture and not the
        // bare photo.
        assertNotEquals(PHOTO, picture.getPixel(3, 3));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        assertEquals(Share_activity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedSaveSaysSoAndStays() throws Exception {
        Edit_Activity edit = editorWithGalleryPhoto();
        // A plain file where the folder should be makes the save fail.
        new File(Environment.getExternalStorageDirectory(), AppConfig.folderName).createNewFile();
        edit.findViewById(R.id.ivdone).performClick();
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
        // A failed save must broadcast no media scan.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }
}
