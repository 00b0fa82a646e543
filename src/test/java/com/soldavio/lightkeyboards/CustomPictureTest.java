/*
 * Robolectric tests for the custom background picture flow: CustomBackgroundMainImageChooser picks
 * a picture from the gallery or the camera, CustomBackgroundImageSetter crops and saves it, and
 * CropTools maps its frame onto bitmap pixels. A media provider registered under the authority
 * "media" answers every query with one row holding PICTURE's path, so any content URI the gallery
 * returns resolves to that file. The tests drive the screens through button clicks, Robolectric's
 * started-intent records and delivered results. They read the outcome from Global, the latest
 * toast and the saved file.
 */
package com.soldavio.lightkeyboards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvonex.uielements.CropTools;
import com.soldavio.lightkeyboards.activities.CustomBackgroundImageSetter;
import com.soldavio.lightkeyboards.activities.CustomBackgroundMainImageChooser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomPictureTest {

	/**
	 * The file every provider query points to, under external storage; the tests write it before
	 * picking.
	 */
	private static final File PICTURE = new File(Environment.getExternalStorageDirectory(), "DCIM/picture.png");

	/* The host's media provider, answering with a picture's file path */
	public static class MediaProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The only column is DATA, the file path, whatever URI or projection is asked for.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			cursor.addRow(new Object[] { PICTURE.getAbsolutePath() });
			return cursor;
		}

		// the platform has a camera's file scanned into the media store
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private CustomBackgroundMainImageChooser chooser;

	@Before
	public void openChooser() {
		Host.activateKeyboard();
		// Registered under the media authority so the app's content URIs reach this provider.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		chooser = Robolectric.setupActivity(CustomBackgroundMainImageChooser.class);
	}

	private static void writePicture(File file, int width, int height) throws Exception {
		// Creates missing folders, such as DCIM or the camera's temp folder, first.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private ShadowActivity.IntentForResult press(int button) {
		chooser.findViewById(button).performClick();
		// Returns the intent the button started for a result.
		return shadowOf(chooser).getNextStartedActivityForResult();
	}

	/* The crop screen opened, its frame set, then OK pressed and the save waited for */
	private static CustomBackgroundImageSetter confirmCrop(Intent intent) throws Exception {
		final CustomBackgroundImageSetter setter = Robolectric.buildActivity(CustomBackgroundImageSetter.class,
				intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		setter.findViewById(R.id.custom_bg_setter_btn_ok).performClick();
		// Polls up to 200 times with 50 ms sleeps, about 10 seconds, because the save finishes the
		// setter from another thread.
		Host.waitFor(setter::isFinishing);
		return setter;
	}

	@Test
	public void aGalleryPictureIsCroppedSavedAndSetAsTheBackground() throws Exception {
		writePicture(PICTURE, 640, 480);
		ShadowActivity.IntentForResult pick = press(R.id.custom_img_chooser_btn_gallery);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The provider resolves any content URI to PICTURE, so the chooser stores that file's
		// path.
		shadowOf(chooser).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals(PICTURE.getAbsolutePath(), Host.global().getSelectedPicturePath());

		// The chooser started the setter after the pick, and that intent is confirmed here.
		assertTrue(confirmCrop(shadowOf(chooser).getNextStartedActivity()).isFinishing());
		assertEquals("Your picture is successfully set and saved.", ShadowToast.getTextOfLatestToast());
		assertEquals(2, Host.global().getCustomBackgroundType());
		assertTrue(Host.global().isCustomTheme());
		File saved = new File(Host.global().getCustomThemesBackgroundFromFilePath());
		assertEquals("Light Keyboards", saved.getParentFile().getName());
		Bitmap cropped = BitmapFactory.decodeFile(saved.getPath());
		// The saved crop keeps a 13:9 width-to-height ratio, within 0.02.
		assertEquals(13f / 9f, (float) cropped.getWidth() / cropped.getHeight(), 0.02f);
	}

	@Test
	public void aPictureThatCannotBeSavedIsNotSet() throws Exception {
		// a file stands where the app's picture folder would be made
		writePicture(new File(Environment.getExternalStorageDirectory(), "Light Keyboards"), 10, 10);
		writePicture(PICTURE, 640, 480);
		// The path is set directly and confirmCrop gets no intent, so the setter works only from
		// the stored selection.
		Host.global().setSelectedPicturePath(PICTURE.getAbsolutePath());
		confirmCrop(null);

		assertEquals("Your picture could not be saved.", ShadowToast.getTextOfLatestToast());
		// Saving failed, so the background type is not switched to the picture type 2.
		assertNotEquals(2, Host.global().getCustomBackgroundType());
	}

	@Test
	public void aPhotoOpensTheSetterAndACancelledOneIsDeleted() throws Exception {
		// The place where the camera's output is expected.
		File photo = new File(Environment.getExternalStorageDirectory(), "Light Keyboards/Temp/temp.png");
		ShadowActivity.IntentForResult capture = press(R.id.custom_img_chooser_btn_camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

		// The photo is written before the result comes back, as a camera would have done.
		writePicture(photo, 100, 100);
		// An OK result with no data: the chooser takes the temp file's path and opens the setter.
		shadowOf(chooser).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertEquals(photo.getAbsolutePath(), Host.global().getSelectedPicturePath());
		assertEquals(CustomBackgroundImageSetter.class.getName(),
				shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());

		capture = press(R.id.custom_img_chooser_btn_camera);
		// A cancelled capture removes the temp file written earlier.
		shadowOf(chooser).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
		assertFalse(photo.exists());
	}

	@Test
	public void theCropIsThePartOfTheBitmapUnderTheFrame() {
		// a 200x100 picture shown twice as large: a square frame covers its middle columns 50 to 149
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		for (int x = 50; x < 150; x++)
			for (int y = 0; y < 100; y++)
				bitmap.setPixel(x, y, Color.BLUE);
		Activity activity = Robolectric.setupActivity(Activity.class);
		FrameLayout frame = new FrameLayout(activity);
		ImageView image = new ImageView(activity);
		// ImageView's default fit-centre scaling draws the 200x100 bitmap at 400x200, on rows 50
		// to 250 of the 300-high frame, so one bitmap pixel spans two view pixels.
		image.setImageBitmap(bitmap);
		CropTools cropTools = new CropTools(activity, null);
		frame.addView(image);
		frame.addView(cropTools);
		frame.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		frame.layout(0, 0, 400, 300);

		cropTools.setRatio(1, 1, false);
		// The frame is 200 view pixels square on the 200-high picture, which is 100 bitmap pixels.
		Bitmap cropped = cropTools.setCrop(bitmap);
		assertEquals(100, cropped.getWidth());
		assertEquals(100, cropped.getHeight());
		assertEquals(Color.BLUE, cropped.getPixel(0, 0));
		assertEquals(Color.BLUE, cropped.getPixel(99, 99));

		// dragged right as far as the picture goes: columns 100 to 199
		drag(cropTools, 200, 150, 400, 150);
		// A drag of 200 view pixels would move the frame 100 bitmap columns, but it stops at the
		// picture's edge; crop column 0 is bitmap column 100, still blue, and crop column 99 is
		// bitmap column 199, red.
		cropped = cropTools.setCrop(bitmap);
		assertEquals(Color.BLUE, cropped.getPixel(0, 0));
		assertEquals(Color.RED, cropped.getPixel(99, 0));

		// its top left corner dragged in, the ratio kept: a square over columns 150 to 199, rows 50 to 99
		drag(cropTools, 200, 50, 300, 60);
		// The corner moves 100 view pixels right, halving the width to 50 bitmap pixels, and the
		// height follows to keep the square, so the first crop pixel is bitmap column 150, red.
		cropped = cropTools.setCrop(bitmap);
		assertEquals(50, cropped.getWidth());
		assertEquals(50, cropped.getHeight());
		assertEquals(Color.RED, cropped.getPixel(0, 0));
	}

	private static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long now = SystemClock.uptimeMillis();
		// Down, move and up come at the same instant, and the single move carries the whole
		// distance.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
	}
}
