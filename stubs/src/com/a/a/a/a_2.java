// Stand-in for the colour picker library's button listener, under the name the code calls.
package com.a.a.a;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
