// Stand-in for the colour picker library's dialog builder, under the names the code calls: a dialog
// with a row of hues, whose "ok" button hands the colour chosen in it to its listener.
package com.a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.a.a.c_2;
import com.a.a.d;

public class b {
    private final AlertDialog.Builder builder;
    private int color;
    private int density = 8;
    private d listener;
    private c_2 picker;

    private b(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static b a(Context context) {
        return new b(context);
    }

    public b a(String title) {
        builder.setTitle(title);
        return this;
    }

    public b a(int initialColor) {
        color = initialColor;
        return this;
    }

    public b a(c_2.a_2 wheelType) {
        return this;
    }

    public b b(int density) {
        this.density = density;
        return this;
    }

    public b a(d listener) {
        this.listener = listener;
        return this;
    }

    public b a(String text, final a_2 listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.a(dialog, picker.color, new Integer[]{picker.color});
            }
        });
        return this;
    }

    public b a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog a() {
        picker = new c_2(builder.getContext(), density, color);
        picker.listener = listener;
        builder.setView(picker);
        return builder.create();
    }
}
