/*
 * Supplies cells that each show one drawable from the given resource id array. The inflater is
 * fetched once from the system service in the constructor and reused by every getView call.
 * getItem and getItemId both return the position, and every call builds a new holder and row
 * without reusing convertView.
 */
package jsn.lovephotoframe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class EmojiAdapter extends BaseAdapter {
	Context context;
	int[] imageIds;
	private LayoutInflater inflater = null;

	public EmojiAdapter(Edit_Activity context, int[] imageIds) {
		this.context = context;
		this.imageIds = imageIds;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The holder lives only as a local inside getView and is never attached to the row as a tag,
	 * so it holds nothing between calls.
	 */
	public class EmojiViewHolder {
		ImageView imageView;

	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmojiViewHolder viewHolder = new EmojiViewHolder();
		View rowView;
		// Inflated with no parent, so the row is not attached here; the AdapterView adds it once
		// getView returns.
		rowView = inflater.inflate(R.layout.emogies_item, null);

		viewHolder.imageView = rowView.findViewById(R.id.ivimg);
		viewHolder.imageView.setImageResource(imageIds[position]);
		return rowView;

	}
}
