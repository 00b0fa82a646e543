/*
 * The 10 preset keyboard themes as a list, with the row of the theme in force highlighted in
 * translucent white.
 */
package com.soldavio.lightkeyboards.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.soldavio.lightkeyboards.R;
import com.soldavio.lightkeyboards.base.Global;

public class PresetThemesListAdapter extends PreviewListAdapter {

	/**
	 * Theme ids are one-based, so row 0 is theme id 1 and this order decides which row matches
	 * each id.
	 */
	private static final int[] previews = { R.drawable.keyboard_1, R.drawable.keyboard_2, R.drawable.keyboard_3,
			R.drawable.keyboard_4, R.drawable.keyboard_5, R.drawable.keyboard_6, R.drawable.keyboard_7,
			R.drawable.keyboard_8, R.drawable.keyboard_9, R.drawable.keyboard_10 };

	public PresetThemesListAdapter(Context context, Global global) {
		super(context, global, previews, R.layout.list_item_preset_theme_chooser, R.id.preset_list_item_preview);
	}

	/**
	 * A custom theme highlights no row here, whatever the theme id holds.
	 */
	@Override
	void showSelection(View row, int position) {
		// the theme in force is highlighted
		boolean selected = !m_global.isCustomTheme() && m_global.getThemeId() == position + 1;
		row.findViewById(R.id.preset_list_item_root).setBackgroundColor(
				selected ? m_context.getResources().getColor(R.color.translucent_white) : Color.TRANSPARENT);
	}
}
