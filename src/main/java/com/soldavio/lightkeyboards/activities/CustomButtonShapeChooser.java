/*
 * Shows the available button shapes in a grid filled by CustomButtonShapeListAdapter and saves a
 * tap as the custom theme's button shape in Global. Saved shape numbers are one-based (position +
 * 1), and the stored value -100 is treated as no earlier shape choice. On a tap the previous
 * cell's checkbox is cleared if it is on screen, and the tapped cell's checkbox is set. The tap
 * also sets the theme id to 1000 and marks the theme as custom.
 */
package com.soldavio.lightkeyboards.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soldavio.lightkeyboards.R;
import com.soldavio.lightkeyboards.adapters.CustomButtonShapeListAdapter;
import com.soldavio.lightkeyboards.base.ActivityBase;
import com.soldavio.lightkeyboards.base.Global;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CustomButtonShapeChooser extends ActivityBase implements AdapterView.OnItemClickListener{

	//Listview
	private GridView listView_buttons_list;
	/**
	 * Built with both the context and Global.
	 */
	private CustomButtonShapeListAdapter list_adapter;
	private ImageButton btn_back;
	AdView adView ;
	
	//Helpers
	private Global 	m_global;
	private Context m_context;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_button_shape_chooser);
		
		m_global	=	(Global) getApplication();
		m_context 	=	this;
		
		
		//Back button on click
		btn_back=findViewById(R.id.custom_button_activity_btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		//Setting listview
		list_adapter = new CustomButtonShapeListAdapter(m_context, m_global);
		listView_buttons_list=findViewById(R.id.custom_button_activity_list);
		listView_buttons_list.setAdapter(list_adapter);
		listView_buttons_list.setOnItemClickListener(this);
		
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		//Check if default IME is selected
		checkIfKeyboardIsActive(m_context);
		
		//Banner Ad
		adView = findViewById(R.id.activity_custom_button_shape_chooser_adView);
		
		// Runs in onResume, so every return to this screen sends a new ad request and attaches a
		// new listener.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {

		    @Override
		    public void onAdLoaded() {

		        RelativeLayout r2=findViewById(R.id.custom_button_shape_chooser_relative_layout);
		        
		        RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) r2.getLayoutParams();
		        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		        layoutParams.addRule(RelativeLayout.ABOVE, R.id.activity_custom_button_shape_chooser_adView);
		        r2.setLayoutParams(layoutParams);

		        super.onAdLoaded();
		    }   

		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The grid reuses child views, so child i shows adapter position first + i. Example: first
		// visible position 4 and stored shape 7 give previous position 6, which is child index 2;
		// if that position is scrolled off, no child matches and nothing is cleared.
		if (m_global.isCustomTheme()&& (m_global.getSelectedCustomButtonShape()!=-100)){
			
			int previous = m_global.getSelectedCustomButtonShape();
			int child = parent.getChildCount();
			int first = parent.getFirstVisiblePosition();
			
			for (int i=0; i<child; i++){
				
				if (first+i == (previous-1)){

					((ImageView)parent.getChildAt(i).findViewById(R.id.custom_button_list_checkbox)).setImageResource(R.drawable.checkbox);
					
				}

			}
			
			
		}
		
		else if  (m_global.isCustomTheme()&& (m_global.getSelectedCustomButtonShape()==-100)){

			// With the -100 marker, the cell cleared is position 0.
			int child = parent.getChildCount();
			int first = parent.getFirstVisiblePosition();

			for (int i=0; i<child; i++){

				if (first+i == 0){

					((ImageView)parent.getChildAt(i).findViewById(R.id.custom_button_list_checkbox)).setImageResource(R.drawable.checkbox);

				}

			}


		}
		
		((ImageView)view.findViewById(R.id.custom_button_list_checkbox)).setImageResource(R.drawable.checkbox_clicked);

		// Saved one-based: tapping position 0 saves shape 1, which matches the previous - 1
		// conversion above.
		m_global.setCustomButtonShape((position+1));
		// These writes come after the checkbox updates, so the checks above still see the earlier
		// selection.
		m_global.setThemeId(1000);
		m_global.setIsCustomTheme(true);
		
		
		
	}

	

}
