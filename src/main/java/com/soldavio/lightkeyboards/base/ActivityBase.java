/*
 * Base activity with two checks on this app's keyboard: whether it is enabled, and whether it is
 * the default input method. checkIfKeyboardIsActive opens KeyboardSelector when either check
 * fails.
 */
package com.soldavio.lightkeyboards.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.soldavio.lightkeyboards.activities.KeyboardSelector;

public class ActivityBase extends Activity {

	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity as a Context for subclasses; null before onCreate runs.
		context = this;
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public boolean checkIfKeyboardIsEnabled() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
			// Matches on package alone, so any enabled input method of this app counts.
			if (info.getPackageName().equals(getPackageName()))
				return true;
		}
		return false;
	}

	public boolean checkIfKeyboardIsSelected() {
		// the default input method is stored as "package/service"
		String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
		// The slash stops a package whose name merely starts with this one from matching; a null
		// setting counts as not selected.
		return id != null && id.startsWith(getPackageName() + "/");
	}

	public void checkIfKeyboardIsActive(Context context) {
		if (!checkIfKeyboardIsEnabled() || !checkIfKeyboardIsSelected()) {
			context.startActivity(new Intent(context, KeyboardSelector.class));
		}
	}
}
