// Stand-in for the TwoWayGridView library's grid, over the adapter view stand-in.
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {
    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
