/*
 * The 15 keyboard background pictures as a list. A row gets a translucent white background when a
 * custom theme is on, its background type is 1 and the stored list index equals the row position.
 */
package com.soldavio.lightkeyboards.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.soldavio.lightkeyboards.R;
import com.soldavio.lightkeyboards.base.Global;

public class CustomBackgroundImageListAdapter extends PreviewListAdapter {

	/**
	 * Indexes are zero-based and compared straight with the stored index, so reordering this array
	 * changes which picture counts as chosen.
	 */
	private static final int[] previews = { R.drawable.keyboard_bg_image_1, R.drawable.keyboard_bg_image_2,
			R.drawable.keyboard_bg_image_3, R.drawable.keyboard_bg_image_4, R.drawable.keyboard_bg_image_5,
			R.drawable.keyboard_bg_image_6, R.drawable.keyboard_bg_image_7, R.drawable.keyboard_bg_image_8,
			R.drawable.keyboard_bg_image_9, R.drawable.keyboard_bg_image_10, R.drawable.keyboard_bg_image_11,
			R.drawable.keyboard_bg_image_12, R.drawable.keyboard_bg_image_13, R.drawable.keyboard_bg_image_14,
			R.drawable.keyboard_bg_image_15 };

	public CustomBackgroundImageListAdapter(Context context, Global global) {
		super(context, global, previews, R.layout.list_item_custom_background_image, R.id.custom_background_list_preview);
	}

	@Override
	void showSelection(View row, int position) {
		// background type 1 is a picture from this list
		boolean selected = m_global.isCustomTheme() && m_global.getCustomBackgroundType() == 1
				&& m_global.getCustomeThemesBackgroundFromList() == position;
		// Both colours are set because a recycled row may still show another position's highlight.
		row.findViewById(R.id.custom_background_list_root).setBackgroundColor(
				selected ? m_context.getResources().getColor(R.color.translucent_white) : Color.TRANSPARENT);
	}
}
