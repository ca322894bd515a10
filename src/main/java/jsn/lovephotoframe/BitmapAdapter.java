package jsn.lovephotoframe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Decodes each drawable into a new Bitmap every time a cell is shown, with no caching or view
 * reuse.
 */
public class BitmapAdapter extends BaseAdapter {
	Context ctx;
	int[] listnames;

	/**
	 * The ids must be drawable resources; getView decodes them with BitmapFactory.
	 */
	public BitmapAdapter(Context applicationContext, int[] flags) {
		this.ctx = applicationContext;
		this.listnames = flags;
	}

	@Override
	public int getCount() {
		return listnames.length;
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
		ImageView caver1 = (ImageView) vi.findViewById(R.id.imageview123);
		// decodeResource returns null for a non-bitmap resource, which leaves the cell empty.
		caver1.setImageBitmap(BitmapFactory.decodeResource(
				ctx.getResources(), listnames[position]));
		return vi;
	}
}
