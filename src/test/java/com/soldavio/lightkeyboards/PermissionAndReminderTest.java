/*
 * Robolectric tests of how Splash handles a refused storage permission, plus one test of the
 * reminder notification. Splash's permission request shows up on its shadow as an activity started
 * for result, and refuse() answers it with a fabricated denial. press() then works through the
 * dialogs that follow, checking each message before clicking. Each test starts one fresh Splash,
 * and the reminder test calls AlarmReceiver directly, without Splash.
 */
package com.soldavio.lightkeyboards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.selvonex.notification.AlarmReceiver;
import com.soldavio.lightkeyboards.activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionAndReminderTest {

	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	private static final String DENIED = "It is necessary to grant all permissions so that application can run normally.";
	/**
	 * NAMES and RESULTS are the extra keys that Activity reads back from a permission result, so
	 * the fake answer must use exactly these keys to reach Splash's permission callback.
	 */
	private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
	private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

	/* The platform's answer to the permission request that Splash made */
	private static void refuse(Splash splash) {
		// This takes the pending request off the shadow. Each request can therefore be answered
		// only once, and a test that expects a new request must call refuse again.
		ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
		String[] asked = request.intent.getStringArrayExtra(NAMES);
		assertEquals(WRITE, asked[0]);
		Intent answer = new Intent().putExtra(NAMES, asked).putExtra(RESULTS,
				new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
		// RESULT_OK with data is what carries the denial to Splash. A cancel with no data is
		// tested separately in anInterruptedRequestIsNoGrant.
		shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, answer);
	}

	/* Presses a button of the dialog showing this message */
	private static void press(String message, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Checking the message first means the test fails on the wrong dialog instead of clicking
		// an unrelated button.
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// Idling runs the work posted by the click, such as the next dialog or the next activity
		// start, before the test inspects it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aRefusalIsExplainedThenOffersSettingsOrExit() {
		Splash splash = Robolectric.setupActivity(Splash.class);
		// The rationale flag is set only after setup, so the first request is made without
		// explanation. After the refusal, the flag makes Splash explain before giving up.
		shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		refuse(splash);

		// Declining the explanation leads to the DENIED dialog, whose positive button opens the
		// app's details settings.
		press("Grant permission so that application can run normally.", DialogInterface.BUTTON_NEGATIVE);
		press(DENIED, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				shadowOf(splash).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void neverAskAgainLeadsStraightToSettingsOrExit() {
		Splash splash = Robolectric.setupActivity(Splash.class);
		// With no rationale, the refusal counts as final and goes straight to DENIED. Its negative
		// button finishes Splash.
		refuse(splash);

		press(DENIED, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aNeededExplanationAsksAgainOnContinue() {
		// Here the flag is set before setup, so Splash shows the explanation that names the
		// permission before asking. Continuing makes the request that refuse() then finds.
		shadowOf(Host.global().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		Splash splash = Robolectric.setupActivity(Splash.class);

		press("Grant permission: WRITE EXTERNAL STORAGE so that application can run normally",
				DialogInterface.BUTTON_POSITIVE);
		refuse(splash);
	}

	@Test
	public void anInterruptedRequestIsNoGrant() {
		Splash splash = Robolectric.setupActivity(Splash.class);
		ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
		// A cancelled result with null data grants nothing. Splash explains and then asks again.
		shadowOf(splash).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

		press("Grant permission so that application can run normally.", DialogInterface.BUTTON_POSITIVE);
		refuse(splash);
	}

	@Test
	public void theAnswerReachesTheScreenRecreatedMeanwhile() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().recreate().get();
		refuse(splash);
		// The recreated instance gets the first instance's request answered, and this check shows
		// it did not start a second one.
		assertNull(shadowOf(splash).getNextStartedActivityForResult());

		press(DENIED, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void theReminderPostsItsNotification() {
		Context app = Host.global();
		// The title and content extras come straight from the intent, and the notification must
		// show them unchanged.
		new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("title", "Light Keyboards")
				.putExtra("content", "Try a theme"));

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Light Keyboards", shadowOf(notification).getContentTitle());
		assertEquals("Try a theme", shadowOf(notification).getContentText());
		// Tapping the notification opens Splash.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Splash.class.getName(), opens.getComponent().getClassName());
	}
}
