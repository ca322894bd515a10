/*
 * Turns a list of image file paths into cells of the given layout. Each cell's img_creation view
 * gets its file decoded at a reduced size.
 */
package jsn.lovephotoframe;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each saved picture, by its path, in the given layout.
 */
public class GridAdapter extends ArrayAdapter<String> {
    private final int layout;

    public GridAdapter(Context context, int layout, ArrayList<String> paths) {
        super(context, layout, paths);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when the list offers one, so inflating happens only for new
        // cells.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Keeps one pixel in four along each side, so a 40-pixel-wide file gives a 10-pixel-wide
        // thumbnail; the file is decoded again on every call.
        options.inSampleSize = 4;
        ((ImageView) view.findViewById(R.id.img_creation)).setImageBitmap(BitmapFactory.decodeFile(getItem(position), options));
        return view;
    }
}
