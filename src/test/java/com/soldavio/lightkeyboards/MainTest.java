/*
 * Robolectric tests of the Main screen with the keyboard active and ads initialised. They cover
 * the sound and vibration switches, the about, more apps and how-to buttons, the preset and custom
 * theme buttons, and the exit dialog shown on back. Outcomes are read from Global, the started
 * intents and Robolectric's dialog records.
 */
package com.soldavio.lightkeyboards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.soldavio.lightkeyboards.activities.CustomThemesActivity;
import com.soldavio.lightkeyboards.activities.HowToUse;
import com.soldavio.lightkeyboards.activities.Main;
import com.soldavio.lightkeyboards.activities.PresetThemesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private Main main;

	@Before
	public void openMain() {
		Host.activateKeyboard();
		main = Robolectric.setupActivity(Main.class);
		// Ads are started with Main itself as the activity, after Main has opened; the theme
		// button test relies on this.
		Host.initialiseAds(main);
	}

	private String clickAndGetStarted(int button) {
		main.findViewById(button).performClick();
		// Class name of the activity the click started.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void soundAndVibrationSwitchesAreStoredAndShownByAlpha() {
		View sound = main.findViewById(R.id.main_btn_sound);
		View vibration = main.findViewById(R.id.main_btn_vibration);
		// Alpha 1 shows a switch as on, and 0.5 shows it as off.
		assertEquals(1f, sound.getAlpha(), 0);

		sound.performClick();
		vibration.performClick();
		assertFalse(Host.global().isSoundOn());
		assertFalse(Host.global().isVibrationOn());
		assertEquals(0.5f, sound.getAlpha(), 0);

		// A new Main reads the stored state: vibration is still off, and a click on sound turns it
		// back on.
		Main reopened = Robolectric.setupActivity(Main.class);
		assertEquals(0.5f, reopened.findViewById(R.id.main_btn_vibration).getAlpha(), 0);
		reopened.findViewById(R.id.main_btn_sound).performClick();
		assertTrue(Host.global().isSoundOn());
	}

	@Test
	public void licencesMoreAppsAndHowToUse() {
		main.findViewById(R.id.main_btn_about).performClick();
		assertEquals("Open source licences", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		main.findViewById(R.id.main_btn_more_apps).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// More apps opens the store's developer page.
		assertEquals("https://play.google.com/store/apps/developer?id=Soldavio", store.getDataString());

		assertEquals(HowToUse.class.getName(), clickAndGetStarted(R.id.main_btn_how_to_use));
	}

	@Test
	public void presetAndCustomGoOnAfterTheInterstitial() {
		// Each theme button's screen is read as started right after the click.
		assertEquals(PresetThemesActivity.class.getName(), clickAndGetStarted(R.id.main_btn_preset_keyboard));
		assertEquals(CustomThemesActivity.class.getName(), clickAndGetStarted(R.id.main_btn_custom_keyboard));
	}

	@Test
	public void backShowsTheExitDialogOnce() {
		main.onBackPressed();
		// Idles a full second so any delayed work runs before counting; exactly one dialog must
		// have been shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());

		// "Yes" would end the JVM through System.exit: only "No" is pressed
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Lets the dialog's dismissal run before checking that it is hidden and that Main stays
		// open.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());
	}
}
