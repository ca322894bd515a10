// Stand-in for the colour picker library's picker view, under the name the code calls: a row of
// hues, of which a tap chooses one.
package com.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class c_2 extends View {
    /** The wheel types. */
    public enum a_2 {
        FLOWER
    }

    private final Paint paint = new Paint();
    int density;
    public int color;
    public d listener;

    public c_2(Context context, int density, int color) {
        super(context);
        this.density = density;
        this.color = color;
        setMinimumHeight(120);
    }

    /** The colour of cell i of the row. */
    int colorAt(int i) {
        return Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / density;
        for (int i = 0; i < density; i++) {
            paint.setColor(colorAt(i));
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight() * 0.7f, paint);
        }
        paint.setColor(color);
        canvas.drawRect(0, getHeight() * 0.75f, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int i = (int) (event.getX() * density / Math.max(1, getWidth()));
        color = colorAt(Math.max(0, Math.min(density - 1, i)));
        if (listener != null) {
            listener.a(color);
        }
        invalidate();
        return true;
    }
}
