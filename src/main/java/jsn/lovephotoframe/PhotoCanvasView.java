/*
 * Shows one bitmap through a Matrix. Each resize resets the matrix to fit the whole photo,
 * centred, and touch moves then add translation and scaling on top. Between events the handler
 * keeps the centroid and mean spread of the fingers. Moving the centroid pans the photo, and
 * changing the spread zooms about that centre.
 */
package jsn.lovephotoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the photo fitted into its area, under the frame; one finger moves it and two fingers scale
 * it.
 */
public class PhotoCanvasView extends View {
    private final Bitmap photo;
    private final Matrix matrix = new Matrix();
    private float lastX, lastY, lastSpan;

    public PhotoCanvasView(Context context, Bitmap photo) {
        super(context);
        this.photo = photo;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each size change recomputes the fit and discards any pan or zoom done so far. For
        // example, a 200 by 100 photo in a 400 by 600 view is scaled by 2 to 400 by 200 and
        // shifted down 200 to sit in the middle.
        if (photo != null) {
            matrix.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (photo != null) {
            canvas.drawBitmap(photo, matrix, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A finger that goes up no longer counts, so the others go on from where they are.
        int up = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        float x = 0, y = 0, span = 0;
        // Centroid of the fingers still down: fingers at x 100 and 140 give 120.
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != up) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        x /= count;
        y /= count;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != up) {
                // Mean distance from the centroid: fingers at 100 and 140 are each 20 away, so the
                // span is 20.
                span += (float) Math.hypot(event.getX(i) - x, event.getY(i) - y) / count;
            }
        }
        // Only moves change the matrix; DOWN, POINTER_DOWN and POINTER_UP just record the new
        // centroid and span, so adding or lifting a finger causes no jump.
        if (action == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            // Scaling needs two fingers and an earlier nonzero span; going from span 20 to 30
            // scales by 1.5 about the current centroid.
            if (count > 1 && lastSpan > 0) {
                matrix.postScale(span / lastSpan, span / lastSpan, x, y);
            }
            invalidate();
        }
        // Stored after every event, so the next move is measured from here.
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }
}
