/*
 * Runs the launch flow: it asks for external storage permissions, and only once they are granted
 * does it set up the reminder alarm, start the ad manager and play a timed intro that ends by
 * revealing a next button. A denial leads to a dialog that can send the user to the app's system
 * settings, and onActivityResult checks the write permission again on return. The next button
 * shows an entrance interstitial and, when it ends, replaces this screen with Main.
 */
package com.soldavio.lightkeyboards.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvonex.notification.AlarmReceiver;
import com.selvonex.permission.MultiPermissionListener;
import com.selvonex.permission.Permisso;
import com.selvonex.permission.PermissoToken;
import com.soldavio.ads.InitialisationAdsListener;
import com.soldavio.ads.InterstitialAdsListener;
import com.soldavio.ads.manager.AdsManager;
import com.soldavio.lightkeyboards.R;

public class Splash extends Activity {

	Context context;
	ImageButton btn_start, btn_next;
	ImageView loading, img_rotating_image;
	LinearLayout ll_wrapper;
	private Intent intentMain;
	private Intent intentSelector;
	private SharedPreferences myPrefs;
	private Intent alarmIntent;
	private PendingIntent pendingIntent;
	/**
	 * Request code for the settings screen, matched again in onActivityResult.
	 */
	private static final int PERMISSIONS_REQUEST_CODE_RETURN_FROM_SETTINGS = 1;

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PERMISSIONS_REQUEST_CODE_RETURN_FROM_SETTINGS:
			// Only the write permission is checked here; if it is granted the normal start runs,
			// otherwise the denial dialog appears again.
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				SplashPermissionGranted();
			} else {
				splashActivityPermissionDenied();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so the title removal and the
		// full-screen flag come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		context = this;
		checkPermision();
	}

	public void checkPermision() {
		// Both storage permissions are asked for together; onAllGranted continues the launch.
		Permisso.with(this)
				.forPermissions(
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE)
				.onListener(new MultiPermissionListener() {
					@Override
					public void onAllGranted(String[] permissions) {
						SplashPermissionGranted();
					}

					@Override
					public void onOneDenied(String permission,
							boolean neverAskAgain) {
						// A plain denial gets an explanation whose continue choice restarts the
						// whole check. A denial marked never ask again can only be changed in
						// settings, so it goes straight to the denial dialog.
						if (neverAskAgain == false) {
							Permisso
									.showPermissionExplainDialog(
											"Grant permission so that application can run normally.",
											new PermissoToken() {
												@Override
												public void continueRequestPermission() {
													checkPermision();
												}

												@Override
												public void cancelRequestPermission() {
													splashActivityPermissionDenied();
												}
											});
						} else {
							splashActivityPermissionDenied();
						}
					}

					@Override
					public void onNeedToExplain(String permission,
							PermissoToken token) {
						// The permission name is made readable, so
						// android.permission.WRITE_EXTERNAL_STORAGE becomes WRITE EXTERNAL
						// STORAGE.
						Permisso
								.showPermissionExplainDialog(
										"Grant permission: "
												+ permission
														.replace(
																"android.permission.",
																"")
														.replaceAll("_", " ")
												+ " so that application can run normally",
										token);
					}
				}).check();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void startNotificationAlarm() {
		// Passes the app name and the notification text resource to AlarmReceiver to schedule the
		// reminder notification.
		AlarmReceiver.setNotificationAfterThreeDays(this,
				getResources().getString(R.string.app_name), getResources()
						.getString(R.string.NOTIFICATION_CONTENT), true);
	}

	// ------------------------------------------------------------------------

	private void splashActivityPermissionDenied() {
		new AlertDialog.Builder(this)
				.setMessage(
						"It is necessary to grant all permissions so that application can run normally.")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The settings screen opens only when the write storage or camera
						// permission is missing; the request code brings control back to
						// onActivityResult for a new check.
						if (ContextCompat.checkSelfPermission(Splash.this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
								|| ContextCompat
										.checkSelfPermission(
												Splash.this,
												Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
							Intent intent = new Intent();
							intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package",
									getPackageName(), null);
							intent.setData(uri);
							startActivityForResult(
									intent,
									PERMISSIONS_REQUEST_CODE_RETURN_FROM_SETTINGS);
						}
					}
				})
				.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Exit closes the splash screen without starting Main.
						Splash.this.finish();
					}
				}).create().show();
	}

	// ------------------------------------------------------------------------

	public void SplashPermissionGranted() {

		// Reached only after permission is granted, either from the permission listener or from
		// onActivityResult.
		alarmIntent = new Intent(this, AlarmReceiver.class);
		pendingIntent = PendingIntent.getBroadcast(this, 42, alarmIntent, 0);
		myPrefs = getSharedPreferences("MyAwesomeSharedPreferences",
				Context.MODE_PRIVATE);

		// ************** START THE NOTIFICATION ALARM ****************

		startNotificationAlarm();

		intentSelector = new Intent(this, KeyboardSelector.class);
		ll_wrapper = findViewById(R.id.splash_ll_rotation_wrapper);

		loading = findViewById(R.id.loading_splash);

		btn_next = findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdsManager.showAdsEntrance(new InterstitialAdsListener() {
					@Override
					public void onAdsStart() {
					}

					@Override
					public void onAdsError(String tag, String msg) {
						Log.d(tag, msg);
					}

					@Override
					public void onAdsEnd() {
						Intent designintent = new Intent(Splash.this,
								Main.class);
						// finish removes the splash from the back stack so Back from Main does not
						// return here; CLEAR_TOP clears anything above an existing Main.
						designintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(designintent);
						finish();
					}
				}, Splash.this);
			}
		});

		loading.setImageResource(R.drawable.line_anim);

		// The drawable just set is a frame animation, kept here so the thread below can start and
		// stop it.
		final AnimationDrawable frameAnimation = (AnimationDrawable) loading
				.getDrawable();

		// Ad setup starts here with a cross-promotion link string; both callbacks are empty, so
		// the intro does not wait for it.
		AdsManager.InitialisationAds(Splash.this, getResources().getString(R.string.cross_promotion_ads_links_dropbox), new InitialisationAdsListener() {
			@Override
			public void onInitalisationFinish() {

			}

			@Override
			public void onInitialisationError(String tag, String msg) {

			}
		});

		// Show the loading animation after 3 s, then the next button after another 3 s
		Thread thread = new Thread() {
			@Override
			public void run() {

				try {
					// The waits run on a background thread so the UI thread is not blocked; each
					// view change is posted through a view's handler because views may only be
					// changed on the UI thread.
					sleep(3000);
				} catch (Exception e) {
				}

				ll_wrapper.getHandler().post(new Runnable() {
					@Override
					public void run() {
						ll_wrapper.setVisibility(View.VISIBLE);
					}
				});

				loading.getHandler().post(new Runnable() {
					@Override
					public void run() {
						loading.setVisibility(View.VISIBLE);
						frameAnimation.start();
					}
				});

				try {
					sleep(3000);
				} catch (Exception e) {
				}

				// After the second wait the animation stops and the loader disappears, then the
				// next button appears as the only way forward.
				loading.getHandler().post(new Runnable() {
					@Override
					public void run() {
						frameAnimation.stop();
						loading.setVisibility(View.GONE);
					}
				});

				btn_next.getHandler().post(new Runnable() {
					@Override
					public void run() {
						btn_next.setVisibility(View.VISIBLE);
					}
				});
			}
		};
		thread.start();
	}

	@Override
	public void onBackPressed() {
		// Back is disabled on the splash screen
	}
}
