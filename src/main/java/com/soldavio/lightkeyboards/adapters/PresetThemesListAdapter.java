package com.soldavio.lightkeyboards.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.soldavio.lightkeyboards.R;
import com.soldavio.lightkeyboards.base.Global;

public class PresetThemesListAdapter extends BaseAdapter {

	private static final int[] previews = { R.drawable.keyboard_1, R.drawable.keyboard_2, R.drawable.keyboard_3,
			R.drawable.keyboard_4, R.drawable.keyboard_5, R.drawable.keyboard_6, R.drawable.keyboard_7,
			R.drawable.keyboard_8, R.drawable.keyboard_9, R.drawable.keyboard_10 };

	private Context m_context;
	private Global m_global;

	public PresetThemesListAdapter(Context context, Global global) {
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
			convertView = LayoutInflater.from(m_context).inflate(R.layout.list_item_preset_theme_chooser, parent, false);

		((ImageView) convertView.findViewById(R.id.preset_list_item_preview)).setImageResource(previews[position]);

		// the theme in force is highlighted
		boolean selected = !m_global.isCustomTheme() && m_global.getThemeId() == position + 1;
		convertView.findViewById(R.id.preset_list_item_root).setBackgroundColor(
				selected ? m_context.getResources().getColor(R.color.translucent_white) : Color.TRANSPARENT);
		return convertView;
	}
}
