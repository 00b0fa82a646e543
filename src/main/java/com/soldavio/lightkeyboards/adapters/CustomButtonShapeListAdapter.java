/*
 * The 25 key shapes as a list; a row's checkbox image shows checked when a custom theme is on and
 * the stored shape matches the row.
 */
package com.soldavio.lightkeyboards.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.soldavio.lightkeyboards.R;
import com.soldavio.lightkeyboards.base.Global;

public class CustomButtonShapeListAdapter extends PreviewListAdapter {

	private static final int[] previews = { R.drawable.key_1, R.drawable.key_2, R.drawable.key_3, R.drawable.key_4,
			R.drawable.key_5, R.drawable.key_6, R.drawable.key_7, R.drawable.key_8, R.drawable.key_9,
			R.drawable.key_10, R.drawable.key_11, R.drawable.key_12, R.drawable.key_13, R.drawable.key_14,
			R.drawable.key_15, R.drawable.key_16, R.drawable.key_17, R.drawable.key_18, R.drawable.key_19,
			R.drawable.key_20, R.drawable.key_21, R.drawable.key_22, R.drawable.key_23, R.drawable.key_24,
			R.drawable.key_25 };

	public CustomButtonShapeListAdapter(Context context, Global global) {
		super(context, global, previews, R.layout.list_items_custom_button_shape, R.id.custom_button_list_preview);
	}

	/**
	 * Shapes are stored one-based, so row 4 matches shape 5; a value outside 1 to 25 other than
	 * -100, or a non-custom theme, checks no box.
	 */
	@Override
	void showSelection(View row, int position) {
		// -100: a custom theme without a shape set has the first one
		int shape = m_global.getSelectedCustomButtonShape();
		boolean selected = m_global.isCustomTheme() && (shape == position + 1 || (shape == -100 && position == 0));
		((ImageView) row.findViewById(R.id.custom_button_list_checkbox)).setImageResource(
				selected ? R.drawable.checkbox_clicked : R.drawable.checkbox);
	}
}
