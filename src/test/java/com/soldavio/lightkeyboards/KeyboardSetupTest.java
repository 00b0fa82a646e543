/*
 * Robolectric tests of the keyboard setup guide: KeyboardSelector before and after the keyboard is
 * enabled and selected, Main sending the user to the guide while the keyboard is not active, and
 * the manifest routing input method change broadcasts to InputMethodChangeReceiver.
 * Host.activateKeyboard plays the part of the user's trip through the input method settings.
 */
package com.soldavio.lightkeyboards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.widget.TextView;

import com.soldavio.lightkeyboards.activities.KeyboardSelector;
import com.soldavio.lightkeyboards.activities.Main;
import com.soldavio.lightkeyboards.base.InputMethodChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardSetupTest {

	@Test
	public void theGuideEnablesSelectsExplainsAndStartsOnlyOnceTheKeyboardIsActive() {
		ActivityController<KeyboardSelector> controller = Robolectric.buildActivity(KeyboardSelector.class).setup();
		KeyboardSelector selector = controller.get();

		selector.findViewById(R.id.keyboard_selector_btn_enable_keyboard).performClick();
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
				shadowOf(selector).getNextStartedActivityForResult().intent.getAction());
		selector.findViewById(R.id.keyboard_selector_btn_start).performClick();
		// Start does nothing while the keyboard is not active.
		assertFalse(selector.isFinishing());

		selector.findViewById(R.id.keyboard_selector_btn_how_to_set).performClick();
		Dialog howTo = ShadowDialog.getLatestDialog();
		String steps = ((TextView) howTo.findViewById(R.id.popup_how_to_set_instructions)).getText().toString();
		// The instructions name both steps, switching the keyboard on and choosing it.
		assertTrue(steps.contains("switch on Light Keyboards") && steps.contains("choose Light Keyboards"));
		howTo.findViewById(R.id.popup_how_to_set_done).performClick();
		assertFalse(howTo.isShowing());

		// back from the input method settings with the keyboard enabled and selected
		Host.activateKeyboard();
		// Pausing and resuming plays the return from the settings screen; the checks below expect
		// the guide to show the new state after it.
		controller.pause().resume();
		// Half alpha marks the select step as done.
		assertEquals(0.5f, selector.findViewById(R.id.keyboard_selector_btn_select_keyboard).getAlpha(), 0);
		selector.findViewById(R.id.keyboard_selector_btn_start).performClick();
		assertEquals(Main.class.getName(), shadowOf(selector).getNextStartedActivity().getComponent().getClassName());
		// Once the keyboard is active, Start opens Main and closes the guide.
		assertTrue(selector.isFinishing());
	}

	@Test
	public void screensSendTheUserToTheGuideWhileTheKeyboardIsNotActive() {
		Main main = Robolectric.setupActivity(Main.class);
		Intent sent = shadowOf(main).getNextStartedActivity();
		// Without an active keyboard, Main opens the guide.
		assertEquals(KeyboardSelector.class.getName(), sent.getComponent().getClassName());

		Host.activateKeyboard();
		Main active = Robolectric.setupActivity(Main.class);
		// With the keyboard active, Main starts no other screen.
		assertNull(shadowOf(active).getNextStartedActivity());
	}

	@Test
	public void inputMethodChangesReachTheReceiver() {
		Intent changed = new Intent(Intent.ACTION_INPUT_METHOD_CHANGED).setPackage(Host.global().getPackageName());
		List<ResolveInfo> receivers = Host.global().getPackageManager().queryBroadcastReceivers(changed, 0);
		// The manifest makes InputMethodChangeReceiver the first receiver for this broadcast.
		assertEquals(InputMethodChangeReceiver.class.getName(), receivers.get(0).activityInfo.name);
	}
}
