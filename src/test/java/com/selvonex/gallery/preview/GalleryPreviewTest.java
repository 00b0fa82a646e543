/*
 * Robolectric tests for GalleryPreview as filled by PreviewBuilder, once from a folder and once
 * from a list of paths. Each test gets a temporary folder holding a 10-pixel PNG, a 20-pixel PNG
 * and a text file, so the shown picture can be told apart by its bitmap width. The pager and the
 * dot indicator are read as the preview's first and second children, and selection callbacks
 * collect in selected.
 */
package com.selvonex.gallery.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryPreviewTest {

	/**
	 * Dot colours the indicator is expected to use for other pages and for the current one.
	 */
	private static final int NOT_SELECTED = 0xFF888888;
	private static final int SELECTED = 0xFFFFFFFF;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private GalleryPreview preview;
	private final List<Integer> selected = new ArrayList<>();

	@Before
	public void showPreview() throws Exception {
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		preview = new GalleryPreview(activity);
		activity.setContentView(preview);
		writePicture("a.png", 10);
		writePicture("b.png", 20);
		// Not a picture; the folder test's count of two dots checks that it is left out.
		Files.write(folder.newFile("notes.txt").toPath(), "not a picture".getBytes());
	}

	private void writePicture(String name, int size) throws Exception {
		try (FileOutputStream out = new FileOutputStream(folder.newFile(name))) {
			// Plain square bitmaps; only their widths matter to the assertions.
			Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private ViewGroup pager() {
		return (ViewGroup) preview.getChildAt(0);
	}

	private ViewGroup indicator() {
		return (ViewGroup) preview.getChildAt(1);
	}

	private int shownSize() {
		ImageView page = (ImageView) pager().getChildAt(0);
		// A width of 10 means a.png is shown, and 20 means b.png.
		return ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth();
	}

	private int dotColour(int dot) {
		return ((GradientDrawable) indicator().getChildAt(dot).getBackground()).getColor().getDefaultColor();
	}

	/**
	 * A drag from x 200 to x 50 with no time between down and up, which the tests expect to turn
	 * to the next page.
	 */
	private void swipeLeft() {
		long now = SystemClock.uptimeMillis();
		pager().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 50, 0));
		pager().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 50, 0));
	}

	@Test
	public void aFolderOfPicturesPagesInALoop() {
		new PreviewBuilder().setPath(folder.getRoot().getPath()).setOnPreviewItemSelect(selected::add).build(preview);
		assertEquals(2, indicator().getChildCount());
		assertEquals(SELECTED, dotColour(0));
		// The folder order is not assumed, so later checks compare against whichever picture came
		// first.
		int first = shownSize();

		swipeLeft();
		assertEquals(NOT_SELECTED, dotColour(0));
		assertEquals(SELECTED, dotColour(1));
		assertNotEquals(first, shownSize());
		// A second swipe from the last page wraps round to the first.
		swipeLeft();
		assertEquals(first, shownSize());
		// One selection when built, then one per swipe: 0, then 1, then back to 0.
		assertEquals(List.of(0, 1, 0), selected);
	}

	@Test
	public void aTapOnADotShowsItsPicture() {
		List<String> paths = List.of(new File(folder.getRoot(), "a.png").getPath(),
				new File(folder.getRoot(), "b.png").getPath());
		// setStartPreview(1) opens on the second path, the 20-pixel picture.
		new PreviewBuilder().setPathArray(paths).setStartPreview(1).setOnPreviewItemSelect(selected::add).build(preview);
		assertEquals(20, shownSize());
		assertEquals(SELECTED, dotColour(1));

		indicator().getChildAt(0).performClick();
		assertEquals(10, shownSize());
		assertEquals(SELECTED, dotColour(0));
		assertEquals(0, (int) selected.get(selected.size() - 1));
	}
}
