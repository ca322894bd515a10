/*
 * Supplies list or grid cells that each show one drawable from the resource id array given at
 * construction; TextActivity uses it for its colour swatches. The count is the array length and
 * the item id is the position. Each getView call inflates a fresh spinner2 row instead of reusing
 * convertView, and decodes the resource again.
 */
package jsn.lovephotoframe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class BitmapAdapter extends BaseAdapter {
	Context ctx;
	int[] imageIds;

	public BitmapAdapter(Context applicationContext, int[] imageIds) {
		this.ctx = applicationContext;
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
		LayoutInflater inflater = LayoutInflater.from(ctx);
		View vi = inflater.inflate(R.layout.spinner2, parent, false);
		ImageView image = vi.findViewById(R.id.imageview123);
		// decodeResource builds a full Bitmap from the resource each time a cell is drawn, so the
		// resources must decode as bitmaps rather than other drawable types.
		image.setImageBitmap(BitmapFactory.decodeResource(
				ctx.getResources(), imageIds[position]));
		return vi;
	}
}
