/*
 * Builds each row of a single-choice list from three parallel inputs: the text entries given to
 * ArrayAdapter, an image resource per entry, and the index of the entry to show checked. getView
 * inflates a new row on every call and marks only the row whose position equals that index.
 */
package com.obvatra.CustomPrefer.ImageWidgetListImage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.obvatra.G3.R;

/**
 * Rows of the background dialog: each entry's image and text, the checked entry marked.
 */
public class ImageWidgetArrayAdapter extends ArrayAdapter<CharSequence> {
	private final int layout;
	/**
	 * Indexed by row position alongside the entries, so it must hold at least as many ids as there
	 * are entries.
	 */
	private final int[] resourceIds;
	private final int index;

	public ImageWidgetArrayAdapter(Context context, int textViewResourceId,
			CharSequence[] objects, int[] ids, int i) {
		super(context, textViewResourceId, objects);
		layout = textViewResourceId;
		resourceIds = ids;
		index = i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		ImageView imageView = (ImageView) row.findViewById(R.id.image_list_item);
		imageView.setImageResource(resourceIds[position]);
		CheckedTextView checkedTextView = (CheckedTextView) row.findViewById(R.id.text_list_item);
		checkedTextView.setText(getItem(position));
		checkedTextView.setChecked(position == index);
		return row;
	}
}
