/*
 * Loads the picture at the path held in Global, scales it to fit the screen, and turns it upright
 * using its EXIF orientation. It is then shown in a CropTools cropper. Confirm hands the cropped
 * bitmap to the StoreImage task. That task saves it off the main thread, records it as the custom
 * theme background in Global, asks the media scanner to index the file, and then closes the
 * screen. If the picture cannot be read, a message is shown and the activity finishes.
 */
package com.soldavio.lightkeyboards.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvonex.uielements.CropTools;
import com.soldavio.lightkeyboards.R;
import com.soldavio.lightkeyboards.base.ActivityBase;
import com.soldavio.lightkeyboards.base.Global;
import com.soldavio.lightkeyboards.base.Utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CustomBackgroundImageSetter extends ActivityBase
{

    Context m_context;
    CropTools cropTools;
    Global m_global;
    ImageButton btn_confirm;
    ImageButton btn_cancel;
    /**
     * Holds the upright, screen-fitted bitmap. The confirm button crops from it, so it must be set
     * before the button is pressed.
     */
    Bitmap resizedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_background_image_setter);
        m_context = this;
        m_global = (Global) getApplication();

        btn_confirm = findViewById(R.id.custom_bg_setter_btn_ok);
        btn_cancel = findViewById(R.id.custom_bg_setter_btn_cancel);

        cropTools = findViewById(R.id.croptools);
        String file_path = m_global.getSelectedPicturePath();

        //Find device display details
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;

        //We use exif interface to get the picture orientation so it can be rotated upright
        ExifInterface ef = null;
        try
        {
            // A missing or unreadable EXIF block only skips rotation. The image itself is still
            // decoded below.
            ef = new ExifInterface(file_path);
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
        int orientation = 0;
        int degreesToRotate = 0;
        if (ef != null)
        {
            orientation = ef.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degreesToRotate = exifToDegrees(orientation);
        }

        Matrix mtx = new Matrix();
        // orientation stays 0 only when the EXIF data could not be read. A readable file gives at
        // least ORIENTATION_NORMAL, which maps to 0 degrees and rotates nothing.
        if (orientation!=0)
        {
            mtx.preRotate(degreesToRotate);
        }

        try
        {
            InputStream imageStream = new FileInputStream(file_path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size and allocates no pixels. The stream is then
            // reopened because the bounds pass has already consumed it.
            options.inJustDecodeBounds = true;
            Bitmap bmp = BitmapFactory.decodeStream(imageStream, null, options);
            imageStream.close();
            int originalImageWidth = options.outWidth;
            int originalImageHeight = options.outHeight;
            imageStream = new FileInputStream(file_path);
            options = new BitmapFactory.Options();
            // Integer division picks the larger shrink factor. Example: 4000x3000 on a 1080x1920
            // screen gives max(3, 1) = 3. The decoder may round this down to a power of two, and
            // values of 0 or 1 decode at full size.
            options.inSampleSize = Math.max(originalImageWidth/screenW, originalImageHeight/screenH);
            bmp = BitmapFactory.decodeStream(imageStream, null, options);
            imageStream.close();
            if (bmp == null) throw new IOException("Not a readable picture: " + file_path);
            Bitmap scaledBitmap;

            Matrix m = new Matrix();
            // CENTER scaling uses one uniform factor, the smaller of the two screen-to-bitmap
            // ratios. Example: a 2000x1500 decode on 1080x1920 gives min(0.54, 1.28) = 0.54, which
            // is about 1080x810 after createScaledBitmap.
            m.setRectToRect(new RectF(0, 0, bmp.getWidth(), bmp.getHeight()), new RectF(0, 0, screenW, screenH), Matrix.ScaleToFit.CENTER);
            float[] f = new float[9];
            m.getValues(f);
            scaledBitmap = Bitmap.createScaledBitmap(bmp, (int)(bmp.getWidth() * f[Matrix.MSCALE_X]), (int)(bmp.getHeight()* f[Matrix.MSCALE_Y]), true);
            // Rotation is applied to the already scaled bitmap, so a 90 or 270 degree turn swaps
            // the fitted width and height.
            resizedBitmap=Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), mtx, true);
            ((ImageView) findViewById(R.id.crop_image_view)).setImageBitmap(resizedBitmap);
            cropTools.setRatio(1, 1, false);

            // The 1:1 ratio applies at once and is replaced by 13:9 after 200 ms.
            cropTools.postDelayed(new Runnable()
            {
                public void run()
                {
                    cropTools.setRatio(13, 9, false);
                }
            }, 200);
        }
        catch (IOException e)
        {
            Log.e("Image", e.getMessage(), e);
            showMessage("This picture could not be opened.");
            // finish() does not stop onCreate, so the button listeners below are still attached.
            finish();
        }

        btn_confirm.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                StoreImage storeImage = new StoreImage();
                storeImage.execute(cropTools.setCrop(resizedBitmap));
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        checkIfKeyboardIsActive(m_context);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker. The
     * non-cancelable dialog blocks input from the start of the save until the result arrives.
     */
    class StoreImage extends AsyncTask<Bitmap, Void, String>
    {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute()
        {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            {
                pDialog = new ProgressDialog(new ContextThemeWrapper(CustomBackgroundImageSetter.this, android.R.style.Theme_Holo_Dialog));
            }
            else
            {
                pDialog = new ProgressDialog(CustomBackgroundImageSetter.this);
            }
            pDialog.setTitle("Setting Image");
            pDialog.setMessage("Please wait while your image is being set as keyboard wallpaper.");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bitmap... params)
        {
            String savedFileUri = Utils.saveBitmap(params[0]);
            // If saving fails, null is returned before any theme settings change, so the previous
            // background stays in place and onPostExecute shows the failure toast.
            if (savedFileUri == null) return null;
            // 1000 is the custom theme id
            m_global.setThemeId(1000);
            m_global.setIsCustomTheme(true);
            m_global.setCustomThemesBackgroundFromFilePath(savedFileUri);
            Intent scanFileIntent = new Intent(	Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                Uri.parse("file://" + savedFileUri));
            sendBroadcast(scanFileIntent);

            return savedFileUri;
        }

        @Override
        protected void onPostExecute(String result)
        {
            pDialog.dismiss();
            Toast.makeText(CustomBackgroundImageSetter.this, result != null ? "Your picture is successfully set and saved."
                    : "Your picture could not be saved.", Toast.LENGTH_SHORT).show();
            // The screen closes on both success and failure, after the toast has been queued.
            finish();
            super.onPostExecute(result);
        }

    }

    /**
     * Function to convert the exif orientation to degrees of rotation
     * @param exifOrientation exif orientation value
     * @return rotation in degrees, 0 for unrotated or unknown orientations
     */
    private int exifToDegrees(int exifOrientation)
    {
        // Only the three pure rotation values give a nonzero angle. Mirrored, transposed, normal
        // and unknown values all return 0.
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
        {
            return 90;
        }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
        {
            return 180;
        }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
        {
            return 270;
        }
        else
        {
            return 0;
        }
    }
}
