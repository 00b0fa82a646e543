/*
 * Help screen that shows a static layout with a back button that finishes the activity. Each time
 * it resumes, it runs the keyboard check inherited from ActivityBase.
 */
package com.soldavio.lightkeyboards.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.soldavio.lightkeyboards.R;
import com.soldavio.lightkeyboards.base.ActivityBase;

public class HowToUse extends ActivityBase{
	
	private ImageButton btn_back;
	Context m_context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_how_to_use);
		
		m_context=this;

		btn_back=findViewById(R.id.how_to_use_btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// m_context is set in onCreate, which always runs before the first onResume.
		checkIfKeyboardIsActive(m_context);
	}

}
