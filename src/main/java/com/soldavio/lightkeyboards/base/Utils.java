package com.soldavio.lightkeyboards.base;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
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

		try {
			OutputStream outputStream = new FileOutputStream(outputFile);

			croppedimage.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

			outputStream.flush();
			outputStream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return outputFile.getAbsolutePath();
	}
}
