/*
 * A single Robolectric test of a start with storage already granted. It checks that Splash
 * schedules the reminder alarm with its extras, then waits for the Next button and checks that
 * pressing it hands over to Main.
 */
package com.soldavio.lightkeyboards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soldavio.lightkeyboards.activities.Main;
import com.soldavio.lightkeyboards.activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/* The app's start in its host: Splash, storage granted, then Next to Main */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void grantedStartSchedulesTheReminderAndNextLeadsToMain() throws Exception {
		// Both storage permissions are granted before setup, so Splash skips the request flow
		// entirely.
		shadowOf(Host.global()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		final Splash splash = Robolectric.setupActivity(Splash.class);

		AlarmManager alarms = (AlarmManager) splash.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The clock is read after scheduling, so the test allows a 60000 ms tolerance around the
		// three-day delay.
		assertEquals(3 * AlarmManager.INTERVAL_DAY, alarm.getTriggerAtMs() - System.currentTimeMillis(), 60000);
		// This intent carries the title and content extras that AlarmReceiver turns into the
		// notification.
		Intent reminder = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("Light Keyboards", reminder.getStringExtra("title"));
		assertEquals(splash.getString(R.string.NOTIFICATION_CONTENT), reminder.getStringExtra("content"));

		final View next = splash.findViewById(R.id.btn_next);
		// Next becomes visible only later, so the click has to wait for it.
		Host.waitFor(() -> next.getVisibility() == View.VISIBLE);
		next.performClick();

		assertEquals(Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Going to Main also finishes Splash, so back does not return to it.
		assertTrue(splash.isFinishing());
	}
}
