/*
 * Serves a fixed array of drawable ids. getView inflates the subclass's row layout, sets the
 * preview image from the array, then calls showSelection, which each subclass uses to mark its
 * row.
 */
package com.soldavio.lightkeyboards.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.soldavio.lightkeyboards.base.Global;

/* A list of previews, each in a row that shows whether it is the choice in force */
abstract class PreviewListAdapter extends BaseAdapter {

	protected Context m_context;
	protected Global m_global;
	private int[] previews;
	private int row_layout;
	private int preview_id;

	PreviewListAdapter(Context context, Global global, int[] previews, int rowLayout, int previewId) {
		m_context = context;
		m_global = global;
		this.previews = previews;
		row_layout = rowLayout;
		preview_id = previewId;
	}

	abstract void showSelection(View row, int position);

	@Override
	public int getCount() {
		return previews.length;
	}

	@Override
	public Object getItem(int position) {
		// The drawable id, boxed as an Integer.
		return previews[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep what an earlier position set, so the image is set every time and
		// showSelection runs on each bind.
		if (convertView == null)
			convertView = LayoutInflater.from(m_context).inflate(row_layout, parent, false);

		((ImageView) convertView.findViewById(preview_id)).setImageResource(previews[position]);
		showSelection(convertView, position);
		return convertView;
	}
}
