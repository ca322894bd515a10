// Stand-in for the colour picker library's colour-selected listener, under the name the code calls.
package com.a.a;

public interface d {
    void a(int selectedColor);
}
