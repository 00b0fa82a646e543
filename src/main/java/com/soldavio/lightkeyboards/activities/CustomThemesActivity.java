/*
 * Menu screen for building a custom keyboard theme: its buttons open the background image chooser,
 * the background colour chooser and the button shape chooser, and back closes the screen. A banner
 * ad loads in onCreate; when it loads the content layout moves above it, and when it fails the ad
 * view is hidden. A text field with a bundled font is set up the same way as on the image chooser
 * screen.
 */
package com.soldavio.lightkeyboards.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.soldavio.lightkeyboards.R;
import com.soldavio.lightkeyboards.base.ActivityBase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CustomThemesActivity extends ActivityBase {

	private ImageButton btn_bg_image, btn_bg_colour, btn_button_shape, btn_choose_font, btn_back;
	private RelativeLayout root;
	private EditText edit_test_area;
	AdView adView ;
	
	private static final int PICK_FROM_GEALLERY = 101;

	Context m_context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custome_themes);
		
		m_context=this;

		//Banner Ad
		adView = findViewById(R.id.activity_create_own_keyboard_adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {

		    @Override
		    public void onAdLoaded() {

		        RelativeLayout r2=findViewById(R.id.create_own_keyboard_relative_layout);
		        
		        RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) r2.getLayoutParams();
		        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		        // Clears the parent-bottom rule and anchors the content above the loaded banner so
		        // the two do not overlap.
		        layoutParams.addRule(RelativeLayout.ABOVE, R.id.activity_create_own_keyboard_adView);
		        r2.setLayoutParams(layoutParams);

				super.onAdLoaded();
		    }
			@Override
			public void onAdFailedToLoad(int error_code) {
				
				// GONE removes the ad view from layout; the content kept its bottom alignment
				// because it moves only when an ad loads.
				adView.setVisibility(View.GONE);
				
			}   

		});
		
	

		//Giving focus to root
		root = findViewById(R.id.custom_theme_root);
		// Focus goes to the root so the text field does not start focused.
		root.requestFocus();

		//Initializing views
		edit_test_area = findViewById(R.id.custom_theme_edit_test);
		Typeface type = Typeface.createFromAsset( getAssets(),"fonts/segoepr.ttf");	
		edit_test_area.setTypeface(type);
		edit_test_area.clearFocus();

		btn_bg_image=		findViewById(R.id.custom_theme_btn_background_image);
		btn_bg_colour=		findViewById(R.id.custom_theme_btn_background_colour);
		btn_button_shape=	findViewById(R.id.custom_theme_btn_shape);
		
		btn_back=	findViewById(R.id.custom_theme_btn_back);

		btn_bg_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(CustomThemesActivity.this, CustomBackgroundMainImageChooser.class);
				startActivity(intent);
				
			}
		});
		
		btn_bg_colour.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(CustomThemesActivity.this, CustomBackgroundColourChooser.class);
				startActivity(intent);
				
			}
		});
		
		btn_button_shape.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(CustomThemesActivity.this, CustomButtonShapeChooser.class);
				startActivity(intent);
				
			}
		});
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	@Override
	protected void onResume() {
		// Unlike the sibling screens, this onResume does not call checkIfKeyboardIsActive.
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// finish() runs before the superclass back handling, which also finishes the activity by
		// default.
		finish();
		super.onBackPressed();
	}


	

}
