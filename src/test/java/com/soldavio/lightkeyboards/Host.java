package com.soldavio.lightkeyboards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.soldavio.ads.InitialisationAdsListener;
import com.soldavio.ads.manager.AdsManager;
import com.soldavio.lightkeyboards.base.Global;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Callable;

/* What the host would say and do around the app in the tests */
public class Host {

	/**
	 * The test application is the app's own Global, so settings can be read and set directly.
	 */
	public static Global global() {
		return (Global) RuntimeEnvironment.getApplication();
	}

	/* This app's keyboard enabled and selected, as the input method settings would leave it */
	public static void activateKeyboard() {
		Context app = global();
		// The method id is the package plus ".Keyboard"; the default setting below uses the short
		// "package/.Keyboard" form.
		InputMethodInfo info = new InputMethodInfo(app.getPackageName(), app.getPackageName() + ".Keyboard",
				"Light Keyboards", null);
		InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
		shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(info));
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
				app.getPackageName() + "/.Keyboard");
	}

	/* The ads set going, as Splash does before any other screen */
	public static void initialiseAds(Activity activity) {
		// Both callbacks ignore their answer; tests only need the ads set going.
		AdsManager.InitialisationAds(activity, "", new InitialisationAdsListener() {
			@Override
			public void onInitalisationFinish() {
			}

			@Override
			public void onInitialisationError(String tag, String msg) {
			}
		});
	}

	/* Runs the main looper until the condition holds, for work done on other threads */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up silently after about 10 s, so the caller's next assertion reports the failure.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
