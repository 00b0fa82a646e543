/*
 * Hosts the app's home screen. It shows a banner ad, a test text field with a bundled font, and
 * buttons that open the preset and custom theme screens, the how-to screen, a licence dialog and
 * more apps. The sound and vibration toggles read and write flags on the shared Global application
 * object and show their state through button opacity. Opening a theme screen and exiting both go
 * through AdsManager interstitials, whose listeners hide the soft keyboard when an ad starts and
 * carry on the flow when it ends.
 */
package com.soldavio.lightkeyboards.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.soldavio.ads.InterstitialAdsListener;
import com.soldavio.ads.manager.AdsManager;
import com.soldavio.lightkeyboards.R;
import com.soldavio.lightkeyboards.base.ActivityBase;
import com.soldavio.lightkeyboards.base.Global;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Main extends ActivityBase {

	private RelativeLayout root;
	private EditText edit_test_area;
	private ImageButton btn_preset_keyboard, btn_custom_keyboard, btn_vibration,
			btn_about, btn_more_apps, btn_how_to_use, btn_sound;

	Global m_global;
	Context m_context;
	AlertDialog mLicenceDialog;
	AdView adView;
	AdRequest adRequest1;

	boolean isNeedToShowAds = true;
	boolean isNeedToShowExitDialog = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		m_context = this;
		m_global = (Global) getApplication();

		// On the first launch the stored defaults are set once, to preset theme 1 and no custom
		// theme; the flag is cleared first so later launches skip this.
		if (m_global.isFirstTimeStart()) {
			m_global.setIsFirstTimeStart(false);
			m_global.setThemeId(1);
			m_global.setIsCustomTheme(false);
		}

		adView = findViewById(R.id.activity_main_adView);
		adRequest1 = new AdRequest.Builder().build();
		adView.loadAd(adRequest1);
		// A failed load hides the banner so the empty ad slot takes no space.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.setVisibility(View.GONE);
			}
		});

		root = findViewById(R.id.main_root);
		// Giving focus to the root layout keeps it off the test field, which is also told to clear
		// focus below.
		root.requestFocus();

		// init views
		edit_test_area = findViewById(R.id.main_edit_test);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/segoepr.ttf");
		edit_test_area.setTypeface(font);
		edit_test_area.clearFocus();

		btn_preset_keyboard = findViewById(R.id.main_btn_preset_keyboard);
		btn_custom_keyboard = findViewById(R.id.main_btn_custom_keyboard);
		btn_vibration = findViewById(R.id.main_btn_vibration);
		btn_about = findViewById(R.id.main_btn_about);
		btn_more_apps = findViewById(R.id.main_btn_more_apps);
		btn_how_to_use = findViewById(R.id.main_btn_how_to_use);
		btn_sound = findViewById(R.id.main_btn_sound);

		// init sound
		if (m_global.isSoundOn()) {
			// Full opacity marks a feature as on and half opacity as off; the click handlers below
			// keep this in step with the stored flag.
			btn_sound.setAlpha(1f);
		} else {
			btn_sound.setAlpha(0.5f);
		}

		// init vibration
		if (m_global.isVibrationOn()) {
			btn_vibration.setAlpha(1f);
		} else {
			btn_vibration.setAlpha(0.5f);
		}

		// set onclicklistener for buttons
		btn_preset_keyboard
				.setOnClickListener(new ImageButton.OnClickListener() {

					@Override
					public void onClick(View v) {
						chooseKeyboards();
					}
				});

		btn_custom_keyboard
				.setOnClickListener(new ImageButton.OnClickListener() {
					@Override
					public void onClick(View v) {
						createKeyboard();
					}
				});

		btn_vibration.setOnClickListener(new ImageButton.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				// Each press flips the stored vibration flag and the button opacity together; the
				// else-if branch covers exactly the off case, so one press makes one change.
				if (m_global.isVibrationOn()) {
					btn_vibration.setAlpha(0.5f);
					m_global.setIsVibrationOn(false);
				} else if (m_global.isVibrationOn() == false) {
					btn_vibration.setAlpha(1f);
					m_global.setIsVibrationOn(true);
				}
			}
		});

		btn_sound.setOnClickListener(new ImageButton.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				if (m_global.isSoundOn()) {
					btn_sound.setAlpha(0.5f);
					m_global.setIsSoundOn(false);
				} else if (m_global.isSoundOn() == false) {
					btn_sound.setAlpha(1f);
					m_global.setIsSoundOn(true);
				}
			}
		});

		btn_about.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(Main.this);
				v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				displayLicensesAlertDialog();
			}
		});

		btn_more_apps.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdsManager.openMoreApps(Main.this);
			}
		});

		btn_how_to_use.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				Intent myIntent = new Intent(m_context, HowToUse.class);
				startActivity(myIntent);
			}
		});

	}

	private void chooseKeyboards() {
		// This listener opens the preset screen only from onAdsEnd; an ad error is just logged.
		AdsManager.showAdsChooseKeyboard(new InterstitialAdsListener() {
			@Override
			public void onAdsStart() {
				hideKeyboard(Main.this);
			}

			@Override
			public void onAdsError(String tag, String msg) {
				Log.d(tag, msg);
			}

			@Override
			public void onAdsEnd() {
				Intent myIntent = new Intent(context,
						PresetThemesActivity.class);
				startActivity(myIntent);
			}
		}, this);
	}

	private void createKeyboard() {
		// Same flow as chooseKeyboards, ending on the custom theme screen.
		AdsManager.showAdsCreateKeyboard(new InterstitialAdsListener() {
			@Override
			public void onAdsStart() {
				hideKeyboard(Main.this);
			}

			@Override
			public void onAdsError(String tag, String msg) {
				Log.d(tag, msg);
			}

			@Override
			public void onAdsEnd() {
				Intent myIntent = new Intent(context,
						CustomThemesActivity.class);
				startActivity(myIntent);
			}
		}, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Focus moves back to the root each time the screen returns, so the test field does not
		// regain it.
		root.requestFocus();
		checkIfKeyboardIsActive(m_context);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void displayLicensesAlertDialog() {
		final WebView webView = (WebView) LayoutInflater.from(this).inflate(
				R.layout.licence_dialog, null);
		// The dialog body is an HTML page bundled in the app's assets, shown in a WebView inflated
		// from a layout.
		webView.loadUrl("file:///android_asset/open_source_licenses.html");

		mLicenceDialog = new AlertDialog.Builder(m_context)
				.setTitle(getString(R.string.action_licenses)).setView(webView)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	@Override
	public void onBackPressed() {
		// Back shows the exit interstitial and also schedules the exit dialog 500 ms later.
		// isNeedToShowAds lets only one delayed dialog be queued until an ad finishes and sets it
		// back to true. For example, the first press queues the dialog and sets the flag false, so
		// a second press before the ad ends queues nothing new.
		AdsManager.showAdsExit(new InterstitialAdsListener() {
			@Override
			public void onAdsStart() {
				hideKeyboard(Main.this);
			}

			@Override
			public void onAdsEnd() {
				isNeedToShowAds = true;
				exitDialog();
			}

			@Override
			public void onAdsError(String tag, String msg) {
				Log.d(tag, msg);
			}
		}, this);
		if (isNeedToShowAds) {
			isNeedToShowAds = false;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					exitDialog();
				}
			}, 500);
		}
	}

	private void exitDialog() {
		// The flag is cleared while the dialog is visible and set back by either button, so
		// overlapping calls from the timer and from onAdsEnd show only one dialog.
		if (isNeedToShowExitDialog) {
			isNeedToShowExitDialog = false;
			new AlertDialog.Builder(this)
					.setMessage("Are you sure you want to exit?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									isNeedToShowExitDialog = true;

									finish();
									// finish closes this screen, then System.exit ends the whole
									// process.
									System.exit(0);
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									isNeedToShowExitDialog = true;
								}
							}).show();
		}
	}

	/**
	 * Hides the soft keyboard for the window of the focused view; when nothing has focus, a new
	 * View is made so there is still a view to ask for a window token.
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = new View(activity);
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
