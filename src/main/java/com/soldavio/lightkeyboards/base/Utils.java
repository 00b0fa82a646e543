/*
 * Saves a bitmap as a full-quality PNG in a "Light Keyboards" folder on external storage, named
 * from the current time in milliseconds, and returns its absolute path, or null on failure.
 */
package com.soldavio.lightkeyboards.base;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

public class Utils {

	public static String saveBitmap(Bitmap croppedimage) {
		Calendar now = Calendar.getInstance();
		File sddir = new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + "/" + "Light Keyboards");
		if (!sddir.exists()) {
			sddir.mkdirs();
		}
		String fileName = "Picture_" + now.getTimeInMillis() + ".png";

		File outputFile = new File(sddir, fileName);

		try (OutputStream outputStream = new FileOutputStream(outputFile)) {

			// A false result from compress becomes an exception, so it gets the same file deletion
			// and null return as a write error.
			if (!croppedimage.compress(Bitmap.CompressFormat.PNG, 100, outputStream))
				throw new IOException("The picture could not be written");

			outputStream.flush();

		} catch (Exception e) {
			e.printStackTrace();
			// nothing was saved: no partial file, and no path
			outputFile.delete();
			return null;
		}
		return outputFile.getAbsolutePath();
	}
}
