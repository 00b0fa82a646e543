/*
 * Lists the preset keyboard themes through PresetThemesListAdapter. A tap stores the chosen theme
 * on the shared Global object and marks the theme as not custom. The tapped row gets a translucent
 * white background, and the previous preset row loses its highlight if it is on screen. A banner
 * ad is requested on each resume, and once it loads the list container is moved to sit above it.
 */
package com.soldavio.lightkeyboards.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.soldavio.lightkeyboards.R;
import com.soldavio.lightkeyboards.adapters.PresetThemesListAdapter;
import com.soldavio.lightkeyboards.base.ActivityBase;
import com.soldavio.lightkeyboards.base.Global;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PresetThemesActivity extends ActivityBase implements
		AdapterView.OnItemClickListener {

	private Context m_context;
	private ImageButton btn_back;
	private Global m_global;
	private ListView listView_themes_list;
	private PresetThemesListAdapter list_adapter;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preset_theme_chooser);

		m_context = this;
		m_global = (Global) getApplication();

		btn_back = findViewById(R.id.preset_theme_btn_back);
		btn_back.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		list_adapter = new PresetThemesListAdapter(m_context, m_global);
		listView_themes_list = findViewById(R.id.preset_theme_list);
		listView_themes_list.setAdapter(list_adapter);
		listView_themes_list.setOnItemClickListener(this);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

		// Theme ids are one-based while list positions are zero-based, so the previous theme sits
		// at position id minus one. Only rows on screen exist as child views: with first visible
		// position 3 and previous theme 5, child index 1 matches because 3 + 1 equals 5 - 1. When
		// a custom theme was active no preset row is highlighted, so the loop is skipped.
		if (m_global.isCustomTheme() == false) {
			int prev_selected_theme = m_global.getThemeId();
			int ChildCount = parent.getChildCount();
			int first = parent.getFirstVisiblePosition();
			for (int i = 0; i < ChildCount; i++) {
				if (first + i == prev_selected_theme - 1)
					parent.getChildAt(i)
							.findViewById(R.id.preset_list_item_root)
							.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		// Converts back to a one-based id, so position 2 is stored as theme 3.
		m_global.setThemeId(position + 1);
		m_global.setIsCustomTheme(false);
		view.findViewById(R.id.preset_list_item_root).setBackgroundColor(
				getResources().getColor(R.color.translucent_white));
		showMessage("Your new keyboard theme has been set.");
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkIfKeyboardIsActive(m_context);
		// Ads
		adView = findViewById(R.id.activity_preset_theme_chooser_adView);
		// A fresh request and listener are attached every time the screen resumes.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				{

					final RelativeLayout rl = findViewById(R.id.choose_keyboard_relative_layout);
					RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rl.getLayoutParams();
					// Clearing ALIGN_PARENT_BOTTOM and anchoring the container ABOVE the ad view
					// keeps the list from being covered by the loaded banner.
					lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
					lp1.addRule(RelativeLayout.ABOVE,
							R.id.activity_preset_theme_chooser_adView);
					rl.setLayoutParams(lp1);
					super.onAdLoaded();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// If no ad arrives the banner is hidden and the container keeps its bottom
				// alignment.
				adView.setVisibility(View.GONE);
			}
		});
	}
}
