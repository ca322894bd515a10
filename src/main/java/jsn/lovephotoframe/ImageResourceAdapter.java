/*
 * Supplies cells that each show one drawable, set by resource id on the spinner2 ImageView, from
 * the array passed in; TextActivity's shader grid builds a new one for each category. The count is
 * the array length and the item id is the position. That position is also the index the shader
 * click handler reads back from the matching AppData array. Every getView inflates a new row.
 */
package jsn.lovephotoframe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageResourceAdapter extends BaseAdapter {
	Context context;
	int[] imageIds;

	public ImageResourceAdapter(Context context, int[] imageIds) {

		this.context = context;
		this.imageIds = imageIds;

	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View vi = inflater.inflate(R.layout.spinner2, parent, false);
		ImageView icon = vi.findViewById(R.id.imageview123);
		icon.setImageResource(imageIds[position]);
		return vi;
	}

}
