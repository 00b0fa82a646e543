/*
 * Setup screen that walks the user through enabling the app's input method in system settings and
 * then selecting it as the current one. Button states are recomputed in onCreate, in onResume, and
 * when ACTION_INPUT_METHOD_CHANGED is broadcast while the screen is in the foreground. Start opens
 * Main only when both checks pass, and isStartEnabled mirrors that state. On the first launch it
 * sets theme id 1 and clears the first-start flag.
 */
package com.soldavio.lightkeyboards.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soldavio.lightkeyboards.R;
import com.soldavio.lightkeyboards.base.ActivityBase;
import com.soldavio.lightkeyboards.base.Global;

public class KeyboardSelector extends ActivityBase{
	
	ImageButton btn_enable_keyboard, btn_select_keyboard, btn_start, btn_how_to_set;
	Global m_global;
	Context m_context;
	
	/**
	 * Request code for the settings screen; button state is refreshed by onResume when the user
	 * returns from settings.
	 */
	private static final int ENABLE_KEYBOARD=42;
	private IntentFilter filter; 
	private BroadcastReceiver mReceiver;
	
	private boolean isStartEnabled = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyboard_selector);
		
		m_context=this;
		
		m_global = (Global) getApplication();
		
		
		// Runs once: the flag is cleared right away, so theme id 1 is set only on the first
		// launch.
		if (m_global.isFirstTimeStart()){
			
			m_global.setIsFirstTimeStart(false);
			m_global.setThemeId(1);
			
		}
		
		filter = new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED); 

	    // Reacts only when the keyboard has become selected; a deselection is not shown until the
	    // next onResume.
	    mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				
				if (checkIfKeyboardIsSelected()) {
					disableSelectKeyboardButton();
					checkForStartButton();
				} 
				
			}
	    };
		
		btn_enable_keyboard	= findViewById(R.id.keyboard_selector_btn_enable_keyboard);
		btn_select_keyboard	= findViewById(R.id.keyboard_selector_btn_select_keyboard);
		btn_start			= findViewById(R.id.keyboard_selector_btn_start);
		btn_how_to_set		= findViewById(R.id.keyboard_selector_btn_how_to_set);
		
		btn_how_to_set.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				showCustomChoosePicturePopupWindow();
			}
		});
		
		
		btn_enable_keyboard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Haptic feedback only while the keyboard is not yet enabled, but the settings
				// screen opens in both cases.
				if (checkIfKeyboardIsEnabled()==false)
					v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				
				Intent in1 = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
				startActivityForResult(in1, ENABLE_KEYBOARD);
			}
		});
		
		
		btn_select_keyboard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the system picker only if the keyboard is not already the selected one;
				// otherwise it just greys out the button.
				if (checkIfKeyboardIsSelected()== false){
					v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
					showInputPicker();
				}
				else 
					disableSelectKeyboardButton();
			}
		});
		
		 // onCreate only disables buttons; onResume, which runs next, sets both enabled and
		 // disabled states.
		 if (checkIfKeyboardIsEnabled()) {
	            disableEnableKeyboardButton();
	        } 
		 
		 if (checkIfKeyboardIsSelected()) {
	            disableSelectKeyboardButton();
	        } 
		 
		 checkForStartButton();
		 
		 btn_start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// setOnClickListener makes a view clickable again, and this listener is attached
				// after checkForStartButton ran, so the flag is what stops Start from acting
				// before both checks pass.
				if (isStartEnabled){
					Intent intent = new Intent(KeyboardSelector.this, Main.class);
					// CLEAR_TOP removes any activities above an existing Main in the task, and
					// finish() then removes this setup screen.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
				
			}
		});
		 
		 
	}
	
	@Override
	protected void onPause() {
		
		// Pairs with the registration in onResume; the two must stay balanced, because
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		unregisterReceiver(mReceiver);  	
		super.onPause();
	}

	@Override
	protected void onResume() {
		
		registerReceiver(mReceiver, filter); 
		
		if (checkIfKeyboardIsEnabled()) {
			disableEnableKeyboardButton();
		} else 
			enableEnableKeyboardButton();
		
		if (checkIfKeyboardIsSelected()) {
			disableSelectKeyboardButton();
		} else 
			enableSelectKeyboardButton();
		
		checkForStartButton();
		
		super.onResume();
	}

	private void showInputPicker(){
		InputMethodManager imeManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imeManager.showInputMethodPicker();
	}
	
	/**
	 * Start is enabled only when the keyboard is both enabled and selected; any other combination
	 * disables it and clears isStartEnabled.
	 */
	public void checkForStartButton() {
        if (checkIfKeyboardIsEnabled() && checkIfKeyboardIsSelected()) {
        	enableStartButton();
        } else {
        	disableStartButton();
        }
    }
	
	public void disableSelectKeyboardButton(){
		btn_select_keyboard.setClickable(false);
		btn_select_keyboard.setAlpha(0.5f);
	}
		
	public void enableSelectKeyboardButton(){
			btn_select_keyboard.setClickable(true);
			btn_select_keyboard.setAlpha(1.0f);
	}	
	
	public void disableEnableKeyboardButton(){
		btn_enable_keyboard.setClickable(false);
		btn_enable_keyboard.setAlpha(0.5f);
	}
		
	public void enableEnableKeyboardButton(){
			btn_enable_keyboard.setClickable(true);
			btn_enable_keyboard.setAlpha(1.0f);
	}	
	
	/**
	 * Disabled Start is dimmed to 0.3 alpha, darker than the 0.5 used for the other two buttons.
	 */
	public void disableStartButton(){
		btn_start.setClickable(false);
		btn_start.setAlpha(0.3f);
		isStartEnabled = false;
	}
		
	public void enableStartButton(){
			btn_start.setClickable(true);
			btn_start.setAlpha(1.0f);
			isStartEnabled = true;
	}	

	/**
	 * Shows the setup instructions in a dialog with no title and a translucent black background;
	 * tapping outside or pressing Done dismisses it.
	 */
	private void showCustomChoosePicturePopupWindow() {

		final Dialog popup_dialog_window = new Dialog(this, R.style.CustomDialog);

		popup_dialog_window.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popup_dialog_window.setContentView(R.layout.popup_how_to_set);
		popup_dialog_window.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_translucent)));
		
		Resources res_obj = getResources();
		
		/*** initializing popup_window views ***/
		((TextView) popup_dialog_window.findViewById(R.id.popup_how_to_set_title)).setText(res_obj.getString(R.string.app_name));
		
		// Both step strings are format strings that take the app name as their argument; the two
		// steps are joined with a blank line.
		String txt = String.format(res_obj.getString(R.string.how_to_set_text_first_step), res_obj.getString(R.string.app_name));
		txt += "\n\n";
		txt += String.format(res_obj.getString(R.string.how_to_set_text_second_step), res_obj.getString(R.string.app_name));
	
		((TextView) popup_dialog_window.findViewById(R.id.popup_how_to_set_instructions)).setText(txt);

		ImageButton done_btn = popup_dialog_window.findViewById(R.id.popup_how_to_set_done);

		//Done btn on click
		done_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				//We are done :)
				popup_dialog_window.dismiss();

			}
		});

		/*** showing popup_window ***/
		popup_dialog_window.setCanceledOnTouchOutside(true);
		popup_dialog_window.show();

	}
	
	
}
