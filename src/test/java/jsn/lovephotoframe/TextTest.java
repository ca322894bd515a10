/*
 * Tests TextActivity, the text tool opened from Edit_Activity's text button. Typing updates a
 * LetterSpacingTextView preview, and the font list, colour grid, texture sets and seek bars
 * restyle it. Save hands the text back to the editor's text layer as a movable image. setUp
 * declares a camera, gets an Edit_Activity from EditorTest.editor(1), clicks ivtext and builds
 * TextActivity from the intent that click queued, so each test works with a live editor and text
 * screen.
 */
package jsn.lovephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {
    Edit_Activity edit;
    TextActivity text;
    LetterSpacingTextView preview;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        edit = EditorTest.editor(1);
        edit.findViewById(R.id.ivtext).performClick();
        Intent intent = shadowOf(edit).getNextStartedActivity();
        text = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
        preview = text.findViewById(R.id.txtPreview);
    }

    private void type(String words) {
        ((EditText) text.findViewById(R.id.txtContent)).setText(words);
        // Idling the main looper runs anything posted by the text change before the preview is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the hue at the given share of the picker's width, then "ok". */
    private static int pickColour(float share) {
        // The latest dialog is the picker opened by the click before the call. Laying it out 300
        // wide gives the touch a known position.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View picker = shadowOf(dialog).getView();
        picker.layout(0, 0, 300, 120);
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300 * share, 30, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected colour assumes a row of twelve hues, where a tap at share s hits cell
        // (int)(12*s) with hue 360*cell/12. Share 0.5 taps x = 150, cell 6, hue 180; share 0.25
        // taps x = 75, cell 3, hue 90.
        return Color.HSVToColor(new float[]{360f * (int) (12 * share) / 12, 1f, 1f});
    }

    @Test
    public void typingFontsAndColoursChangeThePreview() {
        type("Love You");
        assertEquals("Love You", preview.getText().toString());
        LetterSpacingTextView fromLayout = new LetterSpacingTextView(text, Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Ab").build());
        assertEquals("Ab", fromLayout.getText().toString());
        // Built from "Ab", the view reads back "Ab", yet its length() is 3, so length() does not
        // count just the visible characters.
        assertEquals(3, fromLayout.length());

        Typeface before = preview.getTypeface();
        ListView fonts = text.findViewById(R.id.lstFonts1);
        // There are fourteen fonts; choosing position 13, the last one, must change the preview's
        // typeface.
        assertEquals(14, fonts.getAdapter().getCount());
        fonts.performItemClick(null, 13, 13);
        assertNotEquals(before, preview.getTypeface());

        GridView colours = text.findViewById(R.id.gridview_color);
        colours.performItemClick(null, 3, 3);
        assertEquals(Color.parseColor("#FA3C4C"), preview.getCurrentTextColor());
        // Colour cell 3 gives a fixed colour, while cell 8 opens the picker, whose chosen hue
        // becomes the text colour.
        colours.performItemClick(null, 8, 8);
        assertEquals(pickColour(0.5f), preview.getCurrentTextColor());
    }

    @Test
    public void texturesSetTheSetOnShow() {
        GridView textures = text.findViewById(R.id.gridview_shader);
        int[][] sets = {AppData.candyShaders, AppData.metalShaders, AppData.textShaders};
        int[] buttons = {R.id.candy, R.id.metal, R.id.text};
        // Each button loads its own texture set, checked by adapter count. The shader is cleared
        // before each tap, so a non-null shader proves that tap set it.
        for (int i = 0; i < 3; i++) {
            text.findViewById(buttons[i]).performClick();
            assertEquals(sets[i].length, textures.getAdapter().getCount());
            preview.getPaint().setShader(null);
            textures.performItemClick(null, 1, 1);
            assertNotNull(preview.getPaint().getShader());
        }
        GridView colours = text.findViewById(R.id.gridview_color);
        colours.performItemClick(null, 0, 0);
        // A plain colour, whether from the grid or through the picker, removes any texture shader.
        assertNull(preview.getPaint().getShader());
        textures.performItemClick(null, 1, 1);
        colours.performItemClick(null, 8, 8);
        pickColour(0.5f);
        assertNull(preview.getPaint().getShader());
    }

    @Test
    public void barsSetSpacingSizeAndShadow() {
        type("ab");
        ((SeekBar) text.findViewById(R.id.seekbar1)).setProgress(9);
        shadowOf(Looper.getMainLooper()).idle();
        // The spacing lives in spans on the laid-out text, so it is read from the layout; progress
        // 9 gives a scale of 1.
        ScaleXSpan spacer = ((Spanned) preview.getLayout().getText()).getSpans(0, 3, ScaleXSpan.class)[0];
        assertEquals(1f, spacer.getScaleX(), 0.001f);
        ((SeekBar) text.findViewById(R.id.sb_size)).setProgress(30);
        // Size progress 30 must give 40 sp, converted to pixels with the display metrics.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, text.getResources().getDisplayMetrics()), preview.getTextSize(), 0.01f);
        ((SeekBar) text.findViewById(R.id.shadowx)).setProgress(7);
        ((SeekBar) text.findViewById(R.id.shadowy)).setProgress(3);
        ((SeekBar) text.findViewById(R.id.shadowblur)).setProgress(5);
        // The blur, x and y bars map straight to the shadow's radius 5, dx 7 and dy 3.
        assertEquals(5f, preview.getShadowRadius(), 0.01f);
        assertEquals(7f, preview.getShadowDx(), 0.01f);
        assertEquals(3f, preview.getShadowDy(), 0.01f);
        text.findViewById(R.id.shadowcolor).performClick();
        // The shadow colour button opens the same picker, here tapped at a quarter of its width.
        assertEquals(pickColour(0.25f), preview.getShadowColor());
    }

    @Test
    public void saveHandsTheTextToTheEditorLayerAsASticker() {
        type("Forever");
        text.findViewById(R.id.btnSave).performClick();
        assertTrue(text.isFinishing());
        ViewGroup layer = edit.findViewById(R.id.txt);
        assertEquals(1, layer.getChildCount());
        ImageView image = (ImageView) layer.getChildAt(0);
        // The saved image's drawable is as wide as the preview, so the text is rendered at preview
        // size.
        assertEquals(preview.getWidth(), image.getDrawable().getIntrinsicWidth());
        EditorTest.touch(image, MotionEvent.ACTION_DOWN, 0, 10, 10);
        EditorTest.touch(image, MotionEvent.ACTION_MOVE, 100, 25, 10);
        // Moving the touch from x 10 to x 25 shifts the image by 15, and a double tap answered
        // with the negative button removes it from the layer.
        assertEquals(15f, image.getTranslationX(), 0.01f);
        EditorTest.doubleTapAnswer(image, DialogInterface.BUTTON_NEGATIVE, 1000);
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void blankTextOnlyCloses() {
        // Text made only of spaces counts as blank: save closes the screen without adding anything
        // to the layer.
        type("   ");
        text.findViewById(R.id.btnSave).performClick();
        assertTrue(text.isFinishing());
        assertEquals(0, ((ViewGroup) edit.findViewById(R.id.txt)).getChildCount());
    }
}
