package com.soldavio.lightkeyboards.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.soldavio.lightkeyboards.R;
import com.soldavio.lightkeyboards.base.Global;

public class CustomButtonShapeListAdapter extends BaseAdapter {

	private static final int[] previews = { R.drawable.key_1, R.drawable.key_2, R.drawable.key_3, R.drawable.key_4,
			R.drawable.key_5, R.drawable.key_6, R.drawable.key_7, R.drawable.key_8, R.drawable.key_9,
			R.drawable.key_10, R.drawable.key_11, R.drawable.key_12, R.drawable.key_13, R.drawable.key_14,
			R.drawable.key_15, R.drawable.key_16, R.drawable.key_17, R.drawable.key_18, R.drawable.key_19,
			R.drawable.key_20, R.drawable.key_21, R.drawable.key_22, R.drawable.key_23, R.drawable.key_24,
			R.drawable.key_25 };

	private Context m_context;
	private Global m_global;

	public CustomButtonShapeListAdapter(Context context, Global global) {
		m_context = context;
		m_global = global;
	}

	@Override
	public int getCount() {
		return previews.length;
	}

	@Override
	public Object getItem(int position) {
		return previews[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(m_context).inflate(R.layout.list_items_custom_button_shape, parent, false);

		((ImageView) convertView.findViewById(R.id.custom_button_list_preview)).setImageResource(previews[position]);

		// -100: a custom theme without a shape set has the first one
		int shape = m_global.getSelectedCustomButtonShape();
		boolean selected = m_global.isCustomTheme() && (shape == position + 1 || (shape == -100 && position == 0));
		((ImageView) convertView.findViewById(R.id.custom_button_list_checkbox)).setImageResource(
				selected ? R.drawable.checkbox_clicked : R.drawable.checkbox);
		return convertView;
	}
}
