// Stand-in for the TwoWayGridView library's adapter view: shows every view of its adapter in a grid
// and reports a tap on one to its listener.
package com.jess.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridLayout;

public abstract class TwoWayAdapterView<T extends Adapter> extends GridLayout {
    public interface OnItemClickListener {
        void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
    }

    private T adapter;
    private OnItemClickListener listener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public TwoWayAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getAdapter() {
        return adapter;
    }

    public void setAdapter(T adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        populate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void populate() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Every change rebuilds all children with no view to reuse, unlike the library's grid,
            // which recycles views scrolled out of sight.
            final View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(TwoWayAdapterView.this, child, position, adapter.getItemId(position));
                    }
                }
            });
            // Columns share the width evenly.
            LayoutParams params = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
            params.width = 0;
            addView(child, params);
        }
    }
}
