/*
 * Robolectric tests for CustomBackgroundColourChooser, opened the way the custom theme screen
 * opens it: the background colour button is clicked and the intent it started builds the chooser.
 * Touches on the top gradient set hue from x and saturation from 1 minus y, touches on the bottom
 * set brightness from x, and the preview view's background shows the result. OK stores the colour
 * in Global, and Cancel stores nothing.
 */
package com.soldavio.lightkeyboards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.soldavio.lightkeyboards.activities.CustomBackgroundColourChooser;
import com.soldavio.lightkeyboards.activities.CustomThemesActivity;
import com.soldavio.lightkeyboards.colorpicker.GradientView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColourChooserTest {

	private CustomBackgroundColourChooser chooser;

	@Before
	public void openFromTheCustomThemeScreen() {
		Host.activateKeyboard();
		CustomThemesActivity custom = Robolectric.setupActivity(CustomThemesActivity.class);
		custom.findViewById(R.id.custom_theme_btn_background_colour).performClick();
		Intent opened = shadowOf(custom).getNextStartedActivity();
		chooser = Robolectric.buildActivity(CustomBackgroundColourChooser.class, opened).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int shown() {
		return ((ColorDrawable) chooser.findViewById(R.id.custom_bg_colour_colour_view).getBackground()).getColor();
	}

	/* Touches the view at a share of its width and height */
	private static void touch(View view, float x, float y) {
		// Only a down event is sent; the gradients are expected to pick a colour on it alone.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * view.getWidth(),
				y * view.getHeight(), 0));
	}

	@Test
	public void okStoresThePickedColourAndCancelStoresNothing() {
		// The starting colour, before anything has been stored.
		assertEquals(0xFF394572, shown());
		touch(chooser.findViewById(R.id.custom_bg_colour_top), 0.5f, 0.25f);
		touch(chooser.findViewById(R.id.custom_bg_colour_bottom), 0.5f, 0.5f);
		int picked = shown();
		// x 0.5 on the top gives hue 180, y 0.25 gives saturation 0.75, and x 0.5 on the bottom
		// gives brightness 0.5.
		assertEquals(Color.HSVToColor(new float[] { 180f, 0.75f, 0.5f }), picked);

		chooser.findViewById(R.id.custom_bg_colour_btn_ok).performClick();
		assertTrue(chooser.isFinishing());
		// OK sets background type 3 along with the colour.
		assertEquals(3, Host.global().getCustomBackgroundType());
		assertEquals(picked, Host.global().getCustomThemesBackgroundFromColor());
		assertTrue(Host.global().isCustomTheme());

		// Running the setup again opens a new chooser, which starts from the stored colour.
		openFromTheCustomThemeScreen();
		assertEquals(picked, shown());
		touch(chooser.findViewById(R.id.custom_bg_colour_top), 0.1f, 0.1f);
		chooser.findViewById(R.id.custom_bg_colour_btn_cancel).performClick();
		assertTrue(chooser.isFinishing());
		assertEquals(picked, Host.global().getCustomThemesBackgroundFromColor());
	}

	@Test
	public void theTopPicksHueAndSaturationAndTheBottomBrightness() {
		GradientView top = chooser.findViewById(R.id.custom_bg_colour_top);
		GradientView bottom = chooser.findViewById(R.id.custom_bg_colour_bottom);
		float[] start = new float[3];
		Color.colorToHSV(0xFF394572, start);
		// x at one third of the width gives hue 120, and y 0 gives full saturation.
		touch(top, 1f / 3, 0f);
		// the bottom keeps the brightness of the colour it started with
		assertEquals(Color.HSVToColor(new float[] { 120f, 1f, start[2] }), shown());
		touch(bottom, 1f, 0.5f);
		// Brightness 1 at the bottom's right edge makes pure green.
		assertEquals(Color.GREEN, shown());
		touch(top, 0f, 1f);
		// Saturation 0 at the top's bottom edge, with brightness still 1, gives white.
		assertEquals(Color.WHITE, shown());

		top.setColor(0xFF336699);
		assertEquals(0xFF336699, shown());
		// Setting the colour in code changes only the preview; no custom theme is stored.
		assertFalse(Host.global().isCustomTheme());
	}
}
