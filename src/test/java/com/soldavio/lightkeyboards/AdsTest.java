/*
 * Robolectric tests for AdsManager and its TestLayout panel, with ads initialised before each
 * test. Every listener callback is recorded in heard as start, end or the error message. The tests
 * cover the answers from testAds, the panel's input check, and the rate and share intents.
 */
package com.soldavio.lightkeyboards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.soldavio.ads.InterstitialAdsListener;
import com.soldavio.ads.manager.AdsManager;
import com.soldavio.ads.test.TestLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private Activity activity;
	private final List<String> heard = new ArrayList<>();
	private final InterstitialAdsListener listener = new InterstitialAdsListener() {
		@Override
		public void onAdsStart() {
			heard.add("start");
		}

		@Override
		public void onAdsEnd() {
			heard.add("end");
		}

		@Override
		public void onAdsError(String tag, String msg) {
			// Only the message is kept, so assertions compare the text the user would see.
			heard.add(msg);
		}
	};

	@Before
	public void initialise() {
		activity = Robolectric.setupActivity(Activity.class);
		Host.initialiseAds(activity);
		// Runs whatever the initialisation posted to the main looper before a test starts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void testAdsAnswersNotReadyAndACrossAdPositionGoesOn() {
		// Page 1 at position 1 gets the not-ready error, and page 2 at position 5 ends at once;
		// neither reports a start.
		AdsManager.testAds(1, 1, listener, activity);
		AdsManager.testAds(2, 5, listener, activity);
		assertEquals(List.of("Ads not ready!", "end"), heard);
	}

	@Test
	public void theTestPanelNeedsPageAndPosition() {
		TestLayout panel = new TestLayout(activity);
		panel.initializationView(listener, activity);
		// The panel's children in order are the page field, the position field and the button at
		// index 2.
		EditText page = (EditText) panel.getChildAt(0);
		EditText position = (EditText) panel.getChildAt(1);

		page.setText("1");
		// With only the page filled the button reports the parameter error; once the position is
		// set too, it ends.
		panel.getChildAt(2).performClick();
		position.setText("5");
		panel.getChildAt(2).performClick();
		assertEquals(List.of("Parameters page and position mast be enter add greater then 0!", "end"), heard);
	}

	@Test
	public void moreAppsRateAndShareOpenTheStoreLinks() {
		AdsManager.openRate(activity);
		assertEquals("https://play.google.com/store/apps/details?id=com.soldavio.lightkeyboards",
				shadowOf(activity).getNextStartedActivity().getDataString());

		AdsManager.openShare(activity);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The share intent sits inside the chooser as its EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Light Keyboards: https://play.google.com"));
	}
}
