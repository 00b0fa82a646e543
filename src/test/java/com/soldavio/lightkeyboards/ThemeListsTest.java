/*
 * Robolectric tests of the theme screens. They check that a tap on a preset, picture or key shape
 * is stored in Global, that the chosen row is highlighted, and that the highlight comes back when
 * the screen is reopened. Global is the application object, so choices persist across activities
 * within a test. open(), tap(), background() and checkbox() read list rows by child index, which
 * matches the adapter position only while the list is unscrolled.
 */
package com.soldavio.lightkeyboards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.soldavio.lightkeyboards.activities.CustomBackgroundColourChooser;
import com.soldavio.lightkeyboards.activities.CustomBackgroundImageList;
import com.soldavio.lightkeyboards.activities.CustomBackgroundMainImageChooser;
import com.soldavio.lightkeyboards.activities.CustomButtonShapeChooser;
import com.soldavio.lightkeyboards.activities.CustomThemesActivity;
import com.soldavio.lightkeyboards.activities.PresetThemesActivity;
import com.soldavio.lightkeyboards.base.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeListsTest {

	/**
	 * Changes stored here are what reopened screens read back.
	 */
	private final Global global = Host.global();
	private int highlight;

	@Before
	public void activate() {
		Host.activateKeyboard();
		// A selected row's background is compared with this colour, and an unselected row's with
		// transparent.
		highlight = global.getResources().getColor(R.color.translucent_white);
	}

	private static AbsListView open(Class<? extends Activity> screen, int list) {
		AbsListView view = Robolectric.setupActivity(screen).findViewById(list);
		// Idling lets the list build its rows, so getChildAt can find them.
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	private static void tap(AbsListView list, int position) {
		// The position is passed as the item id as well.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	private static int background(AbsListView list, int position, int root) {
		// The cast requires the row root's background to be a plain colour.
		return ((ColorDrawable) list.getChildAt(position).findViewById(root).getBackground()).getColor();
	}

	@Test
	public void theCustomThemeScreenOpensItsChoosers() {
		CustomThemesActivity custom = Robolectric.setupActivity(CustomThemesActivity.class);
		int[] buttons = { R.id.custom_theme_btn_background_image, R.id.custom_theme_btn_background_colour,
				R.id.custom_theme_btn_shape };
		Class<?>[] screens = { CustomBackgroundMainImageChooser.class, CustomBackgroundColourChooser.class,
				CustomButtonShapeChooser.class };
		// The buttons and screens arrays are matched by index, and each click must start its own
		// chooser.
		for (int i = 0; i < buttons.length; i++) {
			custom.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(custom).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aPresetThemeIsStoredAndHighlighted() {
		AbsListView list = open(PresetThemesActivity.class, R.id.preset_theme_list);
		tap(list, 1);
		tap(list, 2);
		// The stored theme id is the position plus one, so tapping position 2 stores 3.
		assertEquals(3, global.getThemeId());
		assertEquals("Your new keyboard theme has been set.", ShadowToast.getTextOfLatestToast());
		assertEquals(Color.TRANSPARENT, background(list, 1, R.id.preset_list_item_root));
		assertEquals(highlight, background(list, 2, R.id.preset_list_item_root));

		// A fresh screen restores the highlight from the stored id alone.
		assertEquals(highlight, background(open(PresetThemesActivity.class, R.id.preset_theme_list), 2,
				R.id.preset_list_item_root));
	}

	@Test
	public void aBackgroundPictureIsStoredAndHighlighted() {
		AbsListView list = open(CustomBackgroundImageList.class, R.id.custom_background_list_list);
		tap(list, 1);
		tap(list, 2);
		// Type 1 marks a picture background. Its index is stored as the position itself, so 2
		// stores 2, unlike the preset id.
		assertEquals(1, global.getCustomBackgroundType());
		assertEquals(2, global.getCustomeThemesBackgroundFromList());
		assertEquals("Your new keyboard background has been set.", ShadowToast.getTextOfLatestToast());
		assertEquals(Color.TRANSPARENT, background(list, 1, R.id.custom_background_list_root));

		assertEquals(highlight, background(open(CustomBackgroundImageList.class, R.id.custom_background_list_list), 2,
				R.id.custom_background_list_root));
	}

	@Test
	public void aKeyShapeMovesTheCheckbox() {
		// Id 1000 together with the custom flag gives a custom theme that has no shape stored yet.
		global.setThemeId(1000);
		global.setIsCustomTheme(true);
		AbsListView grid = open(CustomButtonShapeChooser.class, R.id.custom_button_activity_list);
		// a custom theme without a shape has the first one
		assertEquals(R.drawable.checkbox_clicked, checkbox(grid, 0));
		tap(grid, 6);
		assertEquals(R.drawable.checkbox, checkbox(grid, 0));
		assertEquals(R.drawable.checkbox_clicked, checkbox(grid, 6));
		// The stored shape is the position plus one, so tapping position 6 stores 7.
		assertEquals(7, global.getSelectedCustomButtonShape());

		assertEquals(R.drawable.checkbox_clicked, checkbox(open(CustomButtonShapeChooser.class,
				R.id.custom_button_activity_list), 6));
	}

	private static int checkbox(AbsListView grid, int position) {
		ImageView box = grid.getChildAt(position).findViewById(R.id.custom_button_list_checkbox);
		// The checkbox state is read from the resource the drawable was created from.
		return shadowOf(box.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aPresetClearsTheCustomThemeAndACustomChoiceClearsThePresetHighlight() {
		// Choosing a custom picture must remove any preset highlight.
		tap(open(CustomBackgroundImageList.class, R.id.custom_background_list_list), 2);
		AbsListView presets = open(PresetThemesActivity.class, R.id.preset_theme_list);
		// Only the rows built on screen are checked.
		for (int i = 0; i < presets.getChildCount(); i++)
			assertEquals(Color.TRANSPARENT, background(presets, i, R.id.preset_list_item_root));

		tap(presets, 0);
		assertFalse(global.isCustomTheme());
		// Tapping a preset resets the stored shape to -100 along with clearing the custom flag.
		assertEquals(-100, global.getSelectedCustomButtonShape());
		AbsListView pictures = open(CustomBackgroundImageList.class, R.id.custom_background_list_list);
		assertEquals(Color.TRANSPARENT, background(pictures, 2, R.id.custom_background_list_root));
	}
}
